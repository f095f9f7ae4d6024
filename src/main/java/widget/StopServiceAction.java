/*
 * Callback that calls stopSelf(startId) on WidgetActionService. Android stops the service only if
 * startId is its most recent start request, so a later start keeps the service running.
 */
package widget;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StopServiceAction implements Function0 {

   public final com.fenlano.app.widget.WidgetActionService service;
   public final int startId;

   public StopServiceAction(com.fenlano.app.widget.WidgetActionService widgetActionService, int i) {
      this.service = widgetActionService;
      this.startId = i;
   }

   @Override
   public final java.lang.Object invoke() {
      int i = com.fenlano.app.widget.WidgetActionService.NO_FLAGS;
      this.service.stopSelf(this.startId);
      return Unit.INSTANCE;
   }
}
