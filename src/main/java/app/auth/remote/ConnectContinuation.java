package app.auth.remote;

/**
 * Continuation state for listDevices2; label and result carry the suspend point across
 * resumptions.
 */
public final class ConnectContinuation extends j5.c_2 {

    public Object result;

    public final Inject owner;

    public int label;

    public ConnectContinuation(Inject owner, j5.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so listDevices2 reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.listDevices2(null, null, this);
    }
}
