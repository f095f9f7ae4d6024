/*
 * Shows a subscription screen with a monthly and an annual plan, an email and password form and a
 * subscribe button. It forwards every user choice to an injected `SubscribePresenter`. The
 * presenter drives the screen back through `showPlans`, `setPurchaseInProgress`, the two price
 * setters and `setSubscribeButtonText`. `onCreate` must inflate the layout, bind the views and
 * inject the presenter before attaching itself to it, because each step uses what the previous one
 * set up. The presenter is detached in `onDestroy`.
 */
package com.fenlano.app.ui.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;

import base.ActivityExitHelper;
import base.BaseActivity;

import javax.inject.Inject;

/**
 * Subscription screen.
 */
public class SubscribeActivity extends BaseActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, SubscribeActivity.class);
  }

  @BindView(R.id.back_button) ImageView backButton;
  @BindView(R.id.tvMonthlyPlan) TextView tvMonthPlan;
  @BindView(R.id.tvAnnualPlan) TextView tvAnnualPlan;
  @BindView(R.id.tvAgreements) TextView tvAgreements;
  @BindView(R.id.rbMonthlyPlan) RadioButton rbMonthlyPlan;
  @BindView(R.id.rbAnnualPlan) RadioButton rbAnnualPlan;
  @BindView(R.id.etEmail) EditText etEmail;
  @BindView(R.id.etPassword) EditText etPassword;
  @BindView(R.id.btnSubscribe) Button btnSubscribe;
  @BindView(R.id.llPlans) LinearLayout llPlans;
  @BindView(R.id.loadProgress) ProgressBar loadProgress;
  @BindView(R.id.purchaseProgress) ProgressBar purchaseProgress;

  @Inject SubscribePresenter presenter;

  void closeScreen() {
    ActivityExitHelper.exit(this);
    finish();
  }

  /** Show/hide subscription plans. */
  public void showPlans(boolean show) {
    // Exactly one of the plan list and the loading spinner is visible at a time. `INVISIBLE` keeps
    // the hidden one's layout space, so the screen does not shift.
    llPlans.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    loadProgress.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
  }

  /** Set purchase mode. */
  public void setPurchaseInProgress(boolean inProgress) {
    // While a purchase runs the form is locked and the subscribe button is swapped for the
    // purchase spinner, so a second subscribe cannot be tapped. Passing false restores both.
    etEmail.setEnabled(!inProgress);
    etPassword.setEnabled(!inProgress);
    tvMonthPlan.setEnabled(!inProgress);
    tvAnnualPlan.setEnabled(!inProgress);

    btnSubscribe.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
    purchaseProgress.setVisibility(inProgress ? View.VISIBLE : View.INVISIBLE);
  }

  void setAnnualPlanPrice(String planName) {
    tvAnnualPlan.setText(planName);
  }

  void setMonthPlanPrice(String planName) {
    tvMonthPlan.setText(planName);
  }

  void setSubscribeButtonText(boolean isTrial) {
    // Chooses between two string resources, one for the trial wording and one for a plain
    // subscription.
    btnSubscribe.setText(isTrial ? R.string.start_free_trial : R.string.subscribe);
  }

  @OnClick({R.id.tvAnnualPlan, R.id.rbAnnualPlan, R.id.clAnnualPlan})
  void onAnnualPlanSelected() {
    // Both radio buttons are set explicitly so exactly one stays checked, whichever of the three
    // annual click targets was used.
    rbAnnualPlan.setChecked(true);
    rbMonthlyPlan.setChecked(false);
    // The presenter receives the plan id string, not a price or a view.
    presenter.selectPlan("fenlano_annual_android");
  }

  @OnClick(R.id.back_button)
  void onBackButtonClicked() {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_subscribe);
    // Must follow `setContentView`, since binding looks the views up in the inflated layout.
    ButterKnife.bind(this);

    // Injection has to happen before `attachView`, because `presenter` is null until this call
    // fills it.
    FenlaNoApplication.get(this).getAppComponent().inject(this);

    presenter.attachView(this);

    backButton.requestFocus();
  }

  @Override
  protected void onDestroy() {
    // Guards the case where the activity is destroyed before injection ran, leaving `presenter`
    // null.
    if (presenter != null) {
      presenter.detachView();
    }
    super.onDestroy();
  }

  @OnFocusChange(R.id.tvAgreements)
  void onFocusChange(TextView textView, boolean hasFocus) {
    // A shadow radius of 5 marks the focused terms link, and 0 removes the shadow when focus
    // leaves.
    textView.setShadowLayer(hasFocus ? 5 : 0, 1, 1, getResources().getColor(R.color.common_blue));
  }

  @OnClick({R.id.tvMonthlyPlan, R.id.rbMonthlyPlan, R.id.clMonthlyPlan})
  void onMonthlyPlanSelected() {
    rbMonthlyPlan.setChecked(true);
    rbAnnualPlan.setChecked(false);
    presenter.selectPlan("fenlano_monthly_android");
  }

  @OnClick(R.id.btnSubscribe)
  void onSubscribeButtonClicked() {
    // The raw field text goes to the presenter unchanged; no trimming or validation happens here.
    String email = etEmail.getText().toString();
    String password = etPassword.getText().toString();
    presenter.subscribe(email, password);
  }

  @OnClick(R.id.tvAgreements)
  void onTermsClicked() {
    presenter.openTerms();
  }
}
