/*
 * Runs one of three unrelated deferred steps chosen by kind. Its inputs are carried in four
 * untyped fields, and each branch casts them to the types it needs. Kind 0 closes the fragment's
 * expanded section and queues a membership task behind a connection check, kind 1 dismisses the
 * What's New dialog, and any other kind starts a WireGuard tunnel.
 */
package app.menu;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import account.AccountService;
import app.billing.ui.CryptoRow;
import app.inapp.WhatsNewDialog;
import app.login.ActionTask;
import app.ultra.MembershipData;
import app.ultra.UltraManager;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import vpn.wireguard.ConfigRequest;
import vpn.wireguard.WireguardBackend;

public final class MultiStepAction implements Function0 {
    public final int kind;
    /**
     * first to fourth hold different types for each kind. Building the action with the wrong
     * argument order or kind throws ClassCastException in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MenuBlocksFragment fragment = (MenuBlocksFragment) this.first;
                UltraManager ultraManager = (UltraManager) this.second;
                MembershipData edit = (MembershipData) this.third;
                CryptoRow checkedId = (CryptoRow) this.fourth;
                // expandedSection is cleared before updateProtocolCard runs, so the card is
                // redrawn with no section open.
                fragment.expandedSection = null;
                // The ActionTask with code 2 goes through requireConnectionFirst instead of
                // running directly.
                fragment.requireConnectionFirst(new ActionTask(ultraManager, edit, checkedId, 2));
                fragment.updateProtocolCard();
                return Unit.INSTANCE;
            case 1:
                WhatsNewDialog.dismiss((BooleanRef) this.first, (ObjectRef) this.second, (LinearLayout) this.third, (ViewGroup) this.fourth, null);
                return Unit.INSTANCE;
            default:
                WireguardBackend wireguardBackend = (WireguardBackend) this.first;
                AccountService accountService = (AccountService) this.second;
                ConfigRequest configRequest = (ConfigRequest) this.third;
                ServerConfig serverConfig = (ServerConfig) this.fourth;
                // Dereferences the backend, so a null backend throws here, outside the try block.
                wireguardBackend.getClass();
                try {
                    // This is an identity comparison: the tunnel is started only if the backend's
                    // current tunnel is still this exact account-service object. A step queued for
                    // an earlier tunnel therefore does nothing.
                    if (wireguardBackend.tunnel == accountService) {
                        wireguardBackend.startTunnel(configRequest, serverConfig);
                    }
                } catch (Exception e) {
                    Timber.Forest.e(e, "T-231: moving the tunnel failed", new Object[0]);
                }
                return Unit.INSTANCE;
        }
    }

    public MultiStepAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }
}
