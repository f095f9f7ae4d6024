package app.coordinator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for a heading row of the server list (layout_server_list_heading): a title, a subtitle
 * and an action button under them.
 */
public final class AccountService implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final AppCompatButton actionButton;

    public AccountService(ConstraintLayout root, TextView title, TextView subtitle, AppCompatButton actionButton) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
    }

    /**
     * Inflates a heading for parent without attaching it; the RecyclerView adds it.
     */
    public static AccountService inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_server_list_heading, parent, false);
        return new AccountService((ConstraintLayout) view, view.findViewById(R.id.server_list_heading_title),
                view.findViewById(R.id.server_list_heading_subtitle), view.findViewById(R.id.server_list_heading_action));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
