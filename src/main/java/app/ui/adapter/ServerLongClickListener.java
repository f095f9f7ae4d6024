/*
 * Long-press handler for a server row. Outside selection mode it plays haptic feedback, flips the
 * row's favourite look at once, and, for non-dedicated servers with a listener, asks the view
 * model to toggle the favourite after noting which row held focus. In selection mode it changes
 * nothing. It always returns true, so the long press is consumed.
 */
package app.ui.adapter;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.offers.ServerListPresenterCallbacks;
import app.scroll.ScrollTarget;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.ServerListFragment;

import serverlist.ServerListListener;

public final class ServerLongClickListener implements View.OnLongClickListener {
    public final ServerViewHolder holder;
    public final ServerConfig config;

    public ServerLongClickListener(
            ServerViewHolder holder,
            ServerConfig config
    ) {
        this.holder = holder;
        this.config = config;
    }

    @Override
    public final boolean onLongClick(View view) {
        ServerListListener dismissListener = holder.listener;

        if (!holder.selectionMode) {

            // Both flags make the feedback play even when haptics are turned off for the view or
            // system-wide.
            view.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            );

            // The row is restyled from the negated current state before the view model changes, so
            // the star flips immediately; dedicated servers get only this visual flip.
            boolean isFavourite = !config.isFavourite();
            holder.setFavourite(isFavourite);

            View button = (AppCompatButton) holder.binding.btnServer;
            // Clears the pressed state left by the held touch.
            button.setPressed(false);

            timber.log.Timber.Forest.d("item listener = " + dismissListener);
            if (dismissListener != null) {
                ServerListPresenterCallbacks presenterCallbacks = (ServerListPresenterCallbacks) dismissListener;
                ServerListFragment fragment = presenterCallbacks.fragment;
                if (!config.isDedicated()) {
                    // Remember the focused row so focus can be restored after the list changes.
                    if (android.support.v4.media.session.a_2.m(fragment.requireContext())) {
                        View focusedChild = fragment.getBinding().recyclerView.getFocusedChild();
                        if (focusedChild != null) {
                            fragment.getBinding();
                            RecyclerView.ViewHolder focusedHolder = fragment.getBinding().recyclerView.getChildViewHolder(focusedChild);
                            int position;
                            if (focusedHolder != null) {
                                position = focusedHolder.getAbsoluteAdapterPosition();
                            } else {
                                position = -1;
                            }
                            // -1 (NO_POSITION) means the focused holder has no adapter position,
                            // and then nothing is recorded.
                            if (position != -1) {
                                String hostname = config.getHostname();
                                // Positions below the server adapter's item count fall in the
                                // first section; e.g. with 10 items, position 4 is in the first
                                // section and 12 is not.
                                boolean firstSection = position < fragment.getServerAdapter().getItemCount();
                                ScrollTarget scrollTarget = new ScrollTarget();
                                scrollTarget.hostname = hostname;
                                scrollTarget.position = position;
                                scrollTarget.firstSection = firstSection;
                                fragment.pendingScrollTarget = scrollTarget;
                            }
                        }
                    }
                    fragment.getViewModel().toggleFavourite(config);
                }
            }
        }

        return true;
    }
}
