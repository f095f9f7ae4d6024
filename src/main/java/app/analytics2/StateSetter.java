/*
 * A Function0 that sets VpnStateHub's WireGuard state to CONNECTED or DISCONNECTED from one
 * boolean. Passed as the change to VpnStateHub.recomputeState, it is followed at once by
 * recomputing the combined state.
 */
package app.analytics2;

import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
   public final boolean connected;

   public StateSetter(boolean connected) {
      this.connected = connected;
   }

   @Override
   public final Object invoke() {
      VpnStateHub.wireguardState = this.connected ? VpnConnectionState.CONNECTED : VpnConnectionState.DISCONNECTED;
      return kotlin.Unit.INSTANCE;
   }
}
