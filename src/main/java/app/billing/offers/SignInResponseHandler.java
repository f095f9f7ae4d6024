/*
 * Function1 with two separate jobs, chosen by the constructor. The MainFragment constructor
 * (variant 0) handles the closing of an in-app message: when flag is set it tracks a
 * "bday16_closed" event with the skipped value, and in every case it then calls
 * onInAppMessageClosed. The CoroutineHost constructor (variant 1) handles a sign-in code response.
 * A non-success status fails with a mapped refusal, a "needs_email" result opens an email dialog,
 * a non-blank restore ticket starts restore, and anything else fails with AuthError.OTHER.
 */
package app.billing.offers;

import android.app.Activity;
import android.content.Context;

import app.common.TextAction;
import app.auth.remote.AuthError;
import app.auth.remote.SignInMapper;
import app.account.AccountService;
import app.inapp.InAppMessageHelper;
import app.login.SwitchAction;
import app.host.CoroutineHost;
import app.device.TvDialogs;
import com.fenlano.app.R;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.response.SignInCodeResponseModel;
import com.fenlano.app.ui.main.MainFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SignInResponseHandler implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final Object owner;
    public final boolean flag;
    public final Object argument;

    public SignInResponseHandler(boolean flag, MainFragment mainFragment, InAppMessage inAppMessage) {
        this.variant = 0;
        this.flag = flag;
        this.owner = mainFragment;
        this.argument = inAppMessage;
    }

    public SignInResponseHandler(CoroutineHost coroutineHost, boolean flag, Integer num) {
        this.variant = 1;
        this.owner = coroutineHost;
        this.flag = flag;
        this.argument = num;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        Object owner = this.owner;
        switch (this.variant) {
            case 0: {
                Boolean skipped = (Boolean) obj;
                MainFragment this$0 = (MainFragment) owner;
                if (flag) {
                    // The received Boolean is attached to the event as the "skipped" pair.
                    InAppMessageHelper.INSTANCE.trackEvent(this$0.getAnalytics(), "bday16_closed", "launch", (InAppMessage) this.argument, new kotlin.Pair("skipped", skipped));
                }
                this$0.onInAppMessageClosed();
                return unit;
            }
            default: {
                SignInCodeResponseModel answer = (SignInCodeResponseModel) obj;
                Intrinsics.checkNotNullParameter(answer, "answer");
                CoroutineHost this$02 = (CoroutineHost) owner;
                // Status is checked first, so result and restoreTicket are read only for a
                // success.
                if (Intrinsics.areEqual(answer.status, "success")) {
                    if (Intrinsics.areEqual(answer.result, "needs_email")) {
                        Context context = (Context) this$02.context;
                        String title = context.getString(R.string.dialog_title_enter_email);
                        String message = ((Context) this$02.context).getString(R.string.dialog_text_enter_email);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        String cancelLabel = ((Context) this$02.context).getString(R.string.dialog_button_cancel);
                        Intrinsics.checkNotNullExpressionValue(cancelLabel, "getString(...)");
                        MessageLevel sLevel = new MessageLevel(0);
                        String enterLabel = ((Context) this$02.context).getString(R.string.dialog_button_enter_email);
                        Intrinsics.checkNotNullExpressionValue(enterLabel, "getString(...)");
                        AccountService accountService = (AccountService) this$02.service;
                        // The dialog's enter button runs SwitchAction variant 7 with the account
                        // service and this host, and the cancel label is paired with
                        // MessageLevel(0).
                        TvDialogs.buildSimpleDialogDefault((Activity) context, title, message, cancelLabel, sLevel, new TextAction(23, enterLabel, new SwitchAction(7, accountService, this$02)), 64);
                    } else {
                        String extra = answer.restoreTicket;
                        // Null and whitespace-only tickets both count as missing; for example, "
                        // " leads to fail(AuthError.OTHER).
                        if (extra != null && !kotlin.text.StringsKt.isBlank(extra)) {
                            String extra2 = answer.restoreTicket;
                            Intrinsics.checkNotNullExpressionValue(extra2, "restoreTicket");
                            String string = answer.email;
                            // A missing email is passed as an empty string, so restore never
                            // receives a null email.
                            if (string == null) {
                                string = "";
                            }
                            // flag picks the message: true forces dialog_message_email_sent, and
                            // false passes the Integer given at construction, which may be null.
                            this$02.restore(extra2, string, flag ? Integer.valueOf(R.string.dialog_message_email_sent) : (Integer) this.argument);
                        } else {
                            this$02.fail(AuthError.OTHER);
                        }
                    }
                } else {
                    this$02.fail(SignInMapper.toRefusal(answer));
                }
                return unit;
            }
        }
    }
}
