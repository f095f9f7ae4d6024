/*
 * Inflates the hint layout and checks for its single button before returning a binding that holds
 * the root and that button.
 */
package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlano.app.R;

/**
 * Binding for the registration hint page of the sign-up flow (fragment_registration_hint): its one
 * button goes on to the e-mail sign-up screen.
 */
public final class FragmentRegistrationHintBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button button;

    public FragmentRegistrationHintBinding(LinearLayout root, Button button) {
        this.root = root;
        this.button = button;
    }

    public static FragmentRegistrationHintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_registration_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // ViewBindings.findChildViewById searches the root's children and their descendants, not
        // the root itself, and returns null when nothing matches.
        Button button = ViewBindings.findChildViewById(root, R.id.button);
        if (button == null) {
            // When attachToParent was true, the inflated view has already been added to parent by
            // the time this throws.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.button)));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new FragmentRegistrationHintBinding((LinearLayout) root, button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
