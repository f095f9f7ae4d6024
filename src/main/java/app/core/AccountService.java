package app.core;

import android.app.Activity;
import android.app.Dialog;

import app.dialogs.DialogViewsHolder;

/**
 * The update's download-progress dialog: the dialog (kind 22, an AlertDialog) or the holder of its
 * views (kind 21, the TV layout), the text lambda that formats the progress message for a
 * percentage, and the activity and version it was made for. UpdateTextView sets the message;
 * cancelling or closing dismisses the dialog.
 */
public final class AccountService {
    public final Object target;
    public final Object formatter;
    public final Activity activity;
    public final String version;
    public final int kind;

    public AccountService(Object target, Object formatter, Activity activity, String version, int kind) {
        this.target = target;
        this.formatter = formatter;
        this.activity = activity;
        this.version = version;
        this.kind = kind;
    }

    /** Dismisses the progress dialog; the download itself is cancelled through its job. */
    public final void cancel() {
        close();
    }

    public final void close() {
        if (this.target instanceof Dialog) {
            ((Dialog) this.target).dismiss();
        } else if (this.target instanceof DialogViewsHolder) {
            ((Dialog) ((DialogViewsHolder) this.target).dialog).dismiss();
        }
    }
}
