package auth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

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
            // The QR image carries the full address (with the code), so a phone camera opens it
            // directly; the typed address stays the way in when no image can be made.
            this.codeImage.setImageBitmap(qrBitmap(showing.qrAddress, QR_SIZE));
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

    /** Width and height of the QR bitmap in pixels (the image view scales it). */
    public static final int QR_SIZE = 512;

    /**
     * Encodes text as a black-on-white QR code of size by size pixels; null when there is no text
     * or it cannot be encoded.
     */
    public static Bitmap qrBitmap(String text, int size) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** After an error dialog the request-code button takes focus, so a D-pad user can ask again. */
    private Unit focusRequestButton() {
        this.requestButton.requestFocus();
        return Unit.INSTANCE;
    }
}
