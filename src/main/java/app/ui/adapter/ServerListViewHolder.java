/*
 * Base row holder: every list view type implements bind to fill itself from one RowItem.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ServerListViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(RowItem rowItem);

    public ServerListViewHolder(View view) {
        super(view);
    }
}
