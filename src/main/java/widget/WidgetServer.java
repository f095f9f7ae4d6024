/*
 * Value type for a server as the widget shows it: a display name, a hostname and an optional flag
 * URL. equals compares all three fields. hashCode computes (31*name + hostname)*31 + flagUrl,
 * counts a null flagUrl as 0, and throws if name or hostname is null.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetServer {

   public final String flagUrl;
   public final String hostname;
   public final String name;

   public WidgetServer(String str, String str2, String str3) {
      this.name = str;
      this.hostname = str2;
      this.flagUrl = str3;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof WidgetServer)) {
         return false;
      }
      WidgetServer widgetServer = (WidgetServer) obj;
      if (!Intrinsics.areEqual(this.name, widgetServer.name) || !Intrinsics.areEqual(this.hostname, widgetServer.hostname) || !Intrinsics.areEqual(this.flagUrl, widgetServer.flagUrl)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      int iHashCombine = (this.hostname.hashCode() + this.name.hashCode() * 31) * 31;
      String str = this.flagUrl;
      return iHashCombine + (str == null ? 0 : str.hashCode());
   }

   @Override
   public final java.lang.String toString() {
      return "WidgetServer(name=" + this.name + ", hostname=" + this.hostname + ", flagUrl=" + this.flagUrl + ")";
   }
}
