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
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import session.LogoutManager;
import utils.DeviceUtils;
import utils.LogoutCallback;
import utils.ProtocolSettings;

public class MenuMainFragment
        extends Fragment {
  @BindView(R.id.ivClose)
  ImageView ivClose;
  @BindView(R.id.tvUsername)
  TextView tvUsername;
  @BindView(R.id.tvCompleteAccSetup)
  TextView tvCompleteAccSetup;
  @BindView(R.id.tvVPNProtocols)
  TextView tvVPNProtocols;
  @BindView(R.id.tvTestIP)
  TextView tvTestIP;
  @BindView(R.id.tvMoreProtocols)
  TextView tvMoreProtocols;
  @BindView(R.id.tvClientArea)
  TextView tvClientArea;
  @BindView(R.id.tvChatAI)
  TextView tvChatAI;
  @BindView(R.id.tvGetSupport)
  TextView tvGetSupport;
  @BindView(R.id.tvManageSubscription)
  TextView tvManageSubscription;
  @BindView(R.id.tvSignOut)
  TextView tvSignOut;

  private String sku = "";
  private Boolean isVpnRunning = false;
  private int focusedViewId = -1;

  @Inject
  ProtocolSettings userSession;
  ActivityResultLauncher<Intent> createAccountLauncher;

  private boolean isPlayStoreBuild() {
    if (userSession != null) {
      return TextUtils.equals(userSession.getStore(), "playstore");
    }

    return false;
  }

  public static MenuMainFragment newInstance(String sku, Boolean isVpnRunning) {
      MenuMainFragment fragment = new MenuMainFragment();
      Bundle b = new Bundle();
      b.putString("BUNDLE_SKU", sku);
      b.putBoolean("BUNDLE_IS_VPN_RUNNING", isVpnRunning);
      fragment.setArguments(b);
      return fragment;
  }

  // Shows the account setup entry while the account is incomplete
  @Override
  public void onResume() {
      super.onResume();

      tvCompleteAccSetup.setVisibility(userSession.isAccountComplete() ?
              View.GONE : View.VISIBLE);
  }

  // Restores focus to the view that had it before
  @Override
  public void onStart() {
    super.onStart();

    if (focusedViewId != -1) {
        View view = requireActivity().findViewById(focusedViewId);
        if (view != null) {
            view.requestFocus();
        }
    }
  }

  // Remembers the currently focused view
  @Override
  public void onStop() {
    View v = requireActivity().getCurrentFocus();
    focusedViewId = v != null ? v.getId() : -1;

    super.onStop();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    String username = userSession.getUsername();
    tvUsername.setText(username);

    if (DeviceUtils.isTelevision(requireActivity())) {
      ivClose.setBackground(getResources().getDrawable(R.drawable.selector_focus_blue_tv));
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
      FenlaNoApplication.get(getActivity())
              .getAppComponent()
              .injectMenuMainFragment(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Log.d("Main menu", "onCreate");

      if (getArguments() != null) {
          sku = getArguments().getString("BUNDLE_SKU");
          isVpnRunning = getArguments().getBoolean("BUNDLE_IS_VPN_RUNNING");
      }

      createAccountLauncher = registerForActivityResult(new StartActivityForResult(),
              new ActivityResultCallback<ActivityResult>() {
          @Override
          public void onActivityResult(ActivityResult result) {
              if (result.getResultCode() == Activity.RESULT_OK) {
                  Intent data = result.getData();
                  if (!userSession.isAccountComplete()) {
                      tvCompleteAccSetup.setVisibility(View.VISIBLE);
                  }

                  if (data != null && data.getBooleanExtra("BUNDLE_CLOSE_MENU", false)) {
                      requireActivity().finish();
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
    ((MenuActivity)requireActivity()).logEvent("my_profile_pressed");
    String url = String.format(Locale.US,
            "https://portal.example/links/account.php?locale=%s",
            userSession.getLanguage()
    );
    ActivityExitHelper.openUrl(getActivity(), url);
  }

  @OnClick
  void onChatAI() {
    ((MenuActivity)requireActivity()).logEvent("chat_ai_pressed");
    String locale = userSession.getLanguage();
    String localePath = (locale.equals("fr") || locale.equals("es") ||
            locale.equals("ru") || locale.equals("it")) ? locale + "/" : "";
    String url = String.format(Locale.US, "https://chat.example/%s?src=android", localePath);
    ActivityExitHelper.openUrl(getActivity(), url);
  }

  @OnClick
  void onCloseButtonClicked() {
    getActivity().finish();
  }

  @OnClick
  void onCreateAccountClick() {
    final Intent intent = CreateAccountActivity.createIntent(getActivity());
    intent.putExtra("BUNDLE_SHOW_SKIP_BUTTON", false);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    createAccountLauncher.launch(intent);
  }

  @OnClick
  void onGetSupportClick() {
    ((MenuActivity)requireActivity()).logEvent("support_pressed");
    String url = String.format(Locale.US,
            "https://portal.example/links/support.php?locale=%s",
            userSession.getLanguage()
    );
    ActivityExitHelper.openUrl(getActivity(), url);
  }

  @OnClick
  void onManageSubscriptionClick() {
    ((MenuActivity)requireActivity()).logEvent("manage_subscription_pressed_from_menu");
    String url;
    if (isPlayStoreBuild()) {
      url = String.format(Locale.US,
              "https://play.google.com/store/account/subscriptions?sku=%s&package=com.example.app",
              sku);
      ActivityExitHelper.openUrl(requireActivity(), url);
    } else {
      url = String.format(Locale.US,
              "https://portal.example/links/extendand.php?locale=%s",
              userSession.getLanguage()
      );
      ActivityExitHelper.openUrl(requireActivity(), url);
    }
  }

  @OnClick
  void onMoreProtocolsClick() {
      ((MenuActivity)requireActivity()).logEvent("more_protocols_pressed");
      getParentFragmentManager()
          .beginTransaction()
          .replace(R.id.newMenu, MenuMoreVPNProtocolsFragment.newInstance())
          .addToBackStack(null)
          .commit();
  }

  @OnClick
  void onTestIPClick() {
      ((MenuActivity)requireActivity()).logEvent("test_ip_pressed");
      getParentFragmentManager()
          .beginTransaction()
          .replace(R.id.newMenu, MenuTestIPFragment.newInstance())
          .addToBackStack(null)
          .commit();
  }

  @OnClick
  void onVPNProtocolsClick() {
      ((MenuActivity)requireActivity()).logEvent("protocol_selection_pressed");
      getParentFragmentManager()
          .beginTransaction()
          .replace(R.id.newMenu, MenuVPNProtocolsFragment.newInstance(this.isVpnRunning))
          .addToBackStack(null)
          .commit();
  }

  @OnClick
  void signOut() {
    if (userSession != null) {
      userSession.clear();
    }

    LogoutManager mgr = new LogoutManager(getActivity());
    mgr.setCallback(new LogoutCallback() {
      @Override
      public void onLogout() {
        ((MenuActivity)requireActivity()).setUserProperty(new Pair<>("logged_in", false));
        ((MenuActivity)requireActivity()).logEvent("sign_out_pressed");

        ActivityExitHelper.closeApp(getActivity());
        getActivity().finishAffinity();
      }
    });
    mgr.logout();
  }
}
