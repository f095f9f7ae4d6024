package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for the menu blocks layout as the Ultra user screen uses it: a back button pinned over a
 * background image and a scroll view whose padded content holds the container the rows are
 * rebuilt into. All views are required.
 */
public final class FragmentMenuBlocksBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView backButton;
    public final ImageView backgroundImage;
    public final ScrollView scrollView;
    public final LinearLayout content;
    public final LinearLayout container;

    public FragmentMenuBlocksBinding(FrameLayout root, ImageView backButton, ImageView backgroundImage, ScrollView scrollView, LinearLayout content, LinearLayout container) {
        this.root = root;
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.scrollView = scrollView;
        this.content = content;
        this.container = container;
    }

    public static FragmentMenuBlocksBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMenuBlocksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_menu_blocks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup so that the exception names the first view that is missing.
     */
    public static FragmentMenuBlocksBinding bind(View rootView) {
        int id = R.id.backButton;
        ImageView backButton = rootView.findViewById(id);
        if (backButton != null) {
            id = R.id.backgroundImage;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage != null) {
                id = R.id.scrollView;
                ScrollView scrollView = rootView.findViewById(id);
                if (scrollView != null) {
                    id = R.id.content;
                    LinearLayout content = rootView.findViewById(id);
                    if (content != null) {
                        id = R.id.container;
                        LinearLayout container = rootView.findViewById(id);
                        if (container != null) {
                            return new FragmentMenuBlocksBinding((FrameLayout) rootView, backButton, backgroundImage, scrollView, content, container);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
