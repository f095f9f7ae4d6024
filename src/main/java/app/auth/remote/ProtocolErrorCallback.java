/*
 * Failure callback that ignores the error it receives. It resumes the continuation with a
 * ProtocolParams whose fourth argument is "error", then calls a() on the object held in
 * subscriptionRef.m.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.ProtocolParams;

public final class ProtocolErrorCallback implements q5.l_2 {

    public final h5.l_2 continuation;

    public final r5.q_2 subscriptionRef;

    public ProtocolErrorCallback(h5.l_2 continuation, r5.q_2 subscriptionRef) {
        this.continuation = continuation;
        this.subscriptionRef = subscriptionRef;
    }

    @Override
    public final Object g(Object obj) {
        ProtocolParams statistics = new ProtocolParams(null, null, null, "error", null, null, 55, null);
        this.continuation.resumeWith(statistics);
        Object subscription = this.subscriptionRef.m;
        // If m was never set, r5.i_2.m runs with "d" and the call throws, after the continuation
        // has already been resumed.
        if (subscription == null) {
            r5.i_2.m("d");
            throw null;
        }
        ((O4.b_2) subscription).a();
        return d5.l_2.a;
    }
}
