/*
 * Binding over a TextView root plus a label view; the variant number is stored, but getRoot
 * returns the same root for every value.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class MessageLevelMapping implements ViewBinding {
    /**
     * Any int is accepted; case 0 and the default branch behave alike.
     */
    public final int variant;
    public final TextView root;
    public final TextView label;

    public MessageLevelMapping(TextView root, TextView label, int variant) {
        this.variant = variant;
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
