package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the server list layout (0x7f0d0042). The root is also the click container. Only the
 * search input and the RecyclerView are required; the search bar, action button and title may be
 * absent from a layout variant and are then null.
 */
public final class FragmentServerListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final EditText searchInput;
    public final FrameLayout searchBar;
    public final ImageView actionButton;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    /** The header image of the layout variant that has one (its insets go to SwitchLambda kind 3); else null. */
    public final ImageView headerImage;

    public FragmentServerListBinding(ConstraintLayout root, ConstraintLayout container, EditText searchInput, FrameLayout searchBar, ImageView actionButton, RecyclerView recyclerView, TextView titleText) {
        this.root = root;
        this.container = container;
        this.searchInput = searchInput;
        this.searchBar = searchBar;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.headerImage = root.findViewById(com.fenlano.app.R.id.headerImage);
    }

    public static FragmentServerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentServerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(0x7f0d0042, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each required lookup so that the exception names the first required
     * view that is missing.
     */
    public static FragmentServerListBinding bind(View rootView) {
        int id = 0x7f0a00f3;
        EditText searchInput = rootView.findViewById(0x7f0a00f3);
        if (searchInput != null) {
            FrameLayout searchBar = rootView.findViewById(0x7f0a0106);
            ImageView actionButton = rootView.findViewById(0x7f0a0137);
            id = 0x7f0a0225;
            RecyclerView recyclerView = rootView.findViewById(0x7f0a0225);
            if (recyclerView != null) {
                TextView titleText = rootView.findViewById(0x7f0a0300);
                ConstraintLayout layout = (ConstraintLayout) rootView;
                return new FragmentServerListBinding(layout, layout, searchInput, searchBar, actionButton, recyclerView, titleText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
