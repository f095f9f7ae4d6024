/*
 * Wraps the inflated main activity layout and keeps direct references to its nav host container
 * and tab bar, so callers need no further lookups. Both inflate overloads end in bind. bind finds
 * the two views and either builds the binding or throws, naming the first view it could not find.
 * The constructor itself checks nothing.
 */
package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;
import com.fenlano.app.ui.main.GlassTabBar;

/**
 * Binding for MainActivity's layout (activity_main): the nav host that shows the tab screens and
 * the glass tab bar constrained to the bottom. MainActivity adds the server status row to root.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FragmentContainerView navHostFragment;
    public final GlassTabBar tabBar;

    public ActivityMainBinding(ConstraintLayout root, FragmentContainerView navHostFragment, GlassTabBar tabBar) {
        this.root = root;
        this.navHostFragment = navHostFragment;
        this.tabBar = tabBar;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and the view is added by hand below. With true, inflate would
        // return the parent instead of the layout's root, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // parent must be non-null whenever attachToParent is true; the one-argument overload
        // always passes null and false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id always holds the view being looked up. If nav_host_fragment is absent, the message
        // names it; if only tab_bar is absent, the message names tab_bar.
        int id = R.id.nav_host_fragment;
        FragmentContainerView navHostFragment = rootView.findViewById(id);
        if (navHostFragment != null) {
            id = R.id.tab_bar;
            GlassTabBar tabBar = rootView.findViewById(id);
            if (tabBar != null) {
                // The cast requires the layout's root to be a ConstraintLayout.
                return new ActivityMainBinding((ConstraintLayout) rootView, navHostFragment, tabBar);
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
