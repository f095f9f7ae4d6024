/*
 * Builds one shared B_2 when the class is first initialised and keeps it in moshi, the instance
 * that ApiServiceFactory installs as a converter for every service. Each listed type gets its own
 * ExactTypeAdapterFactory.
 */
package app.network.api;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ProtocolParams;
import com.fenlano.app.data.model.response.UltraMembership;
import com.fenlano.app.data.model.response.UltraServerEntry;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.List;

// Moshi instance in which the listed types skip values that fail to parse
public abstract class GsonHolder {
    public static final Moshi moshi;

    static {
        Moshi.Builder builder;
        builder = new Moshi.Builder();
        builder.add(new ExactTypeAdapterFactory(ProtocolParams.Obfs2.class));
        builder.add(new ExactTypeAdapterFactory(DedicatedIp.class));
        // The list type needs its own entry because matching is by exact type equality. With only
        // DedicatedIp registered, a list that fails as a whole would not be read as null.
        builder.add(new ExactTypeAdapterFactory(Types.newParameterizedType(List.class, DedicatedIp.class)));
        builder.add(new ExactTypeAdapterFactory(UltraMembership.class));
        builder.add(new ExactTypeAdapterFactory(UltraServerEntry.class));
        builder.add(new ExactTypeAdapterFactory(UltraServerEntry.Endpoints.class));
        builder.add(new ExactTypeAdapterFactory(UltraServerEntry.Endpoint.class));
        builder.add(new ExactTypeAdapterFactory(UltraServerEntry.UltraCryptoId.class));
        // Kotlin models (ProtocolParams, NetworkPrefs, ...) are read through their constructors.
        builder.add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());

        moshi = builder.build();
    }

}
