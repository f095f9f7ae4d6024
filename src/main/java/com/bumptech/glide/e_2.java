package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;

import kotlinx.coroutines.CancellableContinuation;

/**
 * The app's own member of a holder that the build merged under this name; the library members that
 * share the name are called at their call sites.
 */
public final class e_2 {
    private e_2() {
    }

    /**
     * Hands a purchase-query answer to the waiting coroutine, once, and ends the billing connection
     * that was opened for the query.
     */
    public static void c(BillingClient billingClient, CancellableContinuation continuation, Object value) {
        if (continuation.isActive()) {
            continuation.resumeWith(value);
        }
        billingClient.endConnection();
    }

    /**
     * Hides the soft keyboard for each of the given inputs.
     */
    public static void A(Activity activity, EditText... inputs) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        for (EditText input : inputs) {
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
