/*
 * Updates the main screen's server label and flag for each ServerConfig emission. Dedicated
 * servers get their text and accessibility label from DedicatedServers, plus tabular digits. Other
 * servers show the country with default font features and no content description. A null emission
 * leaves the views untouched.
 */
package app.billing.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.remote.DedicatedServers;
import com.fenlano.app.data.model.response.ServerConfig;
import app.ui.FlagUtils;
import com.fenlano.app.ui.main.MainFragment;

import java.util.Set;

import checks.Checks;
import coroutines.ContinuationRef;
import functions.BinaryFunction;
import lang.UnitValue;
import suspending.SuspendBlock;

public final class ServerDisplayUpdater extends SuspendBlock implements BinaryFunction {
    public Object config;
    public final MainFragment fragment;

    public ServerDisplayUpdater(MainFragment mainFragment, ContinuationRef continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override 
    public final ContinuationRef create(Object input, ContinuationRef continuation) {
        ServerDisplayUpdater serverDisplayUpdater = new ServerDisplayUpdater(this.fragment, continuation);
        serverDisplayUpdater.config = input;
        return serverDisplayUpdater;
    }

    @Override 
    public final Object invoke(Object input, Object continuation) {
        return ((ServerDisplayUpdater) create((ServerConfig) input, (ContinuationRef) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object input) {
        ServerConfig serverConfig = (ServerConfig) this.config;
        com.bumptech.glide.c_2.J(input);
        if (serverConfig != null) {
            TextView connectButton = this.fragment.getBinding().serverName;
            String countryDisplay;
            // The same isDedicated test drives the text here, the font features and the content
            // description below, so the three stay consistent for one config.
            if (serverConfig.isDedicated()) {
                Set activeStatuses = DedicatedServers.activeStatuses;
                countryDisplay = DedicatedServers.connectionLabel(serverConfig);
            } else {
                countryDisplay = serverConfig.getCountry();
            }

            connectButton.setText(countryDisplay);
            // "tnum" is the OpenType tabular-figures feature, which keeps digit widths equal in
            // dedicated labels. null clears it, so a later non-dedicated server does not inherit
            // it.
            this.fragment.getBinding().serverName.setFontFeatureSettings(serverConfig.isDedicated() ? "tnum" : null);

            View contentDescView = this.fragment.getBinding().serverName;
            // Left null for non-dedicated servers, so accessibility services read the visible text
            // instead.
            String contentDescription = null;
            if (serverConfig.isDedicated()) {
                Set activeStatuses = DedicatedServers.activeStatuses;

                // This string resource is the prefix passed to fullLabel together with the config.
                String connectDescStr = this.fragment.getString(2131951894);
                Checks.requireValue("getString(...)", connectDescStr);

                contentDescription = DedicatedServers.fullLabel(connectDescStr, serverConfig);
            }

            contentDescView.setContentDescription(contentDescription);

            ImageView flagImageView = this.fragment.getBinding().serverFlag;

            // Runs for dedicated and regular servers alike; the flag resource comes from
            // FlagUtils, using the fragment's current context and the config's flag URL.
            com.bumptech.glide.b_2.c(flagImageView).m(FlagUtils.getFlagResource(this.fragment.requireContext(), serverConfig.getFlagUrl())).z(flagImageView);
        }

        return UnitValue.INSTANCE;
    }
}
