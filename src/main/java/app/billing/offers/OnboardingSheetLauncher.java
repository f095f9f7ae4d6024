/*
 * Opens the onboarding flow. It saves a pending showcase marker built from the source key and an
 * optional hostname, settles which onboarding arm applies, logs "onboarding_sheet_opened" with the
 * source and the arm, and starts the login, intro stories or signup screen. The arm read from
 * preferences is remapped so that A and a missing arm both become B1, and a login request
 * overrides the arm.
 */
package app.billing.offers;

import android.content.Intent;
import android.content.SharedPreferences;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;
import com.fenlano.app.ui.login.LoginActivity;
import com.fenlano.app.ui.signup.SignupActivity;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import onboarding.OnboardingArm;
import kotlin.text.StringsKt;

public final class OnboardingSheetLauncher {
    public static volatile String pendingSource;

    public static void showOnboardingSheet(FragmentActivity activity, 
            OnboardingSource source, 
            AppPreferences appPreferences, 
            AnalyticsTracker analyticsTracker, 
            String hostname, 
            boolean openLogin,
            int defaultsMask) {
        // Bits in defaultsMask mark arguments left at their defaults
        if ((defaultsMask & 16) != 0) {
            // Bit 16 marks the fifth parameter, hostname, and bit 32 the sixth, openLogin,
            // following the positional bit layout of defaultsMask.
            hostname = null;
        }
        if ((defaultsMask & 32) != 0) {
            openLogin = false;
        }
        String sourceName = source.key;
        Intrinsics.checkNotNullParameter(appPreferences, "prefs");
        SharedPreferences sharedPrefs = (SharedPreferences) appPreferences.preferences;
        Intrinsics.checkNotNullParameter(analyticsTracker, "analytics");
        OnboardingArm arm = com.google.android.gms.internal.play_billing.s0_2.a(appPreferences);
        
        // With onboarding turned off, any existing arm is forced to A, and A then becomes B1
        // below; for example a stored B2 ends up as B1, so the intro stories are skipped.
        if (sharedPrefs.getBoolean("PREF_KEY_ONBOARDING_OFF", false) && arm != null) {
            arm = OnboardingArm.A;
        }
        
        if (arm == null) arm = OnboardingArm.B1;
        if (arm == OnboardingArm.A) arm = OnboardingArm.B1;
        
        // Blank hostnames are dropped just like null ones.
        String hostnameStr = (hostname != null && !StringsKt.isBlank(hostname)) ? hostname : null;
        String[] pendingParts = new String[]{sourceName, hostnameStr};
        
        // Null parts are removed before joining with a single space: source key K with hostname H
        // stores "K H", and without a hostname just "K".
        String pendingValue = CollectionsKt.joinToString(ArraysKt.filterNotNull(pendingParts), " ", "", "", -1, "...", null);
        
        // apply writes asynchronously, so the marker is visible in memory at once but may reach
        // disk after the activity starts.
        sharedPrefs.edit().putString("PREF_KEY_SHOWCASE_PENDING", pendingValue).apply();
        
        String armName = arm.key;
        // The logged arm is the remapped one, so A is never reported.
        analyticsTracker.track("onboarding_sheet_opened", MapsKt.mapOf(
            new Pair[]{new Pair("source", sourceName), new Pair("arm", armName)}));
        
        // openLogin takes precedence over the arm, and the login intent does not carry the
        // onboarding_sheet extra.
        if (openLogin) {
            int startIndex = LoginActivity.INITIAL_VALUE;
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(65536);
            activity.startActivity(intent);
        } else {
            Intent intent;
            // Only B2 leads to the intro stories; every other arm opens signup.
            if (arm == OnboardingArm.B2) {
                int startIndex = IntroStoriesActivity.START_INDEX;
                intent = new Intent(activity, IntroStoriesActivity.class);
            } else {
                intent = new Intent(activity, SignupActivity.class);
            }
            activity.startActivity(intent.putExtra("onboarding_sheet", true));
        }
    }
}
