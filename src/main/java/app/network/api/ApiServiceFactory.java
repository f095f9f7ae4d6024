/*
 * Builds an ApiService as a JDK proxy whose calls all go to Q_2 over a C_2. That C_2 is assembled
 * from a fresh z_2 client configuration, a fixed base, and fixed converter and call-adapter lists.
 * Without a network, the configuration shares connectionPool; with one, it gets its own pool and
 * that network's socket factory. The given interceptor is added on every call.
 */
package app.network.api;

import A5.A_2;
import A5.C_2;
import A5.s_2;
import A5.t_2;
import A5.u_2;
import A5.z_2;

import B5.c_2;

import Y5.L_2;
import Y5.Q_2;
import Y5.j;
import Y5.n_2;
import Y5.y_2;
import Y5.b_2;
import Y5.d_2;

import Z5.f_2;

import android.net.Network;

import app.util.InsetsListener;

import com.google.gson.h_2;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import r5.i_2;

import x4.B_2;

import a6.a_2;

public abstract class ApiServiceFactory {
    /**
     * Shared by every service built with a null network; services bound to a network get a pool of
     * their own.
     */
    public static final u3.c_2 connectionPool = new u3.c_2(3);

    public static ApiService createService(u_2 headerInterceptor, Network network) {
        z_2 con = new z_2();
        if (network == null) {
            con.b = connectionPool;
        } else {
            // bind the client to the given network
            con.b = new u3.c_2(1, 10L, TimeUnit.SECONDS);
            SocketFactory socketFactory = network.getSocketFactory();
            i_2.e("socketFactory", socketFactory);
            // An SSLSocketFactory is refused, so only a non-SSL factory from the network is
            // accepted.
            if (socketFactory instanceof SSLSocketFactory) throw new IllegalArgumentException("socketFactory instanceof SSLSocketFactory");
            socketFactory.equals(con.m);
            con.m = socketFactory;
            con.k_2 = new InsetsListener(10, network);
        }
        con.c.add(headerInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        long timeoutSeconds = 5;
        i_2.e("unit", timeUnit);
        // Three durations of 5, 60 and 15 seconds fill con.r, con.s and con.t.
        con.r = c_2.b(timeoutSeconds);
        i_2.e("unit", timeUnit);
        con.s = c_2.b(60);
        i_2.e("unit", timeUnit);
        con.t = c_2.b(15);
        L_2 platform = L_2.b;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        s_2 urlBuilder = new s_2(0);
        urlBuilder.e(null, "https://api.example/");
        t_2 url = urlBuilder.b();
        ArrayList pathSegments = url.f;
        // The base must end in '/', which leaves its last path segment empty so the check passes.
        // A base ending in '/v1' has 'v1' as its last segment and throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) throw new IllegalArgumentException("baseUrl must end in /: " + url);
        B_2 moshi = GsonHolder.moshi;
        if (moshi == null) throw new NullPointerException("moshi == null");
        converterFactories.add(new a_2(1, moshi));
        converterFactories.add(new c6.c_2());
        h_2 gson = new h_2();
        converterFactories.add(new a_2(0, gson));
        callAdapterFactories.add(new f_2());
        Executor executor = platform.a();
        y_2 optionalConverter = y_2.a;
        A_2 client = new A_2(con);
        ArrayList allCallAdapterFactories = new ArrayList(callAdapterFactories);
        n_2 executorCallAdapterFactory = new n_2(executor);
        allCallAdapterFactories.addAll(Arrays.asList(new d_2[]{j.a, executorCallAdapterFactory}));
        // The final converter order is the b_2 built-ins, the B_2-backed a_2, c6.c_2, the
        // h_2-backed a_2, then y_2.a. Call adapters run f_2, j.a, then n_2 on the platform
        // executor, and both lists reach C_2 unmodifiable.
        ArrayList allConverterFactories = new ArrayList(converterFactories.size() + 1 + 1);
        b_2 builtInConverters = new b_2();
        builtInConverters.a = true;
        allConverterFactories.add(builtInConverters);
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(Collections.singletonList(optionalConverter));
        C_2 retrofit = new C_2(client, url, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(allCallAdapterFactories));

        Class cls = ApiService.class;

        if (!cls.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
        // Walks ApiService and every interface it extends, breadth first, and rejects any that has
        // type parameters. The message names the super-interface when it is not ApiService itself.
        ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(cls);
        while (!arrayDeque.isEmpty()) {
            Class candidate = (Class) arrayDeque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(candidate.getName());
                if (candidate != cls) {
                    sb.append(" which is an interface of ");
                    sb.append(cls.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            Collections.addAll(arrayDeque, candidate.getInterfaces());
        }
        return (ApiService) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new Q_2(retrofit));
    }
}
