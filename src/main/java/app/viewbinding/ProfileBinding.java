/*
 * Holder binding for a profile-style layout. The constructor stores a root view and seventeen
 * child views: icons, text views, inputs, containers, a checkbox, a button and a progress bar.
 * getRoot hands back the root. Nothing here inflates or looks up views, so the caller must supply
 * every reference. No argument is checked.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
    /**
     * Typed as a plain View rather than a specific layout class, so any root type fits.
     */
    public final View root;
    public final ImageView iconView;
    public final TextView titleText;
    public final CheckBox checkBox;
    public final View divider;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final TextView labelText;
    public final LinearLayout topContainer;
    public final LinearLayout bottomContainer;
    public final Button actionButton;
    public final EditText primaryInput;
    public final ProgressBar progressBar;
    public final EditText secondaryInput;
    public final TextView infoText;
    public final TextView hintText;
    public final TextView errorText;
    public final TextView footerText;

    /**
     * Arguments map to fields in the same order. Swapping two views of the same type, such as the
     * two EditTexts, still compiles but binds them to the wrong fields.
     */
    public ProfileBinding(View root, ImageView iconView, TextView titleText, CheckBox checkBox, View divider,
                          ImageView startIcon, ImageView endIcon, TextView labelText,
                          LinearLayout topContainer, LinearLayout bottomContainer, Button actionButton,
                          EditText primaryInput, ProgressBar progressBar, EditText secondaryInput, TextView infoText,
                          TextView hintText, TextView errorText, TextView footerText) {
        this.root = root;
        this.iconView = iconView;
        this.titleText = titleText;
        this.checkBox = checkBox;
        this.divider = divider;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.labelText = labelText;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.actionButton = actionButton;
        this.primaryInput = primaryInput;
        this.progressBar = progressBar;
        this.secondaryInput = secondaryInput;
        this.infoText = infoText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        // Returns the stored root as given, with no cast.
        return root;
    }
}
