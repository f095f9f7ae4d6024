/*
 * Main menu page inside MenuActivity: it shows the signed-in username and entries that open web
 * pages, swap in sub-pages in the newMenu container, start account creation or sign out. Arguments
 * from newInstance supply the SKU and VPN-running flag, read in n0, and the injected
 * ProtocolSettings supplies username, language, store and account-complete state. On television
 * devices every entry is made focusable and clickable so a remote can reach it. The
 * account-creation result arrives through a launcher registered in n0, which must run before any
 * click can launch it.
 */
package com.fenlano.app.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;
import com.fenlano.app.ui.createaccount.CreateAccountActivity;

import java.util.Locale;

import javax.inject.Inject;

import base.ActivityExitHelper;
import contract.StartActivityForResult;
import session.LogoutManager;
import utils.DeviceUtils;
import utils.LogoutCallback;
import utils.ProtocolSettings;

public class MenuMainFragment
        extends Fragment {
  /**
   * Filled by ButterKnife.bind in onCreateView, so these fields are null until the view is
   * created.
   */
  @BindView
  ImageView ivClose;
  @BindView
  TextView tvUsername;
  @BindView
  TextView tvCompleteAccSetup;
  @BindView
  TextView tvVPNProtocols;
  @BindView
  TextView tvTestIP;
  @BindView
  TextView tvMoreProtocols;
  @BindView
  TextView tvClientArea;
  @BindView
  TextView tvChatAI;
  @BindView
  TextView tvGetSupport;
  @BindView
  TextView tvManageSubscription;
  @BindView
  TextView tvSignOut;

  private String sku = "";
  /**
   * Stays false when there is no arguments bundle; onVPNProtocolsClick passes it to the protocol
   * selection page.
   */
  private Boolean isVpnRunning = false;
  /**
   * -1 means nothing to restore; because View.NO_ID is also -1, a focused view without an id is
   * treated the same as no focus.
   */
  private int focusedViewId = -1;

  @Inject
  ProtocolSettings userSession;
  ActivityResultLauncher<Intent> createAccountLauncher;

  private boolean isPlayStoreBuild() {
    // Without an injected session the check returns false, so manage subscription uses the
    // language-based page.
    if (userSession != null) {
      return TextUtils.equals(userSession.getStore(), "playstore");
    }

    return false;
  }

  public static MenuMainFragment newInstance(String sku, Boolean isVpnRunning) {
      MenuMainFragment fragment = new MenuMainFragment();
      // The keys match the ones read back in n0.
      Bundle b = new Bundle();
      b.putString("BUNDLE_SKU", sku);
      b.putBoolean("BUNDLE_IS_VPN_RUNNING", isVpnRunning);
      fragment.y1(b);
      return fragment;
  }

  // Shows the account setup entry while the account is incomplete
  @Override
  public void I0() {
      super.I0();

      tvCompleteAccSetup.setVisibility(userSession.isAccountComplete() ?
              View.GONE : View.VISIBLE);
  }

  // Restores focus to the view that had it before
  @Override
  public void K0() {
    super.K0();

    if (focusedViewId != -1) {
        View view = p1().findViewById(focusedViewId);
        if (view != null) {
            view.requestFocus();
        }
    }
  }

  // Remembers the currently focused view
  @Override
  public void L0() {
    View v = p1().getCurrentFocus();
    focusedViewId = v != null ? v.getId() : -1;

    super.L0();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    String username = userSession.getUsername();
    tvUsername.setText(username);

    // On television every entry is made focusable and clickable, the close icon gets the focus
    // selector and initial focus, and pressing left from it keeps focus on the close icon.
    if (DeviceUtils.isTelevision(p1())) {
      ivClose.setBackground(M().getDrawable(R.drawable.selector_focus_blue_tv));
      ivClose.setFocusable(true);
      ivClose.setClickable(true);

      tvVPNProtocols.setFocusable(true);
      tvVPNProtocols.setClickable(true);

      tvTestIP.setFocusable(true);
      tvTestIP.setClickable(true);

      tvMoreProtocols.setFocusable(true);
      tvMoreProtocols.setClickable(true);

      tvChatAI.setFocusable(true);
      tvChatAI.setClickable(true);

      tvClientArea.setFocusable(true);
      tvClientArea.setClickable(true);

      tvManageSubscription.setFocusable(true);
      tvManageSubscription.setClickable(true);

      tvGetSupport.setFocusable(true);
      tvGetSupport.setClickable(true);

      tvSignOut.setFocusable(true);
      tvSignOut.setClickable(true);

      ivClose.requestFocus();
      ivClose.setNextFocusLeftId(ivClose.getId());
    } else if (!userSession.isAccountComplete()) {
        tvCompleteAccSetup.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
      // Injection runs when the fragment attaches, before the view exists, so userSession is set
      // by the time onViewCreated reads it.
      FenlaNoApplication.get(l())
              .getAppComponent()
              .injectMenuMainFragment(this);
  }

  @Override
  public void n0(@Nullable Bundle savedInstanceState) {
      super.n0(savedInstanceState);
      Log.d("Main menu", "onCreate");

      // When there is no arguments bundle, sku stays empty and isVpnRunning stays false.
      if (q() != null) {
          sku = q().getString("BUNDLE_SKU");
          isVpnRunning = q().getBoolean("BUNDLE_IS_VPN_RUNNING");
      }

      // The launcher is created here, during creation, so it exists before onCreateAccountClick
      // calls launch on it.
      createAccountLauncher = registerForActivityResult(new StartActivityForResult(),
              new ActivityResultCallback<ActivityResult>() {
          @Override
          public void onActivityResult(ActivityResult result) {
              // Acts only on a result matching Activity.RESULT_OK: the setup entry is shown again
              // if the account is still incomplete, and the menu closes when the returned intent
              // sets BUNDLE_CLOSE_MENU to true.
              if (result.b() == Activity.RESULT_OK) {
                  Intent data = result.a();
                  if (!userSession.isAccountComplete()) {
                      tvCompleteAccSetup.setVisibility(View.VISIBLE);
                  }

                  if (data != null && data.getBooleanExtra("BUNDLE_CLOSE_MENU", false)) {
                      p1().finish();
                  }
              }
          }
      });
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState) {
      View fragView = inflater.inflate(R.layout.fragment_main_menu, container, false);
      ButterKnife.bind(this, fragView);

      return fragView;
  }

  @OnClick
  void onClientAreaClick() {
    ((MenuActivity)p1()).logEvent("my_profile_pressed");
    // The session language fills the locale query parameter of the account page address.
    String url = String.format(Locale.US,
            "https://portal.example/links/account.php?locale=%s",
            userSession.getLanguage()
    );
    ActivityExitHelper.openUrl(l(), url);
  }

  @OnClick
  void onChatAI() {
    ((MenuActivity)p1()).logEvent("chat_ai_pressed");
    String locale = userSession.getLanguage();
    // Only four languages get a path segment: "fr" gives "fr/" in the address, while "de" or any
    // other value gives an empty segment.
    String localePath = (locale.equals("fr") || locale.equals("es") ||
            locale.equals("ru") || locale.equals("it")) ? locale + "/" : "";
    String url = String.format(Locale.US, "https://chat.example/%s?src=android", localePath);
    ActivityExitHelper.openUrl(l(), url);
  }

  @OnClick
  void onCloseButtonClicked() {
    l().finish();
  }

  @OnClick
  void onCreateAccountClick() {
    final Intent intent = CreateAccountActivity.createIntent(l());
    // The account screen is opened without its skip button and without a transition animation, and
    // its result comes back to the callback registered in n0.
    intent.putExtra("BUNDLE_SHOW_SKIP_BUTTON", false);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    createAccountLauncher.launch(intent);
  }

  @OnClick
  void onGetSupportClick() {
    ((MenuActivity)p1()).logEvent("support_pressed");
    String url = String.format(Locale.US,
            "https://portal.example/links/support.php?locale=%s",
            userSession.getLanguage()
    );
    ActivityExitHelper.openUrl(l(), url);
  }

  @OnClick
  void onManageSubscriptionClick() {
    ((MenuActivity)p1()).logEvent("manage_subscription_pressed_from_menu");
    String url;
    // Store builds open the store's subscription page for this SKU and package; other builds open
    // the portal page for the session language.
    if (isPlayStoreBuild()) {
      url = String.format(Locale.US,
              "https://play.google.com/store/account/subscriptions?sku=%s&package=com.example.app",
              sku);
      ActivityExitHelper.openUrl(p1(), url);
    } else {
      url = String.format(Locale.US,
              "https://portal.example/links/extendand.php?locale=%s",
              userSession.getLanguage()
      );
      ActivityExitHelper.openUrl(p1(), url);
    }
  }

  @OnClick
  void onMoreProtocolsClick() {
      ((MenuActivity)p1()).logEvent("more_protocols_pressed");
      G()
          .l()
          .n(R.id.newMenu, MenuMoreVPNProtocolsFragment.newInstance())
          .f(null)
          .g();
  }

  @OnClick
  void onTestIPClick() {
      ((MenuActivity)p1()).logEvent("test_ip_pressed");
      G()
          .l()
          .n(R.id.newMenu, MenuTestIPFragment.newInstance())
          .f(null)
          .g();
  }

  @OnClick
  void onVPNProtocolsClick() {
      ((MenuActivity)p1()).logEvent("protocol_selection_pressed");
      G()
          .l()
          .n(R.id.newMenu, MenuVPNProtocolsFragment.newInstance(this.isVpnRunning))
          .f(null)
          .g();
  }

  @OnClick
  void signOut() {
    // The session is cleared before logout starts, so by the time the callback runs,
    // userSession.clear() has already happened.
    if (userSession != null) {
      userSession.clear();
    }

    LogoutManager mgr = new LogoutManager(l());
    mgr.setCallback(new LogoutCallback() {
      @Override
      public void onLogout() {
        ((MenuActivity)p1()).setUserProperty(new Pair<>("logged_in", false));
        ((MenuActivity)p1()).logEvent("sign_out_pressed");

        // Inside onLogout the user property and the event are recorded first, then closeApp runs
        // and finishAffinity ends the remaining activities.
        ActivityExitHelper.closeApp(l());
        l().finishAffinity();
      }
    });
    // Nothing after this call waits for logout; all work after sign-out happens in the onLogout
    // callback.
    mgr.logout();
  }
}
