/*
 * Inflates a screen, checks that three required views exist and wraps its root in a
 * MultiTypeHolder stored in binding. On a fresh start it sends a paywall_viewed analytics event.
 * The left D-pad key pops the navigation back stack once the host activity forwards keys to it
 * through KeyHandler.
 */
package com.fenlano.app.ui.introTv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseFragment;

import kotlin.collections.MapsKt;

import com.bumptech.glide.e_2;
import com.fenlano.app.R;

import kotlin.Pair;

import app.analytics2.AnalyticsTracker;

import app.version.MultiTypeHolder;

import kotlin.jvm.internal.Intrinsics;

import app.ui.KeyHandler;

import app.util.NavigationUtils;

public final class CreateAccountFragment extends BaseFragment implements KeyHandler {

    /**
     * Must be assigned before onViewCreated runs on a fresh start; if it is still null there, the
     * Kotlin intrinsic throws UninitializedPropertyAccessException.
     */
    public AnalyticsTracker analytics;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(2131558454, parent, false);
        // i always holds the ID of the view being checked, so a failed lookup is reported by name
        // below; for example, a missing logo leaves i equal to R.id.logo.
        int i = R.id.backButton;
        View view = NavigationUtils.findView(inflate, R.id.backButton);
        if (view != null) {
            ImageView imageView = (ImageView) view;
            i = R.id.logo;
            if (((ImageView) NavigationUtils.findView(inflate, R.id.logo)) != null) {
                i = R.id.textView10;
                if (((TextView) NavigationUtils.findView(inflate, R.id.textView10)) != null) {
                    // This point is reached only when all three lookups succeeded; the inflated
                    // root itself is the LinearLayout handed back to the framework.
                    LinearLayout root = (LinearLayout) inflate;
                    binding = new MultiTypeHolder(22, root);
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A null bundle marks a fresh creation, so a recreation after a configuration change does
        // not send the event a second time.
        if (savedInstanceState == null) {
            AnalyticsTracker analyticsTracker = this.analytics;
            if (analyticsTracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                // This statement is never reached, because the call above always throws.
                throw null;
            }
            analyticsTracker.track("paywall_viewed", MapsKt.mapOf(new Pair[]{new Pair("signup_type", "original"), new Pair("trial_available", Boolean.FALSE)}));
        }
    }

    @Override
    public final boolean onKey(int keyCode, KeyEvent event) {
        // 21 is KeyEvent.KEYCODE_DPAD_LEFT; any other key returns false so the activity falls back
        // to its default handling.
        if (keyCode != 21) {
            return false;
        }
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack();
        // Returning true tells IntroTvActivity.onKeyDown that the key was consumed.
        return true;
    }
}
