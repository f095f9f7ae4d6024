/*
 * Turns each emitted billing Message into an error dialog on the fragment. The text comes from
 * either a literal string or a string resource. It is wrapped in a dialog.Message of type ERROR
 * with a single action and handed to fragment.showDialog.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import billing.Message;
import app.billing.ui.ResIdMessage;
import app.billing.ui.TextMessage;
import app.dialog.Action;
import app.dialog.DialogType;
import app.dialog.RawText;
import app.dialog.ResourceText;
import app.server.rpc.IllegalStateError;

public final class ErrorDialogJob extends j5.i_2 implements q5.p_2 {
    public Object value;
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        ErrorDialogJob nc = new ErrorDialogJob(this.fragment, continuation);
        nc.value = coroutineSuspended;
        return nc;
    }

    @Override
    public final Object f(Object value2, Object cont) {
        ErrorDialogJob nc = (ErrorDialogJob) create((Message) value2, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        String tg;
        Message words = (Message) this.value;
        com.bumptech.glide.c_2.J(cont);
        DialogType dialogType = DialogType.ERROR;
        Context context = this.fragment.U();
        LayoutInflater inflater = LayoutInflater.from(context);
        float density = context.getResources().getDisplayMetrics().density;
        // TextMessage supplies its text directly and ResIdMessage is resolved through the
        // Context's getString; any other subtype throws IllegalStateError before a dialog is
        // built.
        if (words instanceof TextMessage) {
            tg = ((TextMessage) words).text;
        } else if (words instanceof ResIdMessage) {
            tg = context.getString(((ResIdMessage) words).itemRes);
        } else {
            throw new IllegalStateError(6);
        }
        // dialog.Message is a different class from the billing Message read above; the body is the
        // resolved text as RawText, and the one Action carries a ResourceText label built from a
        // resource id and e5.i_2.R of an empty array.
        this.fragment.showDialog(new dialog.Message(dialogType, null, new RawText(tg), null, null, new Action(new ResourceText(2131952668, e5.i_2.R(new Object[0]))), null, null, null, null, null, 4056));
        return d5.l_2.a;
    }

    public ErrorDialogJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
