package app.ui.row;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;

/**
 * Binding for one dedicated server row of the server list (layout_server_dedicated_row): the row,
 * its connect button, country flag, favourite mark, lock icon, subtitle and IP change icon. The
 * favourite mark, the subtitle and the IP change icon are optional and may be null.
 */
public final class RowViews implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton connectButton;
    public final ImageView flagIcon;
    public final ImageView favoriteIcon;
    public final ImageView lockIcon;
    public final TextView subtitle;
    public final ImageView ipChangeIcon;

    public RowViews(ConstraintLayout root, AppCompatButton connectButton, ImageView flagIcon, ImageView favoriteIcon, ImageView lockIcon, TextView subtitle, ImageView ipChangeIcon) {
        this.root = root;
        this.connectButton = connectButton;
        this.flagIcon = flagIcon;
        this.favoriteIcon = favoriteIcon;
        this.lockIcon = lockIcon;
        this.subtitle = subtitle;
        this.ipChangeIcon = ipChangeIcon;
    }

    /**
     * Inflates a row for parent without attaching it; the RecyclerView adds it.
     */
    public static RowViews inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_server_dedicated_row, parent, false);
        return new RowViews((ConstraintLayout) view, view.findViewById(R.id.server_row_connect), view.findViewById(R.id.server_row_flag),
                view.findViewById(R.id.server_row_favorite), view.findViewById(R.id.server_row_lock),
                view.findViewById(R.id.server_row_subtitle), view.findViewById(R.id.server_row_ip_change));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
