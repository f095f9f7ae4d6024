/*
 * Callback that ends a broadcast's PendingResult and returns Unit. Every kind value, 0 or any
 * other, leads to the same finish() call.
 */
package widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PendingFinish implements Function0 {

   public final android.content.BroadcastReceiver.PendingResult result;
   public final int kind;

   public PendingFinish(android.content.BroadcastReceiver.PendingResult pendingResult, int i) {
      this.kind = i;
      this.result = pendingResult;
   }

   @Override
   public final java.lang.Object invoke() {
      switch (this.kind) {
         case 0:
            this.result.finish();
            break;
         default:
            this.result.finish();
            break;
      }
      return Unit.INSTANCE;
   }
}
