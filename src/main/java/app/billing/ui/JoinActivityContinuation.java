/*
 * Holds the suspended state of UltraJoinActivity.checkJoin: email, code, the resumed result and
 * label.
 */
package app.billing.ui;

import com.fenlano.app.ui.ultra.UltraJoinActivity;
import coroutines.Continuation;

public final class JoinActivityContinuation extends Continuation {
    public String email;
    public String code;
    public Object result;
    public final UltraJoinActivity activity;
    public int label;

    public JoinActivityContinuation(UltraJoinActivity ultraJoinActivity, Continuation continuation) {
        super(continuation);
        this.activity = ultraJoinActivity;
    }

    @Override // coroutines.Continuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters checkJoin with null email and code, passing
        // this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return UltraJoinActivity.checkJoin(this.activity, null, null, this);
    }
}
