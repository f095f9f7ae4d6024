/*
 * Coroutine block that shows a text message on the server list screen. create copies the fragment
 * and stores the incoming string, and f builds a fresh instance and runs invokeSuspend at once.
 * When the binding has a messageView, the text fades in over 180 ms and a FadeOutRunnable runs at
 * the end of the fade. Without that view, a toast-type Message is shown through showMessage
 * instead.
 */
package app.billing.offers;

import android.widget.TextView;

import app.dialog.DialogType;
import app.dialog.IconType;
import app.dialog.Message;
import app.dialog.RawText;
import com.fenlano.app.R;
import com.fenlano.app.ui.main.ServerListFragment;

public final class ServerListMessageShower extends j5.i_2 implements q5.p_2 {
    public Object argument;
    public final ServerListFragment fragment;

    public ServerListMessageShower(ServerListFragment serverListFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = serverListFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        ServerListMessageShower messageShower = new ServerListMessageShower(this.fragment, continuation);
        messageShower.argument = obj;
        return messageShower;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerListMessageShower messageShower = (ServerListMessageShower) create((String) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        messageShower.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IconType iconType;
        String text = (String) this.argument;
        com.bumptech.glide.c_2.J(obj);
        ServerListFragment this$0 = this.fragment;
        TextView message = this$0.getBinding().messageView;
        if (message != null) {
            // Cancelling first keeps an earlier fade from finishing on top of the new text.
            message.animate().cancel();
            message.setText(text);
            // Alpha is set to 0 before the view is made visible (0 is View.VISIBLE), so the text
            // does not flash at full opacity before the fade starts.
            message.setAlpha(0.0f);
            message.setVisibility(0);
            message.animate().alpha(1.0f).setStartDelay(0L).setDuration(180L).withEndAction(new FadeOutRunnable(message, 0));
        } else {
            // Text equal to the all-favorited string gets the DEFAULT icon, and any other text
            // gets the INFO icon.
            if (r5.i_2.a(text, this$0.q(R.string.servers_all_favorited))) {
                iconType = IconType.DEFAULT;
            } else {
                iconType = IconType.INFO;
            }
            r5.i_2.e("text", text);
            this$0.showMessage(new Message(DialogType.TOAST, null, new RawText(text), null, null, null, null, null, iconType, null, null, 3832));
        }
        return d5.l_2.a;
    }
}
