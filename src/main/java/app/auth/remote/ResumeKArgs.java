/*
 * Suspension state for outer.checkSpareSwitch, holding key, locale and a loaded value between
 * steps. Resuming saves the result, sets the top bit of flags and re-enters checkSpareSwitch with
 * this object.
 */
package app.auth.remote;

public final class ResumeKArgs extends j5.c_2 {
    public String key;
    public Object loaded;
    public String locale;
    public Object result;
    public int flags;
    public final ServerRepository outer;

    public ResumeKArgs(ServerRepository outer, h5.e_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.checkSpareSwitch(null, null, this);
        return next;
    }
}
