package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding of the breach screen's section card (layout breach_section_card): a vertical card whose
 * first child is its title, hidden until a caller sets a text. BreachViews.createSection inflates
 * it and adds its rows below the title.
 */
public final class CardBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;

    public CardBinding(LinearLayout root, TextView title) {
        this.root = root;
        this.title = title;
    }

    /** Inflated without attaching: the caller adds the root to the parent itself. */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.breach_section_card, parent, false));
    }

    public static CardBinding bind(View rootView) {
        TextView title = rootView.findViewById(R.id.breach_card_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.breach_card_title));
        }
        return new CardBinding((LinearLayout) rootView, title);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
