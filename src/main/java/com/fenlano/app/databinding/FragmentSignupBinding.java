/*
 * Wraps the inflated fragment_signup layout so callers reach its help icon, e-mail and password
 * fields, next button and help link as typed fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind, which can also take a tree inflated
 * elsewhere. bind finds each view by id and builds the binding only once all five are found, so a
 * binding returned by bind holds no null view.
 */
package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for the e-mail sign-up screen (fragment_signup): e-mail, password, next button, back icon and the sign-in link.
 */
public final class FragmentSignupBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView helpIcon;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final Button nextButton;
    public final TextView helpLink;

    /**
     * bind calls this only after checking each view for null.
     */
    public FragmentSignupBinding(LinearLayout root, ImageView helpIcon, EditText emailInput, EditText passwordInput, Button nextButton, TextView helpLink) {
        this.root = root;
        this.helpIcon = helpIcon;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.nextButton = nextButton;
        this.helpLink = helpLink;
    }

    public static FragmentSignupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSignupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the root's layout_* attributes be
        // resolved against it, while the actual attach happens below; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup so that the exception names the first missing view.
     */
    public static FragmentSignupBinding bind(View rootView) {
        int id;
        id = R.id.helpIcon;
        ImageView helpIcon = rootView.findViewById(id);
        if (helpIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.emailInput;
        EditText emailInput = rootView.findViewById(id);
        if (emailInput == null) {
            throw missing(rootView, id);
        }
        id = R.id.passwordInput;
        EditText passwordInput = rootView.findViewById(id);
        if (passwordInput == null) {
            throw missing(rootView, id);
        }
        id = R.id.nextButton;
        Button nextButton = rootView.findViewById(id);
        if (nextButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.helpLink;
        TextView helpLink = rootView.findViewById(id);
        if (helpLink == null) {
            throw missing(rootView, id);
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here, after every child was found.
        return new FragmentSignupBinding((LinearLayout) rootView, helpIcon, emailInput, passwordInput, nextButton, helpLink);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full resource name, so the message names the id rather than a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
