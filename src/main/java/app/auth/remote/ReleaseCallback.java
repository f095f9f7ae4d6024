package app.auth.remote;

/**
 * Kind 0 disposes the subscription in a ref and throws if none was stored; any other kind calls
 * a() on the target directly.
 */
public final class ReleaseCallback implements q5.l_2 {

    public final int kind;

    public final Object target;

    public ReleaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object g(Object obj) {
        switch (this.kind) {
            case 0:
                Object subscription = ((r5.q_2) this.target).m;
                if (subscription != null) {
                    ((O4.b_2) subscription).a();
                    return d5.l_2.a;
                }
                r5.i_2.m("d");
                throw null;
            default:
                ((c1.a_2) this.target).a();
                return d5.l_2.a;
        }
    }
}
