package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for one row of the Ultra lists (ultra_list_row): the clickable row with its icon, text,
 * secondary text and accessory slot, and the divider under it.
 */
public final class RowViews implements ViewBinding {
    public final LinearLayout container;
    public final LinearLayout rowView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final FrameLayout accessoryFrame;
    public final View dividerView;

    public RowViews(LinearLayout container, LinearLayout rowView, ImageView iconView, TextView subtitleView, TextView titleView, FrameLayout accessoryFrame, View dividerView) {
        this.container = container;
        this.rowView = rowView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.accessoryFrame = accessoryFrame;
        this.dividerView = dividerView;
    }

    /**
     * Inflates a row for parent without attaching it; the caller adds container.
     */
    public static RowViews create(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.ultra_list_row, parent, false);
        return new RowViews((LinearLayout) root, root.findViewById(R.id.ultraRow), root.findViewById(R.id.ultraRowIcon),
                root.findViewById(R.id.ultraRowText), root.findViewById(R.id.ultraRowSecondary),
                root.findViewById(R.id.ultraRowAccessory), root.findViewById(R.id.ultraRowDivider));
    }

    @Override
    public LinearLayout getRoot() {
        return container;
    }
}
