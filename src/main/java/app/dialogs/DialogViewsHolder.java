package app.dialogs;

/**
 * A dialog with the views code changes while it is shown. Kind 7: the update download dialog, its
 * message text (textView, rewritten with the progress) and its cancel button.
 */
public final class DialogViewsHolder {
    public final Object dialog;
    public final Object textView;
    public final Object button;
    public final int kind;

    public DialogViewsHolder(Object dialog, Object textView, Object button, int kind) {
        this.dialog = dialog;
        this.textView = textView;
        this.button = button;
        this.kind = kind;
    }
}
