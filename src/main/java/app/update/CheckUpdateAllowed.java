/*
 * Answers, as a boxed boolean, whether the WireGuard backend reports a running tunnel or, failing
 * that, whether the OpenVPN connector's setting holds true.
 */
package app.update;

import android.app.Application;

import app.openvpn.OpenVpnConnector;

import com.fenlano.app.FenlaNoApplication;

import vpn.wireguard.WireguardBackend;

import kotlinx.coroutines.CoroutineScope;

public final class CheckUpdateAllowed extends j5.i_2 implements q5.p_2 {
    public final UpdateViewModel owner;

    public CheckUpdateAllowed(UpdateViewModel updateViewModel, h5.e_2 c) {
        super(2, c);
        this.owner = updateViewModel;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        return new CheckUpdateAllowed(this.owner, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((CheckUpdateAllowed) create((CoroutineScope) obj, (h5.e_2) obj2)).invokeSuspend(d5.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        Application application = this.owner.application;
        // The or short-circuits: when WireGuard reports running, no OpenVpnConnector is built and
        // its setting is never read; a null setting would fail when unboxed.
        return ((WireguardBackend) FenlaNoApplication.getInstance().getBackendProvider().get()).isVpnRunning2()
                || (Boolean) new OpenVpnConnector(application).getSetting().get();
    }
}
