package app.auth;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The parts of a bottom sheet built by ViewFactory.createProgressSheet: the sheet, its content
 * column, the error line above the action button, the action button and the progress bar shown
 * over the button while the action runs.
 */
public final class AccountService {
    public final BottomSheetDialog dialog;
    public final LinearLayout container;
    public final TextView errorText;
    public final TextView actionButton;
    public final ProgressBar progressView;

    public AccountService(BottomSheetDialog dialog, LinearLayout container, TextView errorText, TextView actionButton, ProgressBar progressView) {
        this.dialog = dialog;
        this.container = container;
        this.errorText = errorText;
        this.actionButton = actionButton;
        this.progressView = progressView;
    }
}
