/*
 * Positive-button handler of an IP-change confirmation dialog. It logs a confirmation event that
 * carries the quote's free value, then starts IpChangeCheck with the repository, fragment, quote
 * and IP address. The coroutine runs in the fragment's view-lifecycle scope, so it is cancelled
 * when the fragment's view is destroyed.
 */
package app.inapp;

import app.analytics2.AnalyticsTracker;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.fenlano.app.data.model.PersonalVpnIpChange;
import com.fenlano.app.ui.main.ServerListFragment;

import kotlin.Pair;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.auth.remote.InAppMessageRepository;

public final class PersonalVpnConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Pair[] pairs = new Pair[1];
        // The field is declared as the outer type, but the constructor only accepts a Quote, so
        // this cast holds.
        PersonalVpnIpChange.Quote quote = (PersonalVpnIpChange.Quote) this.quote;
        pairs[0] = new Pair("free", quote.getFree());
        InAppMessageHelper.trackEvent(analytics, "pvpn_ip_change_confirmed", "row", null, pairs);
        ServerListFragment fragment = this.fragment;
        // getViewLifecycleOwner throws when the fragment has no view, so this click must arrive
        // while the view exists.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new IpChangeCheck(this.scope, fragment, quote, ipAddress, null));
    }
    public final ServerListFragment fragment;
    public final String ipAddress;
    public final PersonalVpnIpChange quote;
    public final InAppMessageRepository scope;
    public final AnalyticsTracker analytics;
    public PersonalVpnConfirmListener(ServerListFragment fragment, String ipAddress, PersonalVpnIpChange.Quote quote, InAppMessageRepository scope, AnalyticsTracker analytics) {
        this.fragment = fragment;
        this.ipAddress = ipAddress;
        this.quote = quote;
        this.scope = scope;
        this.analytics = analytics;
    }
}
