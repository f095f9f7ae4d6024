/*
 * Holds a row whose view needs no per-item data, so bind changes nothing on screen.
 */
package app.ui.adapter;

import android.view.View;

public final class PlaceholderViewHolder extends ServerListViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(RowItem rowItem) {
        r5.i_2.e("item", rowItem);
    }
}
