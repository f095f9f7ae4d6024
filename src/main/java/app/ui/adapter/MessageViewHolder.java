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
import app.panel.PanelViews;
import app.vpn.ui.VpnUtils;

import com.fenlano.app.data.model.InAppMessage;

public final class MessageViewHolder extends BaseViewHolder {
    public final y0.a_2 binding;
    public final DismissListener listener;
    public final int viewType;

    public MessageViewHolder(PanelViews binding, ServerListPresenterCallbacks listener) {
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

    public MessageViewHolder(MessageBinding binding, ServerListPresenterCallbacks listener, byte type) {
        super(binding.getRoot());

        this.viewType = 2;
        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final void bind(ListItem listItem) {
        switch (viewType) {

            case 0:
                r5.i_2.e("item", listItem);

                ScreenType screenType = (ScreenType) listItem;

                boolean enabled = screenType.enabled;
                PanelViews binding = (PanelViews) this.binding;

                TextView description = (TextView) binding.titleView;
                View button = (AppCompatButton) binding.actionView;

                description.setText(
                        screenType.type == 1 ? 2131951906:2131951905
                );

                ((TextView) binding.detailView).setText(
                        enabled ? 2131951895:2131951893
                );

                button.setVisibility(enabled ? 0:8);

                button.setOnClickListener(
                        new ClickListener(4, this)
                );
                break;

            case 1:
                r5.i_2.e("item", listItem);

                MessageItem item = (MessageItem) listItem;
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
                r5.i_2.e("item", listItem);

                MessageCardItem cardItem = (MessageCardItem) listItem;
                InAppMessage message2 = cardItem.message;

                MessageBinding binding2 = (MessageBinding) this.binding;
                ((FrameLayout) binding2.content).removeAllViews();

                ViewGroup content = (FrameLayout) binding2.content;
                Context context = ((FrameLayout) binding2.rootFrame).getContext();
                r5.i_2.d("getContext(...)", context);

                View view = VpnUtils.createMessageView(context,
                        message2,
                        true,
                        new MessageActionCallback(this, message2, 0),
                        new MessageActionCallback(this, message2, 1));

                content.addView(view);
                break;
        }
    }
}
