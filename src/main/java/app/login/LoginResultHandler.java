/*
 * Turns login outcomes into screen actions for the LoginActivity host held by BaseHelper.
 * handleLoginResult saves the session and opens the main screen only when the status is "success"
 * and both id lists are present. In every other case it stops the loading state, queues an error
 * dialog with one button and records a failure with the tracker. showError maps six known message
 * resource ids to title and detail pairs for the same kind of dialog, and falls back to showing
 * the message string as plain text. The tracker and session fields must be set before
 * handleLoginResult runs, because it dereferences both without checks.
 */
package app.login;

import android.app.Activity;
import android.content.SharedPreferences;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.auth.remote.DeviceUtils;
import app.billing2.BillingManager;
import kotlin.collections.CollectionsKt;
import util.Formatting;
import app.dialog.Action;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.PopupPresenter;
import app.dialog.ResourceText;
import app.util.NavigationUtils;
import app.billing.offers.ActionRunner;
import kotlin.Pair;
import ui.BaseHelper;

import com.fenlano.app.data.model.response.DeviceInfo;
import com.fenlano.app.data.model.response.StatusResponseModel;
import com.fenlano.app.ui.login.LoginActivity;

import java.util.List;

public final class LoginResultHandler extends BaseHelper {
   public AnalyticsTracker tracker;
   public BillingManager store;
   public AppPreferences session;

   public final void handleLoginResult(String username, String password, StatusResponseModel model, String method) {
      AppPreferences session = this.session;
      // The literal-first comparison is null-safe, so a null status goes to the failure branch at
      // the end.
      if ("success".equals(model.status)) {
         // A success response missing either id list is treated as a failure. It gets its own
         // dialog texts and the fixed tracking label "legacy".
         if (model.cryptoids != null && model.obfsids != null) {
            session.setUserName(username);
            session.setUserPassword(password);
            session.saveCryptoIds(model.cryptoids);
            session.saveObfsIds(model.obfsids);
            boolean signedInByQr = "qr".equals(method);
            ((SharedPreferences)session.preferences).edit().putBoolean("signed_in_by_qr", signedInByQr).commit();
            // The device may be null. In that case null is passed to DeviceUtils.firstNonBlank
            // alongside the username for the success event.
            DeviceInfo device = DeviceUtils.getValidDevice(model);
            session.saveDeviceLogin(device);
            this.tracker.trackLoginSucceeded(DeviceUtils.firstNonBlank(device == null ? null : device.account, username), method);
            Activity activity = (LoginActivity)this.host;
            activity.getClass();
            // The main screen is opened before finishing, so the login screen closes only after
            // the next one has been started.
            NavigationUtils.openMain(activity);
            activity.finish();
            return;
         }

         ((LoginActivity)this.host).setLoading(false);
         Activity activity = (LoginActivity)this.host;
         DialogType type = DialogType.ERROR;
         List titleArgs = CollectionsKt.listOf(new Object[0]);
         ResourceText title = new ResourceText(2131952081, titleArgs);
         List detailArgs = CollectionsKt.listOf(new Object[0]);
         ResourceText detail = new ResourceText(2131952080, detailArgs);
         ActionRunner runner = new ActionRunner(0);
         List buttonArgs = CollectionsKt.listOf(new Object[0]);
         ResourceText button = new ResourceText(2131952184, buttonArgs);
         Action action = new Action(button, runner);
         Message message = new Message(type, title, detail, null, null, action, null, null, null, null, null, 4056);
         // The dialog is not queued on an activity that is already finishing.
         if (!activity.isFinishing()) {
            PopupPresenter.enqueue(activity, message);
         }

         this.tracker.trackLoginFailed("legacy");
         return;
      }

      ((LoginActivity)this.host).setLoading(false);
      Activity activity = (LoginActivity)this.host;
      DialogType type = DialogType.ERROR;
      List titleArgs = CollectionsKt.listOf(new Object[0]);
      ResourceText title = new ResourceText(2131952096, titleArgs);
      List detailArgs = CollectionsKt.listOf(new Object[0]);
      ResourceText detail = new ResourceText(2131952095, detailArgs);
      ActionRunner runner = new ActionRunner(0);
      List buttonArgs = CollectionsKt.listOf(new Object[0]);
      ResourceText button = new ResourceText(2131952184, buttonArgs);
      Action action = new Action(button, runner);
      Message message = new Message(type, title, detail, null, null, action, null, null, null, null, null, 4056);
      if (!activity.isFinishing()) {
         PopupPresenter.enqueue(activity, message);
      }

      // The raw status, which may be null, is passed through com.bumptech.glide.d_2.z before being
      // recorded as the failure reason.
      this.tracker.trackLoginFailed(com.bumptech.glide.d_2.z(model.status));
   }

   public final void showError(int messageId) {
      Integer sharedDetail = 2131952077;
      Integer otherDetail = 2131952076;
      Message message;
      // The labeled block lets the default case leave with a null message and skip building a
      // dialog.
      build: {
         Pair texts;
         // Some ids share a detail text. For example, 2131951999 maps to title 2131952084 and
         // detail 2131952077, and 2131952000 uses the same detail with title 2131952085.
         switch(messageId) {
         case 2131951998: {
            Integer titleText = 2131952083;
            Integer detailText = 2131952082;
            texts = new Pair(titleText, detailText);
            break;
         }
         case 2131951999: {
            Integer titleText = 2131952084;
            texts = new Pair(titleText, sharedDetail);
            break;
         }
         case 2131952000: {
            Integer titleText = 2131952085;
            texts = new Pair(titleText, sharedDetail);
            break;
         }
         case 2131952002: {
            Integer titleText = 2131952105;
            Integer detailText = 2131952104;
            texts = new Pair(titleText, detailText);
            break;
         }
         case 2131952003: {
            Integer titleText = 2131952106;
            texts = new Pair(titleText, otherDetail);
            break;
         }
         case 2131952004: {
            Integer titleText = 2131952107;
            texts = new Pair(titleText, otherDetail);
            break;
         }
         default:
            message = null;
            break build;
         }

         int titleId = ((Number)texts.getFirst()).intValue();
         int detailId = ((Number)texts.getSecond()).intValue();
         DialogType type = DialogType.ERROR;
         List titleArgs = CollectionsKt.listOf(new Object[0]);
         ResourceText title = new ResourceText(titleId, titleArgs);
         List detailArgs = CollectionsKt.listOf(new Object[0]);
         ResourceText detail = new ResourceText(detailId, detailArgs);
         ActionRunner runner = new ActionRunner(0);
         List buttonArgs = CollectionsKt.listOf(new Object[0]);
         ResourceText button = new ResourceText(2131952184, buttonArgs);
         Action action = new Action(button, runner);
         message = new Message(type, title, detail, null, null, action, null, null, null, null, null, 4056);
      }

      if (message != null) {
         Activity activity = (LoginActivity)this.host;
         // The finishing check is applied on both paths, so neither the dialog nor the plain
         // message is shown on a closing activity.
         if (!activity.isFinishing()) {
            PopupPresenter.enqueue(activity, message);
            return;
         }
      } else {
         // No mapped dialog for this message: show it as plain text.
         LoginActivity activity = (LoginActivity)this.host;
         if (!activity.isFinishing()) {
            Formatting.showMessage(activity, activity.getString(messageId), true, null);
         }
      }
   }

   public LoginResultHandler() {
      super(0);
   }
}
