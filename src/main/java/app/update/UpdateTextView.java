package app.update;

import android.widget.TextView;

import app.auth.remote.SwitchLambda;
import app.common.AccountService;
import app.views.ViewHolder;

import i.e_2;
import i.f_2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sets the text made by the formatter for index on the target view.
 */
public final class UpdateTextView extends j5.i_2 implements q5.p_2 {
    public final int index;
    public final AccountService holder;

    public UpdateTextView(AccountService accountService, int i, h5.e_2 continuation) {
        super(2, continuation);
        this.holder = accountService;
        this.index = i;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        return new UpdateTextView(this.holder, this.index, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        UpdateTextView updateTextView = (UpdateTextView) create((CoroutineScope) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        updateTextView.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        AccountService accountService = this.holder;
        int i = accountService.kind;
        int i3 = this.index;
        switch (i) {
            // Kind 21 targets a view holder's TextView directly.
            case 21:
                ViewHolder viewHolder = (ViewHolder) accountService.target;
                ((TextView) viewHolder.textView).setText((CharSequence) ((SwitchLambda) accountService.formatter).g(Integer.valueOf(i3)));
                break;
            default:
                // Otherwise the text is stored in the item state first, so a view bound later
                // still gets it; the view is updated now only if it exists.
                f_2 item = (f_2) accountService.target;
                CharSequence charSequence = (CharSequence) ((SwitchLambda) accountService.formatter).g(Integer.valueOf(i3));
                e_2 itemState = item.r;
                itemState.e = charSequence;
                TextView textView = itemState.v;
                if (textView != null) {
                    textView.setText(charSequence);
                    break;
                }
                break;
        }
        return d5.l_2.a;
    }
}
