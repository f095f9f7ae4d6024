package A5;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a block of texts: the block (root) and its two texts that are used (first, the title,
 * and second, the body). kind tells the binding apart from the other holders of its shape;
 * VpnPromptDialog builds kind 10 for the prompt's text block.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final View root;
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    public ActivityMainBinding(View root, Object first, Object second, int kind, boolean flag) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
