/*
 * Reacts to each AccountStatus delivered to the main screen. It shows an expiry notice at most
 * once per process, starts the win-back check for cancelled trials, records the current win-back
 * offer on the fragment and starts the subscription check. It then reconciles the analytics
 * subscription type with the values stored in preferences. create copies the incoming value into a
 * fresh instance, and invoke chains create with invokeSuspend, so each emission runs on its own
 * object. State shared with other code lives in the static MainFragment.expiredNoticeShown flag,
 * the fragment's activeWinBack field and several preference keys.
 */
package app.billing.offers;

import android.content.SharedPreferences;

import androidx.lifecycle.W;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.Plan;
import com.fenlano.app.data.model.AccountStatus;
import app.dialog.ResourceText;
import com.fenlano.app.plans.WinBackOffer;
import com.fenlano.app.ui.main.MainFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import checks.Checks;
import collections.ArrayUtilsKt;
import collections.ListFactory;
import collections.MapUtils;
import coroutines.ContinuationRef;
import functions.BinaryFunction;
import kotlinx.coroutines.BuildersKt;
import lang.KeyValuePair;
import lang.UnitValue;
import storage.PrefsWriter;
import suspending.SuspendBlock;
import text.StringUtils;

public final class AccountStatusHandler extends SuspendBlock implements BinaryFunction {
    /**
     * Set only by create; a null status makes invokeSuspend return Unit without touching the
     * fragment or preferences.
     */
    public Object status;
    public final MainFragment fragment;

    public AccountStatusHandler(MainFragment mainFragment, ContinuationRef continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override 
    public final ContinuationRef create(Object input, ContinuationRef continuation) {
        AccountStatusHandler accountStatusHandler = new AccountStatusHandler(this.fragment, continuation);
        accountStatusHandler.status = input;
        return accountStatusHandler;
    }

    @Override 
    public final Object invoke(Object input, Object continuation) {
        return ((AccountStatusHandler) create((AccountStatus) input, (ContinuationRef) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object input) {
        Plan plan;
        AccountStatus accountStatus = (AccountStatus) this.status;
        com.bumptech.glide.c_2.J(input);
        if (accountStatus != null) {
            // The static flag is shared by every handler instance and is set before the notice
            // coroutine is built, so later expired emissions in the same process skip the notice.
            if (accountStatus.isExpired() && !MainFragment.expiredNoticeShown) {
                MainFragment.expiredNoticeShown = true;
                // The string resource depends on whether the expired account was a trial; the
                // message has no format arguments.
                ResourceText message = new ResourceText(
                        accountStatus.isTrial() ? 2131951958 : 2131951954,
                        ArrayUtilsKt.asList(new Object[0]));
                BuildersKt.c(
                        W.f(this.fragment.getViewLifecycleOwner()), null, new TrialInfoCoroutine(this.fragment, accountStatus, message, null), 3);
            }
            if (!accountStatus.isExpired()) {
                WinBackOffer winBack = accountStatus.getWinBack();
                // Only non-expired accounts whose win-back reason is exactly "trial_cancelled" get
                // this check; other reasons still reach activeWinBack below.
                if (winBack != null && Checks.areEqual(winBack.reason, "trial_cancelled")) {
                    BuildersKt.c(
                            W.f(this.fragment.getViewLifecycleOwner()), null, new WinBackCheckCoroutine(this.fragment, accountStatus, null), 3);
                }
            }
            WinBackOffer winBackData = accountStatus.getWinBack();
            // Expired accounts always leave activeWinBack null, even when the server supplied an
            // offer.
            this.fragment.activeWinBack = accountStatus.isExpired() ? null : winBackData;
            BuildersKt.c(W.f(this.fragment.getViewLifecycleOwner()), null, new SubscriptionCheckCoroutine(this.fragment, null), 3);

            AnalyticsTracker analyticsTracker = this.fragment.getAnalytics();
            boolean isTrial = accountStatus.isTrial();
            boolean isExpired = accountStatus.isExpired();
            // Expiry outranks trial: an expired trial becomes "expired", a live trial "trial", and
            // anything else "paid".
            String str = isExpired ? "expired" : isTrial ? "trial" : "paid";
            String subscription = accountStatus.getSubscription();
            Boolean inTrial = accountStatus.getInTrial();
            AppPreferences appPreferences = analyticsTracker.appPreferences;
            SharedPreferences prefs = (SharedPreferences) appPreferences.prefs;
            String storedType = prefs.getString("PREF_KEY_ANALYTICS_SUBSCRIPTION_TYPE", null);
            String storedTrialUntil = prefs.getString("PREF_KEY_ANALYTICS_TRIAL_UNTIL", null);
            String serverExpiry = prefs.getString("PREF_KEY_USER_EXPIRATION_DATE", null);

            // Plan selection, in order. If the server sent inTrial and the status is "paid", that
            // flag alone decides trial or paid, with no end date. Otherwise the status is kept as
            // is when it is not paid, when the stored type is not "trial", or when there is no
            // stored trial end. A paid status on a stored trial with a stored end then checks the
            // server expiry. With stored end E and server expiry E, or with an empty stored end,
            // the plan stays trial until the server expiry; a different server expiry makes it
            // paid. With no usable server expiry, the stored trial end is kept.
            if (inTrial != null && str.equals("paid")) {
                boolean isTrialPaid = inTrial.booleanValue();
                String expiry = null;
                String planType = isTrialPaid ? "trial" : "paid";
                plan = new Plan(planType, expiry);

            } else if (!str.equals("paid") || !Checks.areEqual(storedType, "trial") || storedTrialUntil == null) {
                plan = new Plan(str, null);

            } else if (serverExpiry != null && !StringUtils.isBlank(serverExpiry)) {
                if (storedTrialUntil.length() == 0 || serverExpiry.equals(storedTrialUntil)) {
                    plan = new Plan("trial", serverExpiry);
                } else {
                    plan = new Plan("paid", null);
                }
            } else {
                plan = new Plan("trial", storedTrialUntil);
            }

            // plan.trialUntil is null on every branch except the two that keep a trial end, and it
            // is written on every non-null emission.
            appPreferences.setAnalyticsTrialUntil(plan.trialUntil);

            String analyticsType = plan.type;
            // When the type did not change but the server reported inTrial, the user property is
            // re-sent one time only. The sent flag is written before the call, so a repeat
            // emission skips it.
            if (Checks.areEqual(storedType, analyticsType) && inTrial != null) {

                boolean alreadySent = prefs.getBoolean("PREF_KEY_ANALYTICS_IN_TRIAL_SENT", false);
                if (!alreadySent) {
                    prefs.edit().putBoolean("PREF_KEY_ANALYTICS_IN_TRIAL_SENT", true).apply();
                    analyticsTracker.setUserProperties(new KeyValuePair("subscription_type", analyticsType));
                }
            }

            // A changed type always updates the user property and the stored type. The change
            // event fires only when a non-empty previous type existed, so the first assignment
            // sends no event.
            if (!Checks.areEqual(storedType, analyticsType)) {
                analyticsTracker.setUserProperties(new KeyValuePair("subscription_type", analyticsType));
                if (storedType != null && storedType.length() != 0) {
                    Map eventParams = MapUtils.mapOf(
                            new KeyValuePair[]{new KeyValuePair("old_type", storedType), new KeyValuePair("new_type", analyticsType)});

                    KeyValuePair billingPair;
                    if (subscription != null) {
                        // A blank subscription counts as absent, so the event then carries no
                        // "billing" entry.
                        if (StringUtils.isBlank(subscription)) subscription = null;
                        billingPair = subscription != null ? new KeyValuePair("billing", subscription) : null;
                    } else {
                        billingPair = null;
                    }
                    List paramsList = ListFactory.listOfNotNull(billingPair);

                    Map parameters;
                    if (eventParams.isEmpty()) {
                        parameters = MapUtils.toMap(paramsList);
                    } else {
                        // The LinkedHashMap keeps old_type and new_type first and appends billing
                        // after them.
                        LinkedHashMap merged = new LinkedHashMap(eventParams);
                        MapUtils.putAll(merged, paramsList);
                        parameters = merged;
                    }

                    analyticsTracker.track("subscription_type_changed", parameters);
                }

                appPreferences.setAnalyticsSubscriptionType(analyticsType);
            }

            // Written on every non-null emission, separately from the analytics keys, and null
            // when the status has no subscription.
            PrefsWriter.putString((SharedPreferences) this.fragment.getPreferences().prefs, "PREF_KEY_SUBSCRIPTION_TYPE", accountStatus.getSubscription());
        }

        return UnitValue.INSTANCE;
    }
}
