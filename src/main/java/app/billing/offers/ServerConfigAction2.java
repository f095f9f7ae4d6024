/*
 * Connects the view model to a ServerConfig, either at once or after the view model is ready.
 * Variant 0 queues a variant 1 copy through runWhenReady. Variant 1 connects only while the
 * fragment's view binding is non-null, and variant 2 connects without a check. The two-argument
 * constructor produces variant 3, which connects only when the config is non-null.
 */
package app.billing.offers;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServerConfigAction2 implements Function0 {
    public final int variant;
    public final ServerConfig config;
    public final MainFragment fragment;

    /**
     * Unlike the three-argument constructor, this one always gives variant 3, the path that
     * tolerates a null config.
     */
    public ServerConfigAction2(ServerConfig serverConfig, MainFragment mainFragment) {
        this.variant = 3;
        this.config = serverConfig;
        this.fragment = mainFragment;
    }

    public ServerConfigAction2(MainFragment mainFragment, ServerConfig serverConfig, int variant) {
        this.variant = variant;
        this.fragment = mainFragment;
        this.config = serverConfig;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        ServerConfig serverConfig = this.config;
        MainFragment mainFragment = this.fragment;
        switch (variant) {
            case 0:
                mainFragment.getViewModel().runWhenReady(new ServerConfigAction2(mainFragment, serverConfig, 1));
                return unit;
            case 1:
                // Variant 1 drops the selection if viewBinding is still null when it runs; variant 2
                // selects unconditionally.
                if (mainFragment.viewBinding != null) {
                    mainFragment.getViewModel().connect(serverConfig);
                }
                return unit;
            case 2:
                mainFragment.getViewModel().connect(serverConfig);
                return unit;
            default:
                // A null config makes variant 3 a no-op instead of passing null to connect.
                if (serverConfig != null) {
                    mainFragment.getViewModel().connect(serverConfig);
                }
                return unit;
        }
    }
}
