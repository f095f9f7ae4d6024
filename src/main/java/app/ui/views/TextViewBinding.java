package app.ui.views;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout that is a single TextView: the header title (layout_header, layout 0) or
 * the secondary section label (layout_label_secondary, layout 1).
 */
public final class TextViewBinding implements ViewBinding {
    public final TextView root;
    public final TextView text;
    public final int layout;

    public TextViewBinding(TextView root, TextView text, int layout) {
        this.root = root;
        this.text = text;
        this.layout = layout;
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
