package app.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one server row of the server list (layout_server_item): the row, its server button,
 * the selection mark, the favourite mark and the country flag. The selection and favourite marks
 * are optional and may be null.
 */
public final class ServerItemBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final AppCompatButton btnServer;
    public final ImageView selectedIcon;
    public final ImageView favouriteIcon;
    public final ImageView flagView;

    public ServerItemBinding(ConstraintLayout container, AppCompatButton btnServer, ImageView selectedIcon, ImageView favouriteIcon, ImageView flagView) {
        this.container = container;
        this.btnServer = btnServer;
        this.selectedIcon = selectedIcon;
        this.favouriteIcon = favouriteIcon;
        this.flagView = flagView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return container;
    }
}
