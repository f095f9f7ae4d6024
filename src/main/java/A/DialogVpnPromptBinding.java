package A;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the VPN consent prompt (layout dialog_vpn_prompt, built by VpnPromptDialog): the
 * root, the continue and cancel buttons (first, second) and the text block's binding (third, an
 * A5.ActivityMainBinding). kind tells the binding apart from the other holders of its shape.
 */
public final class DialogVpnPromptBinding implements ViewBinding {
    public final View root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DialogVpnPromptBinding(View root, Object first, Object second, Object third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
