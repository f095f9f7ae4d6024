/*
 * Holds a row whose view needs no per-item data, so bind changes nothing on screen.
 */
package app.ui.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderViewHolder extends ServerListViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(RowItem rowItem) {
        Intrinsics.checkNotNullParameter(rowItem, "item");
    }
}
