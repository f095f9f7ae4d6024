package app.analytics2;

import q5.a_2;

/**
 * Sets the WireGuard half of the state; meant to run inside recomputeState so the combined state
 * is refreshed.
 */
public final class StateSetter implements a_2 {
   public final boolean connected;

   public StateSetter(boolean connected) {
      this.connected = connected;
   }

   @Override
   public final Object b() {
      VpnStateHub.wireguardState = this.connected ? VpnState.CONNECTED : VpnState.DISCONNECTED;
      // Returns the unit value expected by the callback interface.
      return d5.l_2.a;
   }
}
