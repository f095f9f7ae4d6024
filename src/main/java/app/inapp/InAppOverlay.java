/*
 * Shows one in-app message at a time as a dimmed full-screen layer over the activity's content,
 * and closes it again. show builds the views, registers a back callback and schedules the start of
 * a five-second countdown. The close button, back press and countdown end all go through
 * dismissOverlay and share a closed flag, so only the first close does any work. The static
 * currentOverlay marks the slot as taken; it is cleared on dismissal or when the overlay leaves
 * the window.
 */
package app.inapp;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlano.app.R;
import com.fenlano.app.data.model.InAppMessage;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;

import app.dispatch.TaskRunnable;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.billing.offers.SignInResponseHandler;

public abstract class InAppOverlay {
    /**
     * Each overlay that show puts on screen is added here in insertion order; this class removes
     * none of them.
     */
    public static final LinkedHashSet<FrameLayout> activeOverlays = new LinkedHashSet<>();
    public static FrameLayout currentOverlay;

    public static final void dismissOverlay(Ref.BooleanRef booleanRef, Handler handler, Ref.ObjectRef<OnBackPressedCallback> objectRef, final FrameLayout overlay, SignInResponseHandler onDismiss, final ViewGroup root, boolean fromUserAction) {
        // The first call sets the flag; each later call from the button, back or countdown returns
        // here without touching the views.
        if (booleanRef.element) {
            return;
        }
        booleanRef.element = true;
        // Drops the pending countdown start, so a close within the first 300 ms means the ring is
        // never armed.
        handler.removeCallbacksAndMessages(null);
        OnBackPressedCallback backPressCallback = objectRef.element;
        if (backPressCallback == null) {
            // show assigns the back callback before any close route can be triggered, so this
            // throw is reached only if that order changes.
            Intrinsics.throwUninitializedPropertyAccessException("back");
            backPressCallback = null;
        }
        backPressCallback.remove();
        // The view stays attached while it fades out over 250 ms; the TaskRunnable end action gets
        // the root and the overlay when the fade ends.
        overlay.animate().alpha(0.0f).setDuration(250L).withEndAction(new TaskRunnable(18, root, overlay));
        // Cleared now rather than after the fade, so a new message can be shown while this one is
        // still fading.
        currentOverlay = null;
        // Runs after all cleanup and at most once per overlay: true for the button or back, false
        // for the countdown.
        onDismiss.invoke(fromUserAction);
    }

    /**
     * Plays a celebration over the activity: a dimmed layer holding the message's card (title, body, the countdown
     * ring and a close button) fades in; then the confetti starts when the message asks for it and the ring counts
     * down until the overlay closes by itself (ShowOverlayRunnable). The close button and back close it as a user
     * action; onDismiss hears once whether a user closed it. Nothing is shown while another overlay is on screen.
     */
    public static void show(AppCompatActivity activity, InAppMessage message, SignInResponseHandler onDismiss) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Returns quietly when the content view is missing or another overlay holds the slot;
        // onDismiss is not called in that case.
        if (root == null || currentOverlay != null) {
            return;
        }
        // Sizes below are dp times density; e.g. at density 2.0 the 24 dp padding is 48 px and the
        // card is 600 px wide.
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(activity.getColor(R.color.whats_new_dim));
        // Clickable, so taps on the dim area are consumed instead of reaching the views
        // underneath; such taps do not close the overlay.
        overlay.setClickable(true);
        overlay.setAlpha(0.0f);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * density);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(activity.getColor(android.R.color.white));
        background.setCornerRadius(20 * density);
        card.setBackground(background);
        for (String text : new String[] {message.getTitle(), message.getBody()}) {
            // A null title or body is simply left out of the card.
            if (text != null) {
                TextView view = new TextView(activity);
                view.setText(text);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(activity.getColor(R.color.inapp_text_primary));
                view.setTextSize(text == message.getTitle() ? 20.0f : 15.0f);
                card.addView(view, new LinearLayout.LayoutParams(-1, -2));
            }
        }
        CountdownRingView ring = new CountdownRingView(activity, activity.getColor(R.color.inapp_accent_teal), 3 * density);
        LinearLayout.LayoutParams ringParams = new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density));
        ringParams.topMargin = (int) (16 * density);
        card.addView(ring, ringParams);
        TextView close = new TextView(activity);
        close.setText(R.string.control_ok);
        close.setGravity(Gravity.CENTER);
        close.setTextColor(activity.getColor(R.color.inapp_accent_teal));
        close.setPadding(padding, padding / 2, padding, padding / 2);
        card.addView(close, new LinearLayout.LayoutParams(-2, -2));
        overlay.addView(card, new FrameLayout.LayoutParams((int) (300 * density), -2, Gravity.CENTER));
        Ref.BooleanRef closed = new Ref.BooleanRef();
        Handler handler = new Handler(Looper.getMainLooper());
        Ref.ObjectRef<OnBackPressedCallback> back = new Ref.ObjectRef<>();
        back.element = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dismissOverlay(closed, handler, back, overlay, onDismiss, root, true);
            }
        };
        close.setOnClickListener(v -> dismissOverlay(closed, handler, back, overlay, onDismiss, root, true));
        // Leaving the window by any route (the activity goes) ends the countdown and frees the slot.
        overlay.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops a countdown start that is still pending if the overlay leaves before it
                // fires.
                handler.removeCallbacksAndMessages(null);
                back.element.remove();
                // Clears the slot only if it still belongs to this overlay, so a newer overlay
                // keeps its slot.
                if (currentOverlay == overlay) {
                    currentOverlay = null;
                }
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        currentOverlay = overlay;
        activeOverlays.add(overlay);
        // Registered with the activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(activity, back.element);
        overlay.animate().alpha(1.0f).setDuration(250L);
        // The countdown and confetti start 300 ms later, just after the 250 ms fade-in ends.
        handler.postDelayed(new ShowOverlayRunnable(overlay, closed, message, activity, overlay, ring, handler, back, onDismiss, root), 300L);
    }
}
