package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a breach screen layout that shows the score ring. Only the ring is looked up; it may
 * be absent from a layout variant and is then null.
 */
public final class RootBinding implements ViewBinding {
    public final View root;
    public final View ringView;

    public RootBinding(View root, View ringView) {
        this.root = root;
        this.ringView = ringView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
