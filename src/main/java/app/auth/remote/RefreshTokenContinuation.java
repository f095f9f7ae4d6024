/*
 * Resumption frame for Brand.fetchServersV2: invokeSuspend records the result, sets label's top
 * bit and re-enters fetchServersV2 with this frame.
 */
package app.auth.remote;

public final class RefreshTokenContinuation extends j5.c_2 {

    public Object result;

    public final Brand owner;

    public int label;

    public RefreshTokenContinuation(Brand owner, j5.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchServersV2(this);
    }
}
