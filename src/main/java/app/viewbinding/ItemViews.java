/*
 * View binding for the last-used menu item layout. inflate builds the view tree without attaching
 * it and looks up four required children in a fixed order. Each lookup first records the ID it is
 * about to check, so a missing view is named in the thrown NullPointerException. If all four are
 * found, the root is cast to LinearLayout and wrapped, and getRoot returns it.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.NavigationUtils;

import binding.ViewBinding;

import com.fenlano.app.R;

public final class ItemViews implements ViewBinding {
    public final LinearLayout root;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View divider;

    public ItemViews(LinearLayout root, ProgressBar progressBar, TextView titleText, TextView subtitleText, View divider) {
        this.root = root;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    public static ItemViews inflate(LayoutInflater inflater, LinearLayout parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // root itself.
        View root = inflater.inflate(R.layout.item_last_used_menu, parent, false);

        // id always holds the ID of the lookup in progress. After a failure it names the first
        // missing view, because later lookups never run.
        int id = 2131362308;
        ProgressBar progressBar = (ProgressBar) NavigationUtils.findViewById(root, 2131362308);

        if (progressBar != null) {
            id = 2131362520;
            TextView titleText = (TextView) NavigationUtils.findViewById(root, 2131362520);

            if (titleText != null) {
                id = 2131362521;
                TextView subtitleText = (TextView) NavigationUtils.findViewById(root, 2131362521);

                if (subtitleText != null) {
                    id = 2131362579;
                    View divider = NavigationUtils.findViewById(root, 2131362579);

                    if (divider != null) {

                        // The inflated layout's top view must be a LinearLayout, or this cast
                        // fails.
                        return new ItemViews((LinearLayout) root, progressBar, titleText, subtitleText, divider);
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // resource name for the message.
        String missingId = root.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
