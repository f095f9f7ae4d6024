/*
 * View binding for the menu blocks screen. inflate creates the layout detached from parent, then
 * finds the settings icon, the last-used items container and the nested scroll view in that order.
 * The first view not found stops the chain, and its resource name goes into a
 * NullPointerException. When all three exist, the root is cast to FrameLayout and bundled with
 * them.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.util.NavigationUtils;

import binding.ViewBinding;

import com.fenlano.app.R;

public final class MenuBlocksBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView iconSettings;
    public final LinearLayout lastUsedItemsContainer;
    public final NestedScrollView nestedScrollView;

    public MenuBlocksBinding(FrameLayout root, ImageView iconSettings, LinearLayout lastUsedItemsContainer, NestedScrollView nestedScrollView) {
        this.root = root;
        this.iconSettings = iconSettings;
        this.lastUsedItemsContainer = lastUsedItemsContainer;
        this.nestedScrollView = nestedScrollView;
    }

    public static MenuBlocksBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is used for layout params only; the caller attaches the returned root.
        View root = inflater.inflate(R.layout.fragment_menu_blocks, parent, false);

        // Updated before each lookup so the error below names the exact absent view. For example,
        // it names the scroll view when the first two lookups succeed.
        int id = R.id.iconSettings;
        ImageView iconView = (ImageView) NavigationUtils.findViewById(root, R.id.iconSettings);

        if (iconView != null) {
            id = R.id.lastUsedItemsContainer;
            LinearLayout lastUsedItemsContainer = (LinearLayout) NavigationUtils.findViewById(root, R.id.lastUsedItemsContainer);

            if (lastUsedItemsContainer != null) {
                id = R.id.nestedScrollView;
                NestedScrollView nestedScrollView = (NestedScrollView) NavigationUtils.findViewById(root, R.id.nestedScrollView);

                if (nestedScrollView != null) {

                    // The cast requires the layout's top element to be a FrameLayout.
                    return new MenuBlocksBinding((FrameLayout) root, iconView, lastUsedItemsContainer, nestedScrollView);
                }
            }
        }

        // Reached only when a lookup returned null; the numeric ID is turned into its resource
        // name for the message.
        String missingId = root.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
