package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.offers.ServerListPresenterCallbacks;
import app.listeners.ClickListener;
import app.listeners.FocusChangeListener;
import app.rows.RowViews;
import app.ui.FlagUtils;

import com.fenlano.app.data.model.response.DedicatedIp;

public final class DedicatedIpViewHolder extends BaseViewHolder {
    public final RowViews binding;
    public final DismissListener listener;
    public boolean greyedOut;

    public DedicatedIpViewHolder(RowViews binding, ServerListPresenterCallbacks listener) {
        super(binding.getRoot());

        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final void bind(ListItem listItem) {
        r5.i_2.e("item", listItem);
        DedicatedIp ip = ((DedicatedIpItem) listItem).ip;

        RowViews binding = this.binding;

        View root2 = (ConstraintLayout) binding.root;
        View root = (ConstraintLayout) binding.root;

        ImageView flag = (ImageView) binding.flag;

        Context context = root2.getContext();

        ImageView check = (ImageView) binding.check;

        if (check != null) check.setVisibility(8);

        root.setAlpha(greyedOut ? 0.45f : 1f);
        flag.setAlpha(0.65f);

        ((ImageView) binding.icon).setVisibility(0);

        AppCompatButton button = (AppCompatButton) binding.button;
        button.setBackgroundResource(2131230913);
        button.setText(2131951896);

        String[] description = new String[]{
                context.getString(2131951894),
                ip.title,
                context.getString(2131951896)
        };
        button.setContentDescription(e5.j.p0(e5.i_2.O(description), ", ", null, null, null, 62));

        y1.a_2 request = com.bumptech.glide.b_2
                .c(flag)
                .m(FlagUtils.getFlagResource(context, ip.flag));

        com.bumptech.glide.j transition = (com.bumptech.glide.j) request.m(
                p1.n_2.b,
                new p1.u_2(),
                true
        );

        com.bumptech.glide.a_2 option = new com.bumptech.glide.a_2();
        option.m = new u3.c_2(2, false);
        transition.C(option).z(flag);

        com.bumptech.glide.c_2.a(binding, button.isFocused());

        button.setOnFocusChangeListener(
                new FocusChangeListener(2, this)
        );
        button.setOnTouchListener(null);

        button.setOnClickListener(
                new OptionClickListener(1, this, ip)
        );

        button.setOnLongClickListener(null);
        button.setLongClickable(false);

        com.bumptech.glide.c_2.b(binding, null);

        ImageView badge = (ImageView) binding.badge;
        if (badge != null) {
            badge.setVisibility(8);
        }

        root2.setOnClickListener(
                new ClickListener(5, this)
        );
    }
}
