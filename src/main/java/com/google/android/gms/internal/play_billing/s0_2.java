package com.google.android.gms.internal.play_billing;

import android.content.SharedPreferences;

import app.analytics2.AppPreferences;

import onboarding.OnboardingArm;

/**
 * Own base merged under this name: a requested plan change, one of ProductChangeNew (no purchase
 * to replace), ProductChangeReplace (switch an existing purchase) or ProductChangeSame (the plan
 * already held).
 */
public abstract class s0_2 {

    /**
     * The onboarding test arm of this install, or null when it takes no part in the test. The arm
     * is chosen once, the first time it is asked for while no one is signed in, from the install
     * id (so one install always lands in the same arm), and kept under PREF_KEY_ONBOARDING_ARM;
     * an install first asked while signed in stays without an arm.
     */
    public static OnboardingArm a(AppPreferences prefs) {
        SharedPreferences preferences = (SharedPreferences) prefs.preferences;
        String stored = preferences.getString("PREF_KEY_ONBOARDING_ARM", null);
        if (stored != null) {
            for (OnboardingArm arm : OnboardingArm.values()) {
                if (arm.key.equals(stored)) {
                    return arm;
                }
            }
            return null;
        }
        if (prefs.isLoggedIn()) {
            return null;
        }
        OnboardingArm[] arms = OnboardingArm.values();
        OnboardingArm arm = arms[Math.floorMod(prefs.getInstallId().hashCode(), arms.length)];
        preferences.edit().putString("PREF_KEY_ONBOARDING_ARM", arm.key).apply();
        return arm;
    }
}
