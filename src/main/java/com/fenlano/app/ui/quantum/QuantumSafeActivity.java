/*
 * Shows a full-screen Quantum Safe prompt, but only when the check on this activity returns false
 * and a non-empty username and password are stored. In every other case it opens LauncherActivity
 * in a new task and finishes without building any UI. The view tree is built in code: a root
 * FrameLayout holds a ScrollView with a centred column capped at 480dp (image, headline,
 * description, then the RowViews view), and a close button overlaid at the top end. InsetsListener
 * gets the column, scroll view and close button. A "quantum_safe_prompt_shown" event is tracked
 * only for the "event_link" source, and a delayed runnable is posted only on first creation.
 */
package com.fenlano.app.ui.quantum;

import androidx.core.view.WindowCompat;

import app.auth.remote.AuthState;

import androidx.core.view.ViewCompat;
import app.device.ActivityInjector;

import app.ui.FontLoader;
import app.ui.FontWeight;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlano.app.R;
import com.fenlano.app.ui.launcher.LauncherActivity;

import kotlin.collections.MapsKt;

import insets.InsetsListener;

import app.ui.BaseActivity;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;

import rows.RowViews;

import vpn.wireguard.KeyExchangeState;

import app.listeners.ClickListener;

import runnables.KindRunnable;

import util.StreamUtils;

import kotlin.Pair;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Activity hosting the Quantum Safe prompt; the protocol controls come from {@link RowViews}.
 *
 * Without a stored username and password, routes to {@link LauncherActivity} immediately
 * without rendering any UI.
 */
@AndroidEntryPoint
public final class QuantumSafeActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Hilt fields. onCreate reads prefs straight after super.onCreate, so they must be set by
     * then.
     */
    @Inject public AppPreferences prefs;
    @Inject public AnalyticsTracker analytics;
    @Inject public AuthState protocolMove;

    /**
     * Assigned only on the credentialed path of onCreate and stays null on the redirect path,
     * where the activity finishes at once.
     */
    public RowViews qs;

    /** The activity's component (built on first use) and whether it was injected (app.device.ActivityInjector, kind 9). */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Guards the one-time creation of componentManager.
     */
    private final Object componentLock = new Object();
    public boolean injected;

    {
        // Registered in the instance initializer so the listener exists before super.onCreate
        // dispatches context-available callbacks.
        addOnContextAvailableListener(new ActivityInjector(this, 9));
    }

    /**
     * Double-checked locking: the volatile field publishes the finished manager to other threads,
     * and the second null check inside the lock stops two racing threads from each building one.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean exchangeEnabled = KeyExchangeState.exchangeEnabled;
        // The UI is built only when this returns false and both credentials are non-null and
        // non-empty; every other branch falls through to the launcher redirect below.
        if (!android.support.v4.media.session.a_2.m(this)) {
            String storedUsername = prefs.getUserName();
            if (storedUsername != null && !storedUsername.isEmpty()) {
                String storedPassword = prefs.getUserPassword();
                if (storedPassword != null && !storedPassword.isEmpty()) {
                    // Draws edge to edge, which is why the root later installs an insets listener.
                    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                    // A missing "source" extra defaults to "event_link", the same rule applied
                    // again further down.
                    qs = new RowViews(
                            this, prefs, analytics, protocolMove,
                            getIntent().getStringExtra("source") != null
                                    ? getIntent().getStringExtra("source") : "event_link"
                    );

                    FrameLayout root = new FrameLayout(this);
                    root.setBackgroundResource(R.drawable.quantum_safe_bg);
                    ScrollView scrollView = new ScrollView(this);
                    scrollView.setFillViewport(true);
                    scrollView.setVerticalScrollBarEnabled(false);
                    root.addView(scrollView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    LinearLayout column = new LinearLayout(this);
                    column.setOrientation(LinearLayout.VERTICAL);
                    column.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Caps the column at 480dp but never wider than the screen, e.g. at density
                    // 2.0 a 720px screen gives 720 and a 1440px screen gives 960.
                    int maxWidth = Math.min(dpToPx(480), getResources().getDisplayMetrics().widthPixels);
                    FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(
                            maxWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL
                    );
                    scrollView.addView(column, columnParams);
                    ImageView image = new ImageView(this);
                    image.setImageResource(R.drawable.quantum_safe_image);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    // 270×180dp, e.g. 810×540px at density 3.0.
                    int imageW = dpToPx(270);
                    int imageH = dpToPx(180);
                    column.addView(image, new LinearLayout.LayoutParams(imageW, imageH));
                    String headline = getString(R.string.qs_headline);
                    TextView headlineView = createLabel(headline, 28f, R.color.white);
                    headlineView.setTypeface(FontLoader.typefaceFor(headlineView.getContext(), FontWeight.OSWALD_LIGHT));
                    ViewCompat.setAccessibilityHeading(headlineView, true);
                    // 20dp above the headline, no side margins.
                    column.addView(headlineView, createMarginParams(20, 0));
                    String description = getString(R.string.qs_description);
                    TextView descriptionView = createLabel(description, 15f, R.color.white_secondary);
                    // 8dp top and 32dp on both sides, so the description wraps narrower than the
                    // headline.
                    column.addView(descriptionView, createMarginParams(8, 32));
                    column.addView(qs.createView(), createMarginParams(30, 16));
                    ImageView closeButton = new ImageView(this);
                    closeButton.setContentDescription(getString(R.string.quantum_safe_close));
                    closeButton.setOnClickListener(new ClickListener(17, this));
                    // Added after the ScrollView, so FrameLayout draws it above the scrolling
                    // content.
                    root.addView(closeButton, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP | Gravity.END
                    ));
                    StreamUtils.setImageResource(closeButton, com.fenlano.app.R.drawable.ic_close);
                    // The decor no longer fits system windows, so the root's insets are passed to
                    // InsetsListener together with the views they must reach.
                    ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(column, this, scrollView, closeButton));
                    setContentView(root);
                    String source = getIntent().getStringExtra("source");
                    if (source == null) source = "event_link";
                    // True only when the extra is absent or exactly "event_link"; any other source
                    // tracks nothing here.
                    boolean isQuantum = source.equals("event_link");
                    if (isQuantum) {
                        String qsSource = getIntent().getStringExtra("source");
                        if (qsSource == null) qsSource = "event_link";
                        // Reported once per source
                        if (analytics.seenItems.add(qsSource)) {
                            analytics.track("quantum_safe_prompt_shown", MapsKt.mapOf(new Pair("source", qsSource)));
                        }
                    }

                    // savedInstanceState is null only on a fresh launch, so the 400ms delayed
                    // runnable is not posted again after a configuration-change recreation.
                    if (savedInstanceState == null) {
                        getWindow().getDecorView().postDelayed(new KindRunnable(24, this), 400L);
                    }
                    // Returning here keeps the successful path from reaching the redirect and
                    // finish below.
                    return;
                }
            }
        }
        // NEW_TASK, then finish(), so this activity does not stay behind the launcher.
        startActivity(new Intent(this, LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Size is in sp so it follows the user's font scale; color is a resource id resolved with
     * getColor.
     */
    public final TextView createLabel(String text, float textSize, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(getColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return tv;
    }

    /**
     * Both arguments are dp. horizontalMargin goes to start and end, so it mirrors correctly in
     * right-to-left layouts.
     */
    public final LinearLayout.LayoutParams createMarginParams(int marginTop, int horizontalMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(marginTop);
        params.setMarginStart(dpToPx(horizontalMargin));
        params.setMarginEnd(dpToPx(horizontalMargin));
        return params;
    }

    /**
     * Truncates toward zero, e.g. 15dp at density 2.625 is 39.375 and gives 39px. The boxed
     * Integer would throw on null, but every caller here passes a literal.
     */
    public final int dpToPx(Integer dp) {
        return (int) (dp.floatValue() * getResources().getDisplayMetrics().density);
    }
}
