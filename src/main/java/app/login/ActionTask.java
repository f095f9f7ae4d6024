/*
 * Bundles several unrelated callbacks into one Function0, and caseId picks which one runs when
 * invoke is called. The callbacks toggle a button from two text fields, start a host action, save
 * a crypto pick for one membership, confirm an Ultra user in a dialog, switch protocol, and start
 * an update download behind a progress dialog. The three Object fields carry each case's inputs
 * and are cast inside the matching branch, so the constructor arguments must suit the caseId.
 * invoke returns Unit unless a branch throws.
 */
package app.login;

import app.auth.remote.AuthState;
import app.auth.remote.SwitchLambda;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.billing.ui.CryptoRow;
import app.billing.ui.UltraUserLambda;
import app.billing.ui.ViewFactory;
import app.analytics2.AppPreferences;
import app.connection2.MainViewModel;
import app.ultra.MembershipData;
import app.ultra.UltraManager;
import app.ultra.UltraPlanResolver;
import app.ultra.UltraUser;
import app.update.DownloadUpdateCoroutine;
import app.update.UpdateFactory;
import app.update.UpdateViewModel;
import app.update.Release;
import app.host.CoroutineHost;
import viewmodel.LazyViewModel;
import app.core.AccountService;
import app.options.OptionClickListener;
import app.dialogs.DialogViewsHolder;

import com.fenlano.app.data.model.ProtocolChoice;
import com.fenlano.app.ui.ultra.UltraUserFragment;

import java.util.Map;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.Pair;
import androidx.core.text.BidiFormatter;
import androidx.appcompat.app.AlertDialog;

public final class ActionTask implements Function0 {
    public final int caseId;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * The second constructor argument is stored in firstArg and the third in secondArg. So new
     * ActionTask(button, email, password, 0) gives firstArg the email field and secondArg the
     * password field, which is the order branch 0 reads them in.
     */
    public ActionTask(Object target, Object secondArg, Object firstArg, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.firstArg = secondArg;
        this.secondArg = firstArg;
    }

    @Override
    public final Object invoke() {
        // Arrow cases do not fall through, and any caseId other than 0 to 4 runs the
        // update-download branch.
        switch (this.caseId) {
            case 0 -> {
                // Enable the button only when the email is not blank and a password is entered
                View button = (Button) target;
                EditText email = (EditText) firstArg;
                EditText password = (EditText) secondArg;
                Editable text = email.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                boolean z;
                // isBlank treats a whitespace-only email as empty, so "  " keeps the button
                // disabled. The password only needs a length above zero, so a single space is
                // enough.
                if (!kotlin.text.StringsKt.isBlank(text)) {
                    CharSequence text1 = password.getText();
                    Intrinsics.checkNotNullExpressionValue(text1, "getText(...)");
                    if (text1.length() > 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
                button.setEnabled(z);
            }
            // The middle argument is always true; the two strings are passed from firstArg and
            // secondArg in that order.
            case 1 -> ((CoroutineHost) target).start((String) firstArg, true, (String) secondArg);
            case 2 -> {
                UltraManager manager = (UltraManager) target;
                MembershipData membership = (MembershipData) firstArg;
                CryptoRow row = (CryptoRow) secondArg;
                String id = membership.id;
                int cryptoId = row.id;
                manager.getClass();
                AppPreferences prefs = manager.storage;
                // The stored picks are decoded into a map keyed by membership id. MapsKt.plus
                // returns a new map in which the pair replaces any entry with the same id, e.g.
                // {a=1} plus (a, 3) gives {a=3}, so each membership keeps one pick.
                Map map = UltraPlanResolver.decodePicks(prefs.getUltraCryptoPicks());
                Integer integer = cryptoId;
                Map map1 = kotlin.collections.MapsKt.plus(map, new Pair(id, integer));
                String s = UltraPlanResolver.encodePicks(map1);
                // The map is written under "ultra_crypto_picks" before cryptoPicksState is set, so
                // observers of the state see a value that is already persisted.
                app.prefs.PreferenceUtils.putStringOrRemove((SharedPreferences) prefs.preferences, "ultra_crypto_picks", s);
                manager.cryptoPicksState.setValue(map1);
            }
            case 3 -> {
                LazyViewModel viewModel = (LazyViewModel) target;
                UltraUser user = (UltraUser) firstArg;
                UltraUserFragment fragment = (UltraUserFragment) secondArg;
                UltraUserLambda lambda = new UltraUserLambda(fragment, 1);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder((Context) viewModel.context);
                BidiFormatter formatter = (BidiFormatter) viewModel.bidiFormatter;
                String email = user.email;
                // The name shown falls back from email to name and then to an empty string, so the
                // formatted title never receives null.
                if (email == null) {
                    email = user.name;
                    if (email == null) {
                        email = "";
                    }
                }
                Object[] args = new Object[1];
                // unicodeWrap isolates the name's text direction, so a right-to-left name does not
                // reorder the surrounding title text.
                Intrinsics.checkNotNullExpressionValue(args[0] = formatter.unicodeWrap(email), "unicodeWrap(...)");
                String message = viewModel.formatString(2131952691, args);
                builder.setTitle(message);
                builder.setMessage(2131952690);
                builder.setNegativeButton(2131952616, null);
                // Confirming hands the view model, the user and an UltraUserLambda on the fragment
                // to DialogClickListener mode 2. The negative button has no listener and only
                // closes the dialog.
                builder.setPositiveButton(2131952688, new DialogClickListener(viewModel, user, lambda, 2));
                // The positive button is only available after the dialog is shown, so it is looked
                // up after builder.show() and recoloured only if present.
                TextView view = builder.show().getButton(-1);
                if (view != null) {
                    view.setTextColor(((ViewFactory) viewModel.viewFactory).context.getColor(2131099697));
                }
            }
            case 4 -> {
                MainViewModel viewModel = (MainViewModel) target;
                ProtocolChoice choice = (ProtocolChoice) firstArg;
                Function0 callback = (Function0) secondArg;
                AuthState state = viewModel.protocolMove;
                // protocolMove is a late-initialised property. Reaching here before it is set
                // throws UninitializedPropertyAccessException, and the callback is not run.
                if (state == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("protocolMove");
                    throw null;
                }
                state.switchProtocol(choice.getProtocol(), choice.getLevel(), null);
                // The callback runs only after switchProtocol has returned.
                callback.invoke();
            }
            default -> {
                UpdateViewModel viewModel = (UpdateViewModel) target;
                Activity activity = (Activity) firstArg;
                Release release = (Release) secondArg;
                Job job = viewModel.downloadJob;
                // While a download job is still active this branch does nothing, so a repeated
                // call starts neither a second download nor a second dialog. A finished or
                // never-started job lets a new one begin.
                if (job == null || !((AbstractCoroutine) job).isActive()) {
                    Job previousJob = viewModel.previousJob;
                    // Any job kept in previousJob is cancelled before the new download is set up.
                    if (previousJob != null) {
                        ((JobSupport) previousJob).cancel((java.util.concurrent.CancellationException) null);
                    }
                    String version = release.version;
                    // UpdateFactory mode 2 is handed to the cancel-button listener in both dialog
                    // variants below.
                    UpdateFactory factory = new UpdateFactory(viewModel, 2);
                    Integer integer = 0;
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    // The version is bidi-wrapped once. The same string goes to SwitchLambda mode
                    // 7, which produces the message text, and to the AccountService. The lambda is
                    // called with 0 to produce the text shown first.
                    String s = BidiFormatter.getInstance().unicodeWrap(version);
                    SwitchLambda lambda = new SwitchLambda(7, activity, s);
                    AccountService service;
                    // When the check on the activity is true, an inflated custom layout is used;
                    // otherwise a plain AlertDialog with a message and a cancel button is shown.
                    if (android.support.v4.media.session.a_2.m(activity)) {
                        Object text = lambda.invoke(integer);
                        Intrinsics.checkNotNullExpressionValue(text, "invoke(...)");
                        String message = (String) text;
                        View view = activity.getLayoutInflater().inflate(2131558562, null);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        androidx.appcompat.app.AlertDialog.Builder base = builder;
                        base.setView(view);
                        // setCancelable(false) blocks dismissal by back press or outside touch, so
                        // the user can leave only through the cancel button, which runs
                        // UpdateFactory.
                        base.setCancelable(false);
                        Dialog dialog = builder.create();
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // A ColorDrawable of colour 0 is fully transparent, so the inflated
                            // layout's own background shows instead of the default window frame.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        TextView view1 = (TextView) view.findViewById(2131362559);
                        view1.setText(message);
                        ((TextView) view.findViewById(2131361934)).setVisibility(8);
                        // The other button in the layout has just been hidden with visibility 8
                        // (View.GONE). This one is relabelled as cancel and given focus, so a key
                        // press lands on it.
                        TextView view2 = (TextView) view.findViewById(2131361933);
                        view2.setText(android.R.string.cancel);
                        view2.setOnClickListener(new OptionClickListener(18, dialog, factory));
                        view2.requestFocus();
                        dialog.show();
                        // AccountService receives this holder with mode 21, and the plain variant
                        // passes the bare AlertDialog with mode 22. Either way the service becomes
                        // progressDialog and is passed to the download coroutine.
                        DialogViewsHolder holder = new DialogViewsHolder(dialog, view1, view2, 7);
                        service = new AccountService(holder, lambda, activity, s, 21);
                    } else {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        androidx.appcompat.app.AlertDialog.Builder base = builder;
                        base.setMessage((CharSequence) lambda.invoke(integer));
                        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(1, factory));
                        base.setCancelable(false);
                        AlertDialog alert = builder.show();
                        service = new AccountService(alert, lambda, activity, s, 22);
                    }
                    // progressDialog is set before the job launches. downloadJob then holds the
                    // running job, which the isActive check above uses to block a second start.
                    viewModel.progressDialog = service;
                    viewModel.downloadJob = BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DownloadUpdateCoroutine(viewModel, release, service, null));
                    return Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
