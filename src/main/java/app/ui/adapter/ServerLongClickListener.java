package app.ui.adapter;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.offers.ServerListPresenterCallbacks;
import app.scroll.ScrollTarget;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.ServerListFragment;

import r0.e0_2;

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
        DismissListener dismissListener = holder.listener;

        if (!holder.selectionMode) {

            view.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            );

            boolean isFavourite = !config.isFavourite();
            holder.setFavourite(isFavourite);

            View button = (AppCompatButton) holder.binding.btnServer;
            button.setPressed(false);

            e6.b_2.a.b("item listener = " + dismissListener);
            if (dismissListener != null) {
                ServerListPresenterCallbacks presenterCallbacks = (ServerListPresenterCallbacks) dismissListener;
                ServerListFragment fragment = presenterCallbacks.fragment;
                if (!config.isDedicated()) {
                    // Remember the focused row so focus can be restored after the list changes.
                    if (android.support.v4.media.session.a_2.m(fragment.U())) {
                        View focusedChild = fragment.getBinding().serverList.getFocusedChild();
                        if (focusedChild != null) {
                            fragment.getBinding();
                            e0_2 focusedHolder = RecyclerView.M(focusedChild);
                            RecyclerView ownerList;
                            int position;
                            if (focusedHolder != null && (ownerList = focusedHolder.r) != null) {
                                position = ownerList.J(focusedHolder);
                            } else {
                                position = -1;
                            }
                            if (position != -1) {
                                String hostname = config.getHostname();
                                boolean firstSection = position < fragment.adapter.getItemCount();
                                ScrollTarget scrollTarget = new ScrollTarget();
                                scrollTarget.hostname = hostname;
                                scrollTarget.position = position;
                                scrollTarget.firstSection = firstSection;
                                fragment.pendingScrollTarget = scrollTarget;
                            }
                        }
                    }
                    fragment.getMainViewModel().toggleFavourite(config);
                }
            }
        }

        return true;
    }
}
