package app.analytics2;

import tunnel.TunnelSource;

import app.vpn.ui.VpnUtils;

/**
 * Starts a tunnel and exposes its source and callback.
 */
public interface VpnController {
   void setCallback(VpnUtils callback);

   void start();

   TunnelSource getSource();
}
