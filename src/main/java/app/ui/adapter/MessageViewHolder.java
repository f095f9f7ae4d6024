/*
 * One holder class serves three kinds of server-list row, chosen by which constructor built it:
 * viewType 0 binds a dedicated-IP header, 1 wires a free-month button, and 2 renders an in-app
 * message card. bind switches on that type and casts the row item and binding to match, so pairing
 * a holder with the wrong item class throws ClassCastException.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.billing.offers.ServerListPresenterCallbacks;
import app.databinding.MessageBinding;
import app.listeners.ClickListener;
import app.coordinator.AccountService;
import app.vpn.ui.VpnUtils;

import com.fenlano.app.data.model.InAppMessage;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import serverlist.ServerListListener;

public final class MessageViewHolder extends ServerListViewHolder {
    public final ViewBinding binding;
    public final ServerListListener listener;
    /**
     * Fixed by the constructor to 0, 1 or 2; bind treats any value other than 0 and 1 as a message
     * card.
     */
    public final int viewType;

    public MessageViewHolder(AccountService binding, ServerListPresenterCallbacks listener) {
        super(binding.getRoot());

        this.viewType = 0;
        this.binding = binding;
        this.listener = listener;
    }

    public MessageViewHolder(MessageBinding binding, ServerListPresenterCallbacks listener) {
        super(binding.getRoot());

        this.viewType = 1;
        this.binding = binding;
        this.listener = listener;
    }

    /**
     * The byte parameter tells this overload apart from the one above, which lets it set viewType
     * 2.
     */
    public MessageViewHolder(MessageBinding binding, ServerListPresenterCallbacks listener, byte type) {
        super(binding.getRoot());

        this.viewType = 2;
        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final void bind(RowItem listItem) {
        switch (viewType) {

            case 0:
                Intrinsics.checkNotNullParameter(listItem, "item");

                ServerListItemDedicatedHeader screenType = (ServerListItemDedicatedHeader) listItem;

                boolean enabled = screenType.needsWireGuard;
                AccountService binding = (AccountService) this.binding;

                TextView description = (TextView) binding.title;
                View button = (AppCompatButton) binding.actionButton;

                // A count of exactly 1 selects one string, and any other count, 0 included,
                // selects the other.
                description.setText(
                        screenType.count == 1 ? 2131951906:2131951905
                );

                ((TextView) binding.subtitle).setText(
                        enabled ? 2131951895:2131951893
                );

                // The action button is visible only when needsWireGuard is true; otherwise it is
                // GONE and takes no space, though its click listener is still set.
                button.setVisibility(enabled ? 0:8);

                button.setOnClickListener(
                        new ClickListener(4, this)
                );
                break;

            case 1:
                Intrinsics.checkNotNullParameter(listItem, "item");

                ServerListItemFreeMonth item = (ServerListItemFreeMonth) listItem;
                // Tapping the content button forwards this message to the listener's showMessage
                // through OptionClickListener action 2.
                InAppMessage message = item.message;

                ((AppCompatButton) ((MessageBinding) this.binding).content).setOnClickListener(
                        new OptionClickListener(
                                2,
                                this,
                                message
                        )
                );
                break;

            default:
                Intrinsics.checkNotNullParameter(listItem, "item");

                ServerListItemMessage cardItem = (ServerListItemMessage) listItem;
                InAppMessage message2 = cardItem.message;

                // Old children are removed first because the holder is reused; otherwise each bind
                // would stack another message view into the frame.
                MessageBinding binding2 = (MessageBinding) this.binding;
                ((FrameLayout) binding2.content).removeAllViews();

                ViewGroup content = (FrameLayout) binding2.content;
                Context context = ((FrameLayout) binding2.rootFrame).getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                // The two InAppMessageAction callbacks differ only in their last argument, 0 and
                // 1, and both carry this holder and the message.
                View view = VpnUtils.createMessageView(context,
                        message2,
                        true,
                        new InAppMessageAction(this, message2, 0),
                        new InAppMessageAction(this, message2, 1));

                content.addView(view);
                break;
        }
    }
}
