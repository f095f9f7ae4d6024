package app.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for a rounded section of the Ultra lists (ultra_list_section): the section column and
 * its header text, hidden until a title is set.
 */
public final class SectionViews implements ViewBinding {
    public final LinearLayout container;
    public final TextView titleView;

    public SectionViews(LinearLayout container, TextView titleView) {
        this.container = container;
        this.titleView = titleView;
    }

    /**
     * Inflates a section for parent without attaching it; the caller adds container.
     */
    public static SectionViews create(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.ultra_list_section, parent, false);
        return new SectionViews((LinearLayout) root, root.findViewById(R.id.ultraSectionTitle));
    }

    @Override
    public LinearLayout getRoot() {
        return container;
    }
}
