/*
 * Binding that pairs a ConstraintLayout root with one action button; getRoot returns the root as a
 * View.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RegistrationHintBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Supplied by the caller; this class never looks it up itself.
     */
    public final Button actionButton;

    public RegistrationHintBinding(ConstraintLayout root, Button actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
