package app.auth2;

import client.AccountClient;

import app.auth.remote.AuthRemoteService;
import app.auth.remote.ResponseMapper;
import app.auth.remote.ServerRepository;
import app.auth.remote.TwoFaTokenStore;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.billing2.BillingManager;

import kotlin.Pair;

import checkout.CheckoutSession;

import com.android.billingclient.api.Purchase;

import kotlin.collections.CollectionsKt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.CollectionsKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Runs signup tied to a store purchase, keeping state through saved state and preferences.
 */
public final class SignupViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Static, so tokens recorded here last for the process, across instances of this model.
     */
    public static final LinkedHashSet SESSION_TOKENS = new LinkedHashSet();

    /** Same as {@link #SESSION_TOKENS}, under the name the subscribe screen's purchase observer reads. */
    public static final LinkedHashSet settledTokens = SESSION_TOKENS;

    public String lastMessage;

    public boolean restored;

    public final Application application;

    public final SavedStateHandle savedState;

    public final AppPreferences preferences;

    public final AnalyticsTracker analytics;

    public final AuthRemoteService userRepository;

    public final CheckoutSession checkoutSession;

    public final AccountClient accountClient;

    public String defaultPlan;

    public boolean firstLoad;

    public final MutableLiveData busyState;

    public final LinkedHashSet attemptedTokens;

    public final LinkedHashSet completedTokens;

    public final MutableLiveData resultState;

    public final MutableLiveData<Boolean> loadingState;

    public final MutableLiveData<Object> messageState;

    public final MutableLiveData<Object> errorState;

    public final MutableLiveData eventState;

    public final BillingManager billing;

    public final Map<String, com.android.billingclient.api.ProductDetails> serverMap;

    /**
     * Whether offers with a free trial are chosen for prices and analytics; false once the server
     * refused a repeated trial.
     */
    public boolean purchaseError;

    /**
     * Set to true when the server refused a repeated trial for a purchase; dialogs clear it.
     */
    public final MutableLiveData refusedResult = new MutableLiveData(null);

    /**
     * Set to true once a purchase became an account and its credentials were saved.
     */
    public final MutableLiveData signupCompleted = new MutableLiveData(null);

    /**
     * Whether this install must give an e-mail address to sign up (the registration hint).
     */
    public boolean emailRequired;

    /**
     * The one-off events of the sign-up host activity (the same stream as eventState).
     */
    public final MutableLiveData events;

    /**
     * Whether a sign-up step is running (the same stream as loadingState).
     */
    public final MutableLiveData signupInProgress;

    /**
     * The answer to a request for a sign-in code: a CodeStep.
     */
    public final MutableLiveData signInCodeState = new MutableLiveData(null);

    /** Same as {@link #application}. */
    public final Application app;

    /**
     * The sign-in code answer a retry dialog is showing (the same stream as signInCodeState); the
     * retry clears it before asking again.
     */
    public final MutableLiveData retryState = this.signInCodeState;

    /**
     * The refusal a sign-up dialog is showing (the same stream as refusedResult); the dialog
     * clears it before the saved purchase is completed.
     */
    public final MutableLiveData signupState = this.refusedResult;

    /**
     * States published on BillingManager.purchaseState.
     */
    public abstract static class States {

        public static final Success SUCCESS = new Success();

        /**
         * A purchase flow ended with a purchase.
         */
        public static final class Success extends States {
        }
    }

    public SignupViewModel(Application application, SavedStateHandle savedState, AppPreferences appPreferences, AnalyticsTracker analyticsTracker, AuthRemoteService userRepository, ServerRepository serversRepository, TwoFaTokenStore twoFactorStore) {
        super(application);
        Intrinsics.checkNotNullParameter(savedState, "savedState");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analytics");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(serversRepository, "serversRepository");
        Intrinsics.checkNotNullParameter(twoFactorStore, "twoFactorStore");
        this.application = application;
        this.app = application;
        this.savedState = savedState;
        this.preferences = appPreferences;
        this.analytics = analyticsTracker;
        this.userRepository = userRepository;
        CheckoutSession session = new CheckoutSession();
        this.checkoutSession = session;
        this.accountClient = new AccountClient(twoFactorStore, session);
        // Default product id until another SKU is chosen.
        this.defaultPlan = "fenlano_annual_android";
        this.firstLoad = true;
        Boolean bool = Boolean.FALSE;
        this.busyState = new MutableLiveData(bool);
        this.attemptedTokens = new LinkedHashSet();
        this.completedTokens = new LinkedHashSet();
        this.resultState = new MutableLiveData(null);
        new MutableLiveData(null);
        this.loadingState = new MutableLiveData(bool);
        this.messageState = new MutableLiveData(null);
        this.errorState = new MutableLiveData(null);
        this.eventState = new MutableLiveData(null);
        this.events = this.eventState;
        this.signupInProgress = this.loadingState;
        this.purchaseError = !((SharedPreferences) appPreferences.preferences).getBoolean("trial_refused_here", false);
        BillingManager in = BillingManager.getInstance(application);
        Intrinsics.checkNotNullExpressionValue(in, "getInstance(...)");
        this.billing = in;
        // Billing is created here and destroyed in d(), so each model owns one billing session.
        in.create();
        // Loading starts true and StartupTask runs next, so the UI shows progress before anything
        // is known.
        this.loadingState.postValue(Boolean.TRUE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartupTask(this, null));
        this.serverMap = MapsKt.emptyMap();
    }

    @Override // androidx.lifecycle.AndroidViewModel
    public final void onCleared() {
        this.billing.destroy();
    }

    /**
     * Every token already seen: attempted, completed, this process's, and ones stored as settled.
     */
    public final LinkedHashSet knownTokens() {
        LinkedHashSet linkedHashSet = (LinkedHashSet) SetsKt.plus(SetsKt.plus(this.attemptedTokens, this.completedTokens), SESSION_TOKENS);
        AppPreferences appPreferences = this.preferences;
        return (LinkedHashSet) SetsKt.plus(linkedHashSet, new HashSet(((SharedPreferences) appPreferences.preferences).getStringSet("settled_purchase_tokens", Collections.EMPTY_SET)));
    }

    public final String installHash() {
        try {
            String installId = this.preferences.getInstallId();
            Intrinsics.checkNotNullExpressionValue(installId, "getInstallId(...)");
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // The prefix keeps this hash apart from other SHA-256 hashes of the same install id.
            StringBuilder sb = new StringBuilder("sampleapp-play-install:");
            sb.append(installId);
            String sb2 = sb.toString();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = sb2.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = instance.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            // The 32 digest bytes are joined with no separator by the given mapper.
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", new ResponseMapper(22));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns the stored refused token and SKU, or null when either is missing.
     */
    public final Pair<String, String> refusedPurchase() {
        AppPreferences appPreferences = this.preferences;
        String string = ((SharedPreferences) appPreferences.preferences).getString("refused_purchase_token", null);
        if (string != null) {
            String string2 = ((SharedPreferences) appPreferences.preferences).getString("refused_purchase_sku", null);
            if (string2 != null) {
                List list = (List) this.billing.activePurchases.getValue();
                // If the active purchase list is not loaded yet, the stored pair is still
                // returned.
                if (list != null) {
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(PlayPurchase.of((Purchase) it.next()));
                    }
                    ArrayList matching = new ArrayList();
                    for (Object record : arrayList) {
                        if (((PlayPurchase) record).token.equals(string)) {
                            matching.add(record);
                        }
                    }
                    // The refused purchase is no longer owned, so forget it
                    if (CollectionsKt.firstOrNull(matching) == null) {
                        appPreferences.saveRefusedPurchase(null, null, null);
                        return null;
                    }
                }
                return new Pair<>(string, string2);
            }
        }
        return null;
    }

    /** The refused purchase as a property (refusedPurchase()), for the Kotlin code-check steps. */
    public final Pair<String, String> getRefusedPurchase() {
        return refusedPurchase();
    }

    /** The 2FA-aware request runner of this model (accountClient), under the name the code-check steps use. */
    public final AccountClient getTwoFactorHelper() {
        return this.accountClient;
    }

    public final void handlePurchase(String token, boolean showStoredError, String sku) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(sku, "sku");
        // A token already completed or settled is ignored, so a purchase never signs up twice.
        if (!this.completedTokens.contains(token) && !SESSION_TOKENS.contains(token)) {
            AppPreferences appPreferences = this.preferences;
            appPreferences.getClass();
            SharedPreferences store = (SharedPreferences) appPreferences.preferences;
            if (!new HashSet(store.getStringSet("settled_purchase_tokens", Collections.EMPTY_SET)).contains(token)) {
                String str = (String) this.savedState.get("signup_email");
                String str2 = (String) this.savedState.get("signup_password");
                // Email signup needs both email and password to be non-blank; otherwise the user
                // is asked for an email.
                SignupMode mode = str != null && !StringsKt.isBlank(str) && str2 != null && !StringsKt.isBlank(str2) ? SignupMode.WITH_EMAIL : SignupMode.NEEDS_EMAIL;
                SignUpError signUpError;
                if (token.equals(store.getString("refused_purchase_token", null))) {
                    String string = store.getString("refused_purchase_code", null);
                    // A stored error code counts only when it belongs to this same token.
                    signUpError = SignUpError.fromCode(string);
                } else {
                    signUpError = null;
                }
                MutableLiveData loading = this.loadingState;
                MutableLiveData errors = this.errorState;
                if (mode == SignupMode.NEEDS_EMAIL) {
                    if (signUpError == null) {
                        // Records needs_email only when no error is stored, so an earlier server
                        // error code is kept.
                        appPreferences.saveRefusedPurchase(token, sku, "needs_email");
                    }
                    // The token and SKU go into saved state so the flow can resume once an email
                    // is given.
                    this.savedState.set("signup_purchase_token", token);
                    this.savedState.set("signup_purchase_sku", sku);
                    errors.postValue(signUpError == null ? SignUpError.NEEDS_EMAIL : signUpError);
                    this.billing.emailPrompt.postValue(Boolean.TRUE);
                    loading.postValue(Boolean.FALSE);
                    return;
                }
                if (signUpError != null && showStoredError) {
                    SignUpError signUpError2 = SignUpError.INPUT;
                    // These errors need user input, so retrying the same purchase would fail the
                    // same way; others fall through to a retry.
                    if (signUpError == signUpError2 || signUpError == SignUpError.EMAIL_TAKEN || signUpError == SignUpError.DISPOSABLE_EMAIL || signUpError == SignUpError.NEEDS_EMAIL || signUpError == SignUpError.TWO_FACTOR) {
                        errors.postValue(signUpError);
                        loading.postValue(Boolean.FALSE);
                        return;
                    }
                }
                // add returns false for a token already tried, so only one signup runs per token
                // in this model.
                if (this.attemptedTokens.add(token)) {
                    this.savedState.set("signup_purchase_token", token);
                    this.savedState.set("signup_purchase_sku", sku);
                    this.messageState.postValue(null);
                    errors.postValue(null);
                    loading.postValue(Boolean.TRUE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SignUpWithPurchase(this, token, sku, null));
                }
            }
        }
    }

    /**
     * Turns the first active Play purchase not yet used for an account into one.
     */
    public final void restorePurchase() {
        List purchases = (List) this.billing.activePurchases.getValue();
        if (purchases == null) {
            return;
        }
        LinkedHashSet known = knownTokens();
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            if (!known.contains(purchase.getPurchaseToken()) && !purchase.getProducts().isEmpty()) {
                handlePurchase(purchase.getPurchaseToken(), true, purchase.getProducts().get(0));
                return;
            }
        }
    }

    /** Same as {@link #knownTokens()}: the tokens no new account may be made from. */
    public final LinkedHashSet getSettledTokens() {
        return knownTokens();
    }

    /** Same as {@link #knownTokens()}, under the name the sign-up screen's purchase observer reads. */
    public final LinkedHashSet getHandledTokens() {
        return knownTokens();
    }

    /** Same as {@link #handlePurchase}, under the name the subscribe screen's purchase observer calls. */
    public final void registerPurchase(String token, boolean showStoredError, String sku) {
        handlePurchase(token, showStoredError, sku);
    }

    /**
     * Asks again for the sign-in code of the saved signup e-mail.
     */
    public final void restart() {
        requestSignInCode();
    }

    /**
     * Completes a purchase saved during signup (token and SKU), as handlePurchase does.
     */
    public final void completePurchase(String token, boolean showStoredError, String sku) {
        handlePurchase(token, showStoredError, sku);
    }

    /** Same as {@link #restart()}. */
    public final void proceed() {
        restart();
    }

    public final void requestSignInCode() {
        String str = (String) this.savedState.get("signup_email");
        // Without a saved signup email nothing is sent and loading stays as it was.
        if (str == null) {
            return;
        }
        this.loadingState.postValue(Boolean.TRUE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SignInCodeRequest(this, str, null));
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
