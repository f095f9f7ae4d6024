/*
 * Packs three UltraJoinActivity actions behind one Function0, chosen by kind. Kind 0 submits and
 * kind 1 looks up the join target. Any other kind first normalises the code field with
 * AppUtils.formatCode and then looks up the target. Each path returns Unit.
 */
package app.billing.ui;

import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;
import kotlin.Unit;
import com.fenlano.app.ui.ultra.UltraJoinActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final UltraJoinActivity activity;

    public ActionRunner(UltraJoinActivity ultraJoinActivity, int i) {
        this.kind = i;
        this.activity = ultraJoinActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                int i = UltraJoinActivity.NONE;
                this.activity.submit();
                unit = Unit.INSTANCE;
                break;
            case 1:
                int i2 = UltraJoinActivity.NONE;
                this.activity.lookupTarget();
                unit = Unit.INSTANCE;
                break;
            default:
                UltraJoinActivity ultraJoinActivity = this.activity;
                // destroyed works as a reentrancy guard here: while it is true this branch skips
                // everything, so a nested call made during setText does nothing.
                if (!ultraJoinActivity.destroyed) {
                    EditText editText = ultraJoinActivity.codeField;
                    // codeField must be initialised before this runs; a null value throws the
                    // uninitialized-property exception naming code.
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("code");
                        throw null;
                    }
                    String formatCode = AppUtils.formatCode(editText.getText().toString());
                    EditText editText2 = ultraJoinActivity.codeField;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("code");
                        throw null;
                    }
                    // The text is rewritten only when formatting changes it, so input that is
                    // already formatted keeps its text and cursor.
                    if (!Intrinsics.areEqual(formatCode, editText2.getText().toString())) {
                        ultraJoinActivity.destroyed = true;
                        TextView textView = ultraJoinActivity.codeField;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("code");
                            throw null;
                        }
                        textView.setText(formatCode);
                        EditText editText3 = ultraJoinActivity.codeField;
                        if (editText3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("code");
                            throw null;
                        }
                        // Places the cursor at the end of the rewritten text.
                        editText3.setSelection(formatCode.length());
                        // Cleared afterwards so that later edits run this branch again.
                        ultraJoinActivity.destroyed = false;
                    }
                    // The lookup runs whether or not a rewrite happened.
                    ultraJoinActivity.lookupTarget();
                }
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
