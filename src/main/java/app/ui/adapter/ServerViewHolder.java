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

import com.fenlano.app.data.model.response.ServerConfig;

public final class ServerViewHolder extends BaseViewHolder {
    public final ServerItemBinding binding;
    public final DismissListener listener;
    public boolean selectionMode;
    public String selectedHostname;

    public ServerViewHolder(ServerItemBinding binding, ServerListPresenterCallbacks listener) {
        super(binding.getRoot());

        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final void bind(ListItem listItem) {
        r5.i_2.e("item", listItem);
        ServerConfig config = ((ServerItem) listItem).config;

        ServerItemBinding binding = this.binding;

        ImageView selectedIcon = (ImageView) binding.selectedIcon;
        ImageView flagView = (ImageView) binding.flagView;
        AppCompatButton button = (AppCompatButton) binding.btnServer;

        if (selectedIcon != null) {

            boolean selected = r5.i_2.a(config.getHostname(), selectedHostname);
            selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        setFavourite(config.isFavourite());

        button.setContentDescription(null);
        button.setText(config.getCountry());

        com.bumptech.glide.l_2 requestManager = com.bumptech.glide.b_2.c(flagView);
        Context context = flagView.getContext();
        r5.i_2.d("getContext(...)", context);

        y1.a_2 request = requestManager.m(FlagUtils.getFlagResource(context, config.getFlagUrl()));

        com.bumptech.glide.j transition = (com.bumptech.glide.j) request.m(p1.n_2.b, new p1.u_2(), true);

        com.bumptech.glide.a_2 option = new com.bumptech.glide.a_2();
        option.m = new u3.c_2(2, false);

        transition.C(option).z(flagView);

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
                drawable = drawable.mutate();
            }

            int size = (int) (16 * context_2.getResources().getDisplayMetrics().density);

            if (drawable != null) {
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

        button.setOnTouchListener(new ClickTarget());
    }

    public final void setFavourite(boolean favourite) {
        ServerItemBinding vm = binding;

        AppCompatButton button = (AppCompatButton) vm.btnServer;

        r5.i_2.d("btnServer", button);

        Context context = button.getContext();

        int drawableRes = favourite ? 2131230914 : 2131230911;
        button.setBackground(context.getDrawable(drawableRes));

        int colorRes = favourite ? 2131099710 : 2131099709;
        ColorStateList tintList = M0.f_2.v(context, colorRes);

        button.setCompoundDrawableTintList(tintList);

        ImageView favouriteIcon = (ImageView) vm.favouriteIcon;
        if (favouriteIcon != null) {

            int visibility = favourite ? 0 : 8;
            favouriteIcon.setVisibility(visibility);

        } else {
            int uiMode = context.getResources().getConfiguration().uiMode;

            boolean nightMode = (uiMode & 48) == 32;

            int iconRes = favourite && nightMode ? 2131231269 : 2131231268;
            Drawable drawable = context.getDrawable(iconRes);

            if (drawable != null) {
                drawable = drawable.mutate();
            }

            if (!favourite && drawable != null) {
                drawable.setAlpha(0);
            }

            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
            );

            int textColorRes = favourite ? 2131099711 : 2131099712;
            ColorStateList textColor = M0.f_2.v(context, textColorRes);

            button.setTextColor(textColor);
        }
    }
}
