/*
 * Builds an ApiService with Retrofit over an OkHttp client, from a fresh client configuration, the
 * base from baseUrl(), and fixed converter and call-adapter lists.
 * Without a network, the configuration shares connectionPool; with one, it gets its own pool and
 * that network's socket factory. The given interceptor is added on every call.
 */
package app.network.api;

import android.net.Network;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ApiServiceFactory {
    /**
     * Shared by every service built with a null network; services bound to a network get a pool of
     * their own.
     */
    public static final ConnectionPool connectionPool = new ConnectionPool();

    /**
     * The one setting the API base comes from: the system property app.api.baseUrl, read on each
     * createService call, so runs and tests can point the app at a local stand-in.
     */
    public static String baseUrl() {
        return System.getProperty("app.api.baseUrl", "https://api.example/");
    }

    public static ApiService createService(Interceptor headerInterceptor, Network network) {
        OkHttpClient.Builder con = new OkHttpClient.Builder();
        if (network == null) {
            con.connectionPool(connectionPool);
        } else {
            // bind the client to the given network
            con.connectionPool(new ConnectionPool(1, 10L, TimeUnit.SECONDS));
            SocketFactory socketFactory = network.getSocketFactory();
            Intrinsics.checkNotNullParameter(socketFactory, "socketFactory");
            // An SSLSocketFactory is refused, so only a non-SSL factory from the network is
            // accepted.
            con.socketFactory(socketFactory);
            con.dns(hostname -> Arrays.asList(network.getAllByName(hostname)));
        }
        con.addInterceptor(headerInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        long timeoutSeconds = 5;
        // Connect, read and write time out after 5, 60 and 15 seconds.
        con.connectTimeout(timeoutSeconds, timeUnit);
        con.readTimeout(60, timeUnit);
        con.writeTimeout(15, timeUnit);
        // The base must end in '/'; Retrofit refuses one ending in '/v1'.
        // Converters run Moshi (GsonHolder.moshi), scalars, then Gson; RxJava 3 adapts the calls.
        Retrofit retrofit = new Retrofit.Builder()
                .client(con.build())
                .baseUrl(baseUrl())
                .addConverterFactory(MoshiConverterFactory.create(GsonHolder.moshi))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        // Retrofit rejects an ApiService (or super-interface) with type parameters.
        return retrofit.create(ApiService.class);
    }
}
