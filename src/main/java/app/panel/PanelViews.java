package app.panel;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Views of a panel: its title, action button and detail view inside container. The detail view
 * may be an overlay added over the container; closing it (OptionClickListener kind 17) removes it
 * from container and clears detailView.
 */
public final class PanelViews implements ViewBinding {
    public final View root;
    public final ViewGroup container;
    public final View titleView;
    public final View actionView;
    public View detailView;

    public PanelViews(View root, ViewGroup container, View titleView, View actionView, View detailView) {
        this.root = root;
        this.container = container;
        this.titleView = titleView;
        this.actionView = actionView;
        this.detailView = detailView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
