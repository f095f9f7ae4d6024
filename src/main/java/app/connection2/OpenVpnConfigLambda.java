/*
 * Works out which port config to use from the owner's stored protocol and ignores the values it is
 * invoked with.
 */
package app.connection2;

import app.analytics2.PortConfig;

import com.fenlano.app.data.model.VpnProtocol;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class OpenVpnConfigLambda extends SuspendLambda implements Function3 {

    public final VpnViewModel owner;

    public OpenVpnConfigLambda(VpnViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each call builds a fresh instance on the third argument's continuation and runs it at
        // once, so the first two arguments never affect the result.
        return new OpenVpnConfigLambda(this.owner, (Continuation) obj3).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.J(obj);
        // Any protocol other than OPENVPN gets the default TCP port. Under OPENVPN the stored port
        // is used, or the default UDP port when none is stored.
        if (this.owner.storage.getProtocol() != VpnProtocol.OPENVPN) {
            return PortConfig.defaultTcpPort();
        }
        PortConfig openVpnPort = this.owner.storage.getOpenVpnPort();
        return openVpnPort == null ? PortConfig.defaultUdpPort() : openVpnPort;
    }
}
