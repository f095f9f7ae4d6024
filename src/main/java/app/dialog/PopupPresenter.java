package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.fenlano.app.R;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Shows dialog messages one at a time per activity. Each activity has a DialogQueue: a message
 * enqueued while another is on screen waits, and DismissListener shows the next one when the
 * current dialog closes.
 */
public final class PopupPresenter {
    /** The queue of each activity; weak keys, so a destroyed activity's queue goes with it. */
    public static final WeakHashMap<Activity, DialogQueue> instances = new WeakHashMap<>();

    private PopupPresenter() {
    }

    /** A filled rectangle with rounded corners: color is an ARGB value, radius in pixels. */
    public static GradientDrawable createRoundedBackground(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** Shows the message now, or after the messages already waiting for this activity. */
    public static void enqueue(Activity activity, Message message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DialogQueue queue = instances.get(activity);
        if (queue == null) {
            queue = new DialogQueue();
            instances.put(activity, queue);
        }
        if (queue.current != null) {
            queue.queue.addLast(message);
            return;
        }
        queue.current = message;
        showMessage(activity, message, queue);
    }

    public static ScreenType screenType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return ScreenType.TV;
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? ScreenType.TABLET : ScreenType.PHONE;
    }

    /**
     * Builds and shows the dialog of one message. A button click marks the message handled, closes
     * the dialog and runs the button's action; any other close runs the message's onDismiss (or
     * the secondary action) through DismissListener. A non-blocking message also closes on a tap
     * outside.
     */
    public static void showMessage(Activity activity, Message message, DialogQueue queue) {
        ScreenType screenType = screenType(activity);
        Dialog dialog = new Dialog(activity);
        BooleanRef handled = new BooleanRef();
        DialogLayoutBuilder builder = new DialogLayoutBuilder(activity, message, screenType, action -> {
            handled.element = true;
            dialog.dismiss();
            ((Action) action).run.invoke();
            return Unit.INSTANCE;
        }, () -> {
            dialog.cancel();
            return Unit.INSTANCE;
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(builder.buildContent());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(!message.blocking);
        dialog.setOnDismissListener(new DismissListener(handled, message, activity, queue));
        Window window = dialog.getWindow();
        if (window != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            window.setBackgroundDrawable(createRoundedBackground(activity.getColor(R.color.popup_background), 28 * density));
            if (screenType != ScreenType.PHONE) {
                window.setLayout((int) (440 * density), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
        if (screenType == ScreenType.TV && builder.primaryButton != null) {
            builder.primaryButton.requestFocus();
        }
    }
}
