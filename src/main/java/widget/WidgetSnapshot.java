/*
 * Input for WidgetRenderer. It holds whether the user is signed in, the VPN state, the selected
 * server (which may be null), the favourites list, and canConnectHere. equals compares all five
 * fields. hashCode folds them with factor 31 in the order signedIn, state, selected, favourites,
 * canConnectHere, so equal snapshots always have the same hash.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetSnapshot {

   public final boolean canConnectHere;
   public final java.util.List favourites;
   public final widget.WidgetServer selected;
   public final boolean signedIn;
   public final app.analytics2.VpnConnectionState state;

   public WidgetSnapshot(boolean z, app.analytics2.VpnConnectionState vpnConnectionState, widget.WidgetServer widgetServer, java.util.List list, boolean z2) {
      // Only state is checked for null here. selected may be null, but a null favourites list
      // would fail later in hashCode and in the renderer.
      Intrinsics.checkNotNullParameter(vpnConnectionState, "state");
      this.signedIn = z;
      this.state = vpnConnectionState;
      this.selected = widgetServer;
      this.favourites = list;
      this.canConnectHere = z2;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof WidgetSnapshot)) {
         return false;
      }
      WidgetSnapshot widgetSnapshot = (WidgetSnapshot) obj;
      if (this.signedIn != widgetSnapshot.signedIn) {
         return false;
      }
      if (this.state != widgetSnapshot.state) {
         return false;
      }
      if (!Intrinsics.areEqual(this.selected, widgetSnapshot.selected)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.favourites, widgetSnapshot.favourites)) {
         return false;
      }
      return this.canConnectHere == widgetSnapshot.canConnectHere;
   }

   @Override
   public final int hashCode() {
      java.lang.Boolean boolValueOf = java.lang.Boolean.valueOf(this.signedIn);
      // The state's hash comes from the enum's identity hash, so it stays stable within one
      // process but can differ between runs.
      int iHashCode = (this.state.hashCode() + (boolValueOf.hashCode() * 31)) * 31;
      widget.WidgetServer widgetServer = this.selected;
      return Boolean.hashCode(this.canConnectHere) + ((iHashCode + (widgetServer == null ? 0 : widgetServer.hashCode())) * 31 + this.favourites.hashCode()) * 31;
   }

   @Override
   public final java.lang.String toString() {
      return "WidgetSnapshot(signedIn=" + this.signedIn + ", state=" + this.state + ", selected=" + this.selected + ", favourites=" + this.favourites
            + ", canConnectHere=" + this.canConnectHere + ")";
   }
}
