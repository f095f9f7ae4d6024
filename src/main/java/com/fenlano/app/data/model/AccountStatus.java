/*
 * Immutable snapshot of an account's trial flag, expiry flag, subscription text, optional WinBack
 * and optional boxed trial flag. The three constructors chain downward, each supplying null for
 * the arguments it omits, so only the five-argument form can set inTrial.
 */
package com.fenlano.app.data.model;

import app.billing2.WinBack;

public class AccountStatus {
    /**
     * Boxed so that null can mean "not supplied". It is stored separately from the primitive
     * isTrial, and neither is derived from the other.
     */
    private final Boolean inTrial;
    private final String subscription;
    private final WinBack winBack;
    private final boolean isTrial;
    private final boolean isExpired;

    public AccountStatus(boolean isTrial, boolean isExpired, String subscription) {
        this(isTrial, isExpired, subscription, null);
    }

    public AccountStatus(boolean isTrial, boolean isExpired, String subscription, WinBack winBack) {
        this(isTrial, isExpired, subscription, winBack, null);
    }

    public AccountStatus(boolean isTrial, boolean isExpired, String subscription, WinBack winBack, Boolean inTrial) {
        this.inTrial = inTrial;
        this.isTrial = isTrial;
        this.isExpired = isExpired;
        this.subscription = subscription;
        this.winBack = winBack;
    }

    public Boolean getInTrial() {
        return inTrial;
    }

    public String getSubscription() {
        return this.subscription;
    }

    public WinBack getWinBack() {
        return this.winBack;
    }

    public boolean isExpired() {
        return this.isExpired;
    }

    public boolean isTrial() {
        return this.isTrial;
    }
}
