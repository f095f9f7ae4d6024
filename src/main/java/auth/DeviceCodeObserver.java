package auth;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.TvDialogs;
import app.login.CountdownTask;
import app.login.Ended;
import app.login.Showing;

import com.fenlano.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Shows the TV device-code sign-in state of the sign-in screen: a Showing state puts the code, the
 * address to open and the countdown on screen; an Ended state stops the countdown and shows why in
 * a dialog, after which the request-code button asks for a new code; null hides the code.
 */
public final class DeviceCodeObserver implements Function1 {
    public final Handler handler;
    public final CountdownTask countdown;
    public final LinearLayout codeLayout;
    /** The error dialog on screen, if any; a new state dismisses it. */
    public final ObjectRef dialogHolder;
    public final ImageView codeImage;
    public final TextView codeText;
    public final Activity activity;
    public final TextView statusText;
    /** The deadline of the shown code in elapsed-realtime milliseconds, shared with the countdown. */
    public final LongRef deadline;
    public final TextView requestButton;
    public final TextView timerText;

    public DeviceCodeObserver(Handler handler, CountdownTask countdown, LinearLayout codeLayout, ObjectRef dialogHolder,
            ImageView codeImage, TextView codeText, Activity activity, TextView statusText, LongRef deadline,
            TextView requestButton, TextView timerText) {
        this.handler = handler;
        this.countdown = countdown;
        this.codeLayout = codeLayout;
        this.dialogHolder = dialogHolder;
        this.codeImage = codeImage;
        this.codeText = codeText;
        this.activity = activity;
        this.statusText = statusText;
        this.deadline = deadline;
        this.requestButton = requestButton;
        this.timerText = timerText;
    }

    @Override
    public final Object invoke(Object state) {
        AlertDialog shown = (AlertDialog) this.dialogHolder.element;
        if (shown != null) {
            shown.dismiss();
        }
        this.dialogHolder.element = null;
        this.handler.removeCallbacks(this.countdown);
        if (state instanceof Showing) {
            Showing showing = (Showing) state;
            this.deadline.element = showing.endsAt;
            this.codeLayout.setVisibility(View.VISIBLE);
            this.codeText.setText(showing.userCode);
            this.statusText.setText(this.activity.getString(R.string.login_qr_hint, showing.shortAddress));
            // The QR image of showing.qrAddress needs a QR encoder, which the build does not have
            // yet; until then the image stays empty and the typed address is the way in.
            this.codeImage.setContentDescription(showing.qrAddress);
            this.timerText.setVisibility(View.VISIBLE);
            this.countdown.run();
        } else if (state instanceof Ended) {
            this.deadline.element = 0L;
            this.codeText.setText("");
            this.timerText.setVisibility(View.INVISIBLE);
            String message = this.activity.getString(((Ended) state).messageId);
            this.statusText.setText(message);
            if (!this.activity.isFinishing()) {
                this.dialogHolder.element = TvDialogs.buildSimpleDialogDefault(this.activity, null, message,
                        this.activity.getString(android.R.string.ok), this::focusRequestButton, null,
                        TvDialogs.NO_NEUTRAL | TvDialogs.NO_NEGATIVE);
            }
        } else {
            this.deadline.element = 0L;
            this.codeLayout.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    /** After an error dialog the request-code button takes focus, so a D-pad user can ask again. */
    private Unit focusRequestButton() {
        this.requestButton.requestFocus();
        return Unit.INSTANCE;
    }
}
