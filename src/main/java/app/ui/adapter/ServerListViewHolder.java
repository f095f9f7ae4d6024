/*
 * Base row holder: every list view type implements bind to fill itself from one RowItem.
 */
package app.ui.adapter;

import android.view.View;

import r0.e0_2;

public abstract class ServerListViewHolder extends e0_2 {
    public abstract void bind(RowItem rowItem);

    public ServerListViewHolder(View view) {
        super(view);
    }
}
