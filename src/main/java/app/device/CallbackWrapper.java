/*
 * Lets one class wrap nine kind values of function objects. kind chooses the concrete type the
 * delegate is cast to in each method; kinds 2 and 7 both use UiActionLambda, and any value above 7
 * falls to o0.h_2. b passes values to the delegate's g, and a hands the delegate out. equals and
 * hashCode defer to the delegate, so wrappers around the same function compare equal.
 */
package app.device;

import app.login.DialogResultHandler;
import app.login.LoginResultHandler;
import app.login.UiActionLambda;
import app.tasks.ActionDispatcher;
import app.billing.offers.MainFragmentHandler;
import app.menu.MenuSwitchHandler;

// Observer that forwards each value to the wrapped function; kind tells its concrete type
public final class CallbackWrapper implements androidx.lifecycle.E_2, r5.f_2 {
    /**
     * Must match the delegate's class, otherwise a, b and hashCode throw ClassCastException at
     * their cast.
     */
    public final int kind;
    public final q5.l_2 delegate;

    public CallbackWrapper(q5.l_2 function1, int i) {
        this.kind = i;
        this.delegate = function1;
    }

    /**
     * Returns the delegate after the cast for this kind; equals calls it on the other object to
     * get the function to compare.
     */
    @Override
    public final q5.l_2 a() {
        switch (this.kind) {
            case 0:
                return (ApprovalResultHandler) this.delegate;
            case 1:
                return (ActionDispatcher) this.delegate;
            case 2:
                return (UiActionLambda) this.delegate;
            case 3:
                return (DialogResultHandler) this.delegate;
            case 4:
                return (LoginResultHandler) this.delegate;
            case 5:
                return (MainFragmentHandler) this.delegate;
            case 6:
                return (MenuSwitchHandler) this.delegate;
            case 7:
                return (UiActionLambda) this.delegate;
            default:
                return (o0.h_2) this.delegate;
        }
    }

    /**
     * Every branch does the same thing and differs only in the cast: the delegate receives the
     * value through g.
     */
    @Override
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
                ((ApprovalResultHandler) this.delegate).g(obj);
                return;
            case 1:
                ((ActionDispatcher) this.delegate).g(obj);
                return;
            case 2:
                ((UiActionLambda) this.delegate).g(obj);
                return;
            case 3:
                ((DialogResultHandler) this.delegate).g(obj);
                return;
            case 4:
                ((LoginResultHandler) this.delegate).g(obj);
                return;
            case 5:
                ((MainFragmentHandler) this.delegate).g(obj);
                return;
            case 6:
                ((MenuSwitchHandler) this.delegate).g(obj);
                return;
            case 7:
                ((UiActionLambda) this.delegate).g(obj);
                return;
            default:
                ((o0.h_2) this.delegate).g(obj);
                return;
        }
    }

    /**
     * Only objects implementing both interfaces can be equal. For those, the delegate is compared
     * with what the other object's a returns, so equality follows the wrapped function rather than
     * the kind. Example: a kind-2 wrapper and a kind-7 wrapper around the same UiActionLambda are
     * equal.
     */
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((ApprovalResultHandler) this.delegate).equals(((r5.f_2) obj).a()) : false;
            case 1:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((ActionDispatcher) this.delegate).equals(((r5.f_2) obj).a()) : false;
            case 2:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((UiActionLambda) this.delegate).equals(((r5.f_2) obj).a()) : false;
            case 3:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((DialogResultHandler) this.delegate).equals(((r5.f_2) obj).a()) : false;
            case 4:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((LoginResultHandler) this.delegate).equals(((r5.f_2) obj).a()) : false;
            case 5:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((MainFragmentHandler) this.delegate).equals(((r5.f_2) obj).a()) : false;
            case 6:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((MenuSwitchHandler) this.delegate).equals(((r5.f_2) obj).a()) : false;
            case 7:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((UiActionLambda) this.delegate).equals(((r5.f_2) obj).a()) : false;
            default:
                return obj instanceof androidx.lifecycle.E_2 && obj instanceof r5.f_2
                        ? ((o0.h_2) this.delegate).equals(((r5.f_2) obj).a()) : false;
        }
    }

    /**
     * Hashes the delegate, so wrappers that equals treats as equal also share a hash code.
     */
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return ((ApprovalResultHandler) this.delegate).hashCode();
            case 1:
                return ((ActionDispatcher) this.delegate).hashCode();
            case 2:
                return ((UiActionLambda) this.delegate).hashCode();
            case 3:
                return ((DialogResultHandler) this.delegate).hashCode();
            case 4:
                return ((LoginResultHandler) this.delegate).hashCode();
            case 5:
                return ((MainFragmentHandler) this.delegate).hashCode();
            case 6:
                return ((MenuSwitchHandler) this.delegate).hashCode();
            case 7:
                return ((UiActionLambda) this.delegate).hashCode();
            default:
                return ((o0.h_2) this.delegate).hashCode();
        }
    }
}
