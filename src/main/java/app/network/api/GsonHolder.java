/*
 * Builds one shared B_2 when the class is first initialised and keeps it in moshi, the instance
 * that ApiServiceFactory installs as a converter for every service. Each listed type gets its own
 * ExactTypeAdapterFactory.
 */
package app.network.api;

import A5.q_2;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ProtocolParams;
import com.fenlano.app.data.model.response.UltraMembership;
import com.fenlano.app.data.model.response.UltraServerEntry;

import java.util.List;

import x4.B_2;
import x4.F_2;

// Moshi instance in which the listed types skip values that fail to parse
public abstract class GsonHolder {
    public static final B_2 moshi;

    static {
        q_2 builder;
        builder = new q_2(6);
        builder.a(new ExactTypeAdapterFactory(ProtocolParams.Obfs2.class));
        builder.a(new ExactTypeAdapterFactory(DedicatedIp.class));
        // The list type needs its own entry because matching is by exact type equality. With only
        // DedicatedIp registered, a list that fails as a whole would not be read as null.
        builder.a(new ExactTypeAdapterFactory(F_2.f(List.class, DedicatedIp.class)));
        builder.a(new ExactTypeAdapterFactory(UltraMembership.class));
        builder.a(new ExactTypeAdapterFactory(UltraServerEntry.class));
        builder.a(new ExactTypeAdapterFactory(UltraServerEntry.Endpoints.class));
        builder.a(new ExactTypeAdapterFactory(UltraServerEntry.Endpoint.class));
        builder.a(new ExactTypeAdapterFactory(UltraServerEntry.UltraCryptoId.class));

        moshi = new B_2(builder);
    }

}
