/*
 * Handles clicks on a dedicated server row. Action 0 forwards the row's ServerConfig to the
 * presenter's selectServer, and any other action runs the IP change flow for dedicated IP entries.
 * Both paths read the listener from the FocusListener holder and do nothing when it is null. The
 * IP change path records an analytics event. It then either shows a sheet when a change is already
 * pending, or starts an IpChangeQuoteHandler with the row's display label.
 */
package app.ui.adapter;

import app.analytics2.AnalyticsTracker;
import app.auth.remote.DedicatedServers;
import app.auth.remote.InAppMessageRepository;
import app.billing.offers.ServerListPresenterCallbacks;
import app.inapp.InAppMessageHelper;
import app.inapp.IpChangeQuoteHandler;
import app.inapp.SheetBuilder;

import android.content.Context;
import android.view.View;

import androidx.core.text.BidiFormatter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.ServerListFragment;

import java.util.Set;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.internal.Intrinsics;

import serverlist.ServerListListener;

public final class ServerRowClickListener implements View.OnClickListener {
    /**
     * FocusListener.bind passes 0 for the connect button and 1 for the IP change icon; every value
     * other than 0 takes the IP change path.
     */
    public final int action;
    public final FocusListener holder;
    public final ServerConfig serverConfig;

    public ServerRowClickListener(FocusListener focusListener, ServerConfig serverConfig, int i) {
        this.action = i;
        this.holder = focusListener;
        this.serverConfig = serverConfig;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ServerConfig serverConfig = this.serverConfig;
        FocusListener focusListener = this.holder;
        switch (i) {
            case 0:
                // Selecting a server needs only the config, and the click is ignored while the
                // holder has no listener.
                ServerListListener serverListPresenterCallbacks = focusListener.listener;
                if (serverListPresenterCallbacks != null) {
                    ((ServerListPresenterCallbacks) serverListPresenterCallbacks).selectServer(serverConfig);
                }
                return;
            default:
                ServerListListener serverListPresenterCallbacks2 = focusListener.listener;
                if (serverListPresenterCallbacks2 != null) {
                    ServerListPresenterCallbacks callbacks = (ServerListPresenterCallbacks) serverListPresenterCallbacks2;
                    Intrinsics.checkNotNullParameter(serverConfig, "serverConfig");
                    ServerListFragment serverListFragment = callbacks.fragment;
                    InAppMessageRepository inAppMessageRepository = serverListFragment.getMessages();
                    AnalyticsTracker analyticsTracker = serverListFragment.analytics;
                    // When the analytics tracker is missing, the click ends by throwing after
                    // r5.i_2.m, so no event, sheet or quote is produced.
                    if (analyticsTracker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    String dedicatedId = serverConfig.getDedicatedId();
                    // Configs without a dedicated id ignore the click entirely, so plain servers
                    // never reach the event or the IP change flow.
                    if (dedicatedId != null) {
                        Context context = serverListFragment.requireContext();
                        InAppMessageHelper.trackEvent(analyticsTracker, "pvpn_ip_change_clicked", "row", null);
                        // When a change is already pending, a sheet is shown with a flow of TRUE
                        // instead of requesting a new quote.
                        if (serverConfig.isDedicatedIpChangePending()) {
                            LifecycleOwner viewLifecycleOwner = serverListFragment.getViewLifecycleOwner();
                            Boolean bool = Boolean.TRUE;
                            SheetBuilder.show(context, viewLifecycleOwner, FlowKt.flowOf(bool));
                        } else {
                            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
                            Set set = DedicatedServers.activeStatuses;
                            String strConnectionLabel = DedicatedServers.connectionLabel(serverConfig);
                            // The label falls back from the connection label to the country, then
                            // to an empty string, so bidiFormatter.e is never given null. For
                            // example, no connection label and a null country yield "".
                            if (strConnectionLabel == null && (strConnectionLabel = serverConfig.getCountry()) == null) {
                                strConnectionLabel = "";
                            }
                            String wrappedLabel = bidiFormatter.unicodeWrap(strConnectionLabel);
                            // The handler runs under the fragment's view lifecycle owner and
                            // receives the repository, dedicated id, fragment, context, wrapped
                            // label and tracker.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(serverListFragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new IpChangeQuoteHandler(inAppMessageRepository, dedicatedId, serverListFragment, context, wrappedLabel, analyticsTracker, null));
                        }
                    }
                }
                return;
        }
    }
}
