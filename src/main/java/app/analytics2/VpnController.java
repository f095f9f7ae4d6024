package app.analytics2;

import io.reactivex.rxjava3.core.Single;

import app.vpn.ui.VpnUtils;

/**
 * Stops a tunnel and exposes its source and callback.
 */
public interface VpnController {
   void setCallback(VpnUtils callback);

   void stop();

   Single getSource();
}
