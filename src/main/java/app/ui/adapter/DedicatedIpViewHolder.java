/*
 * Binds a pending dedicated-IP row: the button gets fixed text and background, a lock icon is
 * shown while the favourite and IP-change icons are hidden, and the flag loads through Glide. A
 * button click opens an info sheet for the IP through OptionClickListener action 1, provided the
 * holder was given a listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.offers.ServerListPresenterCallbacks;
import app.listeners.ClickListener;
import app.ui.listeners.FocusChangeListener;
import app.ui.row.RowViews;
import app.ui.FlagUtils;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import serverlist.ServerListListener;

public final class DedicatedIpViewHolder extends ServerListViewHolder {
    public final RowViews binding;
    public final ServerListListener listener;
    /**
     * When true, bind fades the whole row to 45% opacity; otherwise the row is drawn fully opaque.
     */
    public boolean dimmed;

    public DedicatedIpViewHolder(RowViews binding, ServerListPresenterCallbacks listener) {
        super(binding.getRoot());

        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final void bind(RowItem listItem) {
        Intrinsics.checkNotNullParameter(listItem, "item");
        // The cast throws ClassCastException if the adapter hands this holder any other row type.
        DedicatedIp ip = ((ServerListItemDedicatedPending) listItem).ip;

        RowViews binding = this.binding;

        View root2 = (ConstraintLayout) binding.root;
        View root = (ConstraintLayout) binding.root;

        ImageView flag = (ImageView) binding.flagIcon;

        Context context = root2.getContext();

        ImageView check = (ImageView) binding.favoriteIcon;

        if (check != null) check.setVisibility(8);

        root.setAlpha(dimmed ? 0.45f : 1f);
        // The flag always stays at 65% opacity, and this multiplies with any row dimming.
        flag.setAlpha(0.65f);

        ((ImageView) binding.lockIcon).setVisibility(0);

        AppCompatButton button = (AppCompatButton) binding.connectButton;
        button.setBackgroundResource(2131230913);
        button.setText(2131951896);

        String[] description = new String[]{
                context.getString(2131951894),
                ip.title,
                context.getString(2131951896)
        };
        // Null parts are dropped before joining with ", ", so a null title gives a two-part
        // description; the -1 limit means nothing is truncated.
        button.setContentDescription(CollectionsKt.joinToString(ArraysKt.filterNotNull(description), ", ", "", "", -1, "...", null));

        RequestBuilder<Drawable> request = Glide
                .with(flag)
                .load(FlagUtils.getFlagResource(context, ip.flag));

        RequestBuilder<Drawable> transition = request.fitCenter();

        DrawableTransitionOptions option = DrawableTransitionOptions.withCrossFade();
        transition.transition(option).into(flag);

        com.bumptech.glide.c_2.a(binding, button.isFocused());

        button.setOnFocusChangeListener(
                new FocusChangeListener(2, this)
        );
        // Touch and long-click handlers are cleared so a reused row button keeps none from an
        // earlier bind, and a tap goes straight to the click listener.
        button.setOnTouchListener(null);

        button.setOnClickListener(
                new OptionClickListener(1, this, ip)
        );

        button.setOnLongClickListener(null);
        button.setLongClickable(false);

        com.bumptech.glide.c_2.b(binding, null);

        ImageView badge = (ImageView) binding.ipChangeIcon;
        // The binding may carry no such icon, so it is hidden only when present.
        if (badge != null) {
            badge.setVisibility(8);
        }

        root2.setOnClickListener(
                new ClickListener(5, this)
        );
    }
}
