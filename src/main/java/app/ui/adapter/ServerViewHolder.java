/*
 * Binds a server row: it shows the country name and flag, marks the row whose hostname matches
 * selectedHostname, styles the button for its favourite state, and in selection mode adds an end
 * icon and a spoken description. Taps go through OptionClickListener action 0, long presses
 * through ServerLongClickListener, and raw touches through a fresh ClickTarget that presses the
 * button and calls performClick on release. The long-press listener also calls setFavourite to
 * flip the style before the data changes.
 */
package app.ui.adapter;

import app.ui.FlagUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.offers.ServerListPresenterCallbacks;
import app.databinding.ServerItemBinding;
import app.listeners.ClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.internal.Intrinsics;

import serverlist.ServerListListener;

import com.fenlano.app.data.model.response.ServerConfig;

public final class ServerViewHolder extends ServerListViewHolder {
    public final ServerItemBinding binding;
    public final ServerListListener listener;
    /**
     * Read on each bind and by both click listeners: in selection mode a tap opens the order page
     * and a long press does nothing.
     */
    public boolean selectionMode;
    /** Written by the adapter before each bind. */
    public boolean dimmed;
    /**
     * Hostname of the row that shows the selected icon; the comparison is null-safe.
     */
    public String selectedHostname;

    public ServerViewHolder(ServerItemBinding binding, ServerListPresenterCallbacks listener) {
        super(binding.getRoot());

        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final void bind(RowItem listItem) {
        Intrinsics.checkNotNullParameter(listItem, "item");
        ServerConfig config = ((ServerListItemConfig) listItem).config;

        ServerItemBinding binding = this.binding;

        ImageView selectedIcon = (ImageView) binding.selectedIcon;
        ImageView flagView = (ImageView) binding.flagView;
        AppCompatButton button = (AppCompatButton) binding.btnServer;

        // Layouts without a selectedIcon skip the selection mark.
        if (selectedIcon != null) {

            boolean selected = Intrinsics.areEqual(config.getHostname(), selectedHostname);
            selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        // Favourite styling runs before the selection-mode block, so in selection mode that
        // block's end icon replaces any favourite icon setFavourite put on the button.
        setFavourite(config.isFavourite());

        // The description is cleared first so a reused row keeps one only when selection mode sets
        // it below.
        button.setContentDescription(null);
        button.setText(config.getCountry());

        com.bumptech.glide.RequestManager requestManager = Glide.with(flagView);
        Context context = flagView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        RequestBuilder<Drawable> request = requestManager.load(FlagUtils.getFlagResource(context, config.getFlagUrl()));

        RequestBuilder<Drawable> transition = request.fitCenter();

        DrawableTransitionOptions option = DrawableTransitionOptions.withCrossFade();

        transition.transition(option).into(flagView);

        button.setOnClickListener(new OptionClickListener(
                        0,
                        this,
                        config
                )
        );

        if (selectionMode) {
            Context context_2 = button.getContext();

            Drawable drawable = context_2.getDrawable(2131231366);
            if (drawable != null) {
                // mutate keeps the tint below from changing other drawables loaded from the same
                // resource.
                drawable = drawable.mutate();
            }

            // 16 dp is converted to pixels and truncated; e.g. density 2.625 gives 42.
            int size = (int) (16 * context_2.getResources().getDisplayMetrics().density);

            if (drawable != null) {
                // Bounds must be set by hand because setCompoundDrawablesRelative uses the
                // drawable's current bounds, not its intrinsic size.
                drawable.setBounds(0, 0, size, size);
            }

            if (drawable != null) {
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                        context_2.getColor(2131100626),
                        PorterDuff.Mode.SRC_IN
                );
                drawable.setColorFilter(colorFilter);
            }

            button.setCompoundDrawablesRelative(null, null, drawable, null);

            String description = config.getCountry() + ", " + context_2.getString(2131952656);
            button.setContentDescription(description);
        }

        button.setOnLongClickListener(
                new ServerLongClickListener(this, config)
        );

        ((ConstraintLayout) binding.container).setOnClickListener(
                new ClickListener(3, this)
        );

        // A new ClickTarget is attached on each bind; it consumes touches, so taps reach the
        // button's click listener through its performClick on release.
        button.setOnTouchListener(new ClickTarget());
    }

    /**
     * Styles the button for the given favourite state: background and compound tint always, then
     * either the separate favourite icon or, when the layout has none, an end drawable and text
     * colour.
     */
    public final void setFavourite(boolean favourite) {
        ServerItemBinding vm = binding;

        AppCompatButton button = (AppCompatButton) vm.btnServer;

        Intrinsics.checkNotNullExpressionValue(button, "btnServer");

        Context context = button.getContext();

        int drawableRes = favourite ? 2131230914 : 2131230911;
        button.setBackground(context.getDrawable(drawableRes));

        int colorRes = favourite ? 2131099710 : 2131099709;
        ColorStateList tintList = AppCompatResources.getColorStateList(context, colorRes);

        button.setCompoundDrawableTintList(tintList);

        ImageView favouriteIcon = (ImageView) vm.favouriteIcon;
        if (favouriteIcon != null) {

            int visibility = favourite ? 0 : 8;
            favouriteIcon.setVisibility(visibility);

        } else {
            int uiMode = context.getResources().getConfiguration().uiMode;

            // 48 masks the night bits and 32 means night, so only a favourite in night mode gets
            // the second icon; every other case uses the first.
            boolean nightMode = (uiMode & 48) == 32;

            int iconRes = favourite && nightMode ? 2131231269 : 2131231268;
            Drawable drawable = context.getDrawable(iconRes);

            if (drawable != null) {
                // Mutated before the alpha change so other users of this resource stay opaque.
                drawable = drawable.mutate();
            }

            if (!favourite && drawable != null) {
                // A non-favourite keeps a fully transparent icon rather than none, so the drawable
                // still takes its space and the text does not shift.
                drawable.setAlpha(0);
            }

            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
            );

            int textColorRes = favourite ? 2131099711 : 2131099712;
            ColorStateList textColor = AppCompatResources.getColorStateList(context, textColorRes);

            button.setTextColor(textColor);
        }
    }
}
