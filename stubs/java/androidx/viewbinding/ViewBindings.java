// Stands in for androidx.viewbinding.ViewBindings (the androidx.databinding:viewbinding AAR, which no registry
// here serves): the lookup the hand-written bindings use to find a view among the root's children.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Searches the direct children of rootView (each child's own findViewById also matches the
     * child itself); rootView itself is never matched, and a view that is not a group gives null.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
