/*
 * Routes an editor action from a text field to one of three handlers, picked by kind. Kinds 0 and
 * 1 run their handler only for one IME action id and otherwise let the field handle the key. Any
 * other kind treats every action as a submit request.
 */
package app.breach.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenlano.app.ui.ultra.UltraJoinActivity;

import app.login.SwitchAction;

// kind selects which target type handles the IME action.
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    /**
     * Must match the type of target; otherwise the cast in onEditorAction throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public EditorActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                BreachSubmitAction breachSubmitAction = (BreachSubmitAction) this.target;
                // 4 is IME_ACTION_SEND; returning false leaves other actions to the text field's
                // default handling.
                if (actionId != 4) {
                    return false;
                }
                breachSubmitAction.invoke();
                return true;
            case 1:
                SwitchAction switchAction = (SwitchAction) this.target;
                // 2 is IME_ACTION_GO.
                if (actionId != 2) {
                    return false;
                }
                switchAction.invoke();
                return true;
            default:
                int none;
                UltraJoinActivity ultraJoinActivity = (UltraJoinActivity) this.target;
                none = UltraJoinActivity.NONE;
                // The action is consumed even when the form is invalid, so in that case the key
                // does nothing.
                if (ultraJoinActivity.isFormValid()) {
                    ultraJoinActivity.submit();
                    return true;
                }
                return true;
        }
    }
}
