package app.device;

import com.fenlano.app.ui.account.TvApprovalActivity;

/**
 * Zero-argument function calling one of three activity accessors chosen by kind.
 */
public final class ActivityLambda extends r5.j implements q5.a_2 {
    public final int kind;
    public final TvApprovalActivity activity;

    public ActivityLambda(TvApprovalActivity tvApprovalActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = tvApprovalActivity;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                return this.activity.d();
            case 1:
                return this.activity.f();
            default:
                return this.activity.e();
        }
    }
}
