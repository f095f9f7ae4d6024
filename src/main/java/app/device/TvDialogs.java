package app.device;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import app.common.TextAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The dialogs of the sign-in flows, built so they work with a D-pad as well as with touch: a
 * message dialog with one button (and up to two extra ones), and an input dialog whose field takes
 * an e-mail address or a code. Each returns the dialog it has already shown.
 */
public final class TvDialogs {
    /** Bit of the defaults mask that leaves the neutral button out. */
    public static final int NO_NEUTRAL = 32;
    /** Bit of the defaults mask that leaves the negative button out. */
    public static final int NO_NEGATIVE = 64;

    private TvDialogs() {
    }

    public static AlertDialog buildSimpleDialog(Activity activity, String title, String message, String label, Function0 action) {
        return buildSimpleDialog(activity, title, message, label, action, null, null);
    }

    /**
     * A message with one button running action; cancelling the dialog runs action too. neutral and
     * negative are extra buttons and may be null.
     */
    public static AlertDialog buildSimpleDialog(Activity activity, String title, String message, String label, Function0 action, TextAction neutral, TextAction negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(label, (dialog, which) -> action.invoke());
        if (neutral != null) {
            builder.setNeutralButton(neutral.label, (dialog, which) -> neutral.action.invoke());
        }
        if (negative != null) {
            builder.setNegativeButton(negative.label, (dialog, which) -> negative.action.invoke());
        }
        builder.setOnCancelListener(new CancelListener(2, action));
        AlertDialog dialog = builder.create();
        dialog.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.requestFocus();
        }
        return dialog;
    }

    /** buildSimpleDialog with the buttons named in the defaults mask left out. */
    public static AlertDialog buildSimpleDialogDefault(Activity activity, String title, String message, String label, Function0 action, TextAction neutral, int defaults) {
        return buildSimpleDialog(activity, title, message, label, action,
                (defaults & NO_NEUTRAL) != 0 ? null : neutral, null);
    }

    /** The same dialog as buildSimpleDialogDefault, under the name the message prompts use. */
    public static AlertDialog messageDialog(Activity activity, String title, String message, String label, Function0 action, TextAction neutral, int defaults) {
        return buildSimpleDialogDefault(activity, title, message, label, action, neutral, defaults);
    }

    /**
     * A message with a text field showing hint and prefilled with text. The confirm button is enabled
     * only while the field holds text; it, and the keyboard's done key, pass the trimmed text to
     * onSubmit. Cancel and the back key run onCancel. neutral is an extra button and may be null.
     */
    public static AlertDialog createInputDialog(Activity activity, String title, String message, InputKind kind, String hint, String text, String confirmLabel, TextAction neutral, Function1 onSubmit, Function0 onCancel) {
        EditText field = new EditText(activity);
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (kind == InputKind.EMAIL) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            // Codes are short; TV codes mix digits and capitals, so the field takes any text.
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        field.setHint(hint);
        if (text != null) {
            field.setText(text);
            field.setSelection(field.getText().length());
        }
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        FrameLayout container = new FrameLayout(activity);
        container.setPadding(padding, 0, padding, 0);
        container.addView(field);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setView(container);
        builder.setPositiveButton(confirmLabel, (dialog, which) -> onSubmit.invoke(field.getText().toString().trim()));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.invoke());
        if (neutral != null) {
            builder.setNeutralButton(neutral.label, (dialog, which) -> neutral.action.invoke());
        }
        builder.setOnCancelListener(new CancelListener(2, onCancel));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setEnabled(field.getText().toString().trim().length() > 0);
        field.addTextChangedListener(new ValidatingTextWatcher(confirm, null, 0));
        field.setOnEditorActionListener(new EditorActionListener(confirm, 0));
        field.requestFocus();
        return dialog;
    }

    /** The same dialog as createInputDialog, under the name the sign-in prompts use. */
    public static AlertDialog inputDialog(Activity activity, String title, String message, InputKind kind, String hint, String text, String confirmLabel, TextAction neutral, Function1 onSubmit, Function0 onCancel) {
        return createInputDialog(activity, title, message, kind, hint, text, confirmLabel, neutral, onSubmit, onCancel);
    }
}
