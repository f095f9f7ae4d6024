/*
 * Binds `SubscribeActivity`'s layout to its fields and handlers. The constructor finds each
 * required view by id in `source`, casts it, assigns it to the activity and attaches listeners
 * that call the activity's annotated methods. Each plan has three click targets that all lead to
 * the same selection method: its text, its radio button and its container. Every view that
 * received a listener is also kept in a field here, because `unbind` nulls the activity's
 * references but still has to detach those listeners. `unbind` may run only once.
 */
package com.fenlano.app.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import binding.ViewClickListener;
import binding.ViewFinder;

public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until `unbind`, which sets it to null and uses that to reject a repeated
   * call.
   */
  private SubscribeActivity target;

  private View backButtonView;

  /**
   * One field per view that received a listener; views with no listener are never stored here.
   */
  private View monthPlanTextView;

  private View annualPlanTextView;

  private View agreementsView;

  private View monthlyPlanRadioView;

  private View annualPlanRadioView;

  private View subscribeButtonView;

  private View monthlyPlanContainerView;

  private View annualPlanContainerView;

  /**
   * `source` must contain every id used below; the description strings name the field and methods
   * each view serves and are passed to `ViewFinder`.
   */
  public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = ViewFinder.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The `target` captured in each listener is the constructor parameter, so the listener keeps
    // calling the activity even after this object's field is cleared.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    // The monthly text, radio button and container all call `onMonthlyPlanSelected`; the annual
    // ones mirror this with `onAnnualPlanSelected`.
    view = ViewFinder.findRequiredView(source, R.id.tvMonthlyPlan, "field 'tvMonthPlan' and method 'onMonthlyPlanSelected'");
    target.tvMonthPlan = ViewFinder.castView(view, R.id.tvMonthlyPlan, "field 'tvMonthPlan'", TextView.class);
    monthPlanTextView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthlyPlanSelected();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvAnnualPlan, "field 'tvAnnualPlan' and method 'onAnnualPlanSelected'");
    target.tvAnnualPlan = ViewFinder.castView(view, R.id.tvAnnualPlan, "field 'tvAnnualPlan'", TextView.class);
    annualPlanTextView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnnualPlanSelected();
      }
    });
    // The agreements text is the only view with two handlers: clicks open the terms and focus
    // changes restyle it.
    view = ViewFinder.findRequiredView(source, R.id.tvAgreements, "field 'tvAgreements', method 'onTermsClicked', and method 'onFocusChange'");
    target.tvAgreements = ViewFinder.castView(view, R.id.tvAgreements, "field 'tvAgreements'", TextView.class);
    agreementsView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The focused view is cast to `TextView` before it is passed on, because the activity's
        // handler takes a `TextView` parameter.
        target.onFocusChange(ViewFinder.castParam(v, "onFocusChange", 0, "onFocusChange", 0, TextView.class), hasFocus);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rbMonthlyPlan, "field 'rbMonthlyPlan' and method 'onMonthlyPlanSelected'");
    target.rbMonthlyPlan = ViewFinder.castView(view, R.id.rbMonthlyPlan, "field 'rbMonthlyPlan'", RadioButton.class);
    monthlyPlanRadioView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthlyPlanSelected();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rbAnnualPlan, "field 'rbAnnualPlan' and method 'onAnnualPlanSelected'");
    target.rbAnnualPlan = ViewFinder.castView(view, R.id.rbAnnualPlan, "field 'rbAnnualPlan'", RadioButton.class);
    annualPlanRadioView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnnualPlanSelected();
      }
    });
    // The email and password fields get no listeners; the activity reads their text only when
    // subscribe is clicked.
    target.etEmail = ViewFinder.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = ViewFinder.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'onSubscribeButtonClicked'");
    target.btnSubscribe = ViewFinder.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'", Button.class);
    subscribeButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribeButtonClicked();
      }
    });
    // The plan container and both progress bars are only shown or hidden by the activity, so they
    // need references but no listeners.
    target.llPlans = ViewFinder.findRequiredViewAsType(source, R.id.llPlans, "field 'llPlans'", LinearLayout.class);
    target.loadProgress = ViewFinder.findRequiredViewAsType(source, R.id.loadProgress, "field 'loadProgress'", ProgressBar.class);
    target.purchaseProgress = ViewFinder.findRequiredViewAsType(source, R.id.purchaseProgress, "field 'purchaseProgress'", ProgressBar.class);
    // The container has no activity field; this binding keeps the only reference, which is needed
    // to remove the listener later.
    view = ViewFinder.findRequiredView(source, R.id.clMonthlyPlan, "method 'onMonthlyPlanSelected'");
    monthlyPlanContainerView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthlyPlanSelected();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clAnnualPlan, "method 'onAnnualPlanSelected'");
    annualPlanContainerView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnnualPlanSelected();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeActivity target = this.target;
    // A second `unbind` throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.tvMonthPlan = null;
    target.tvAnnualPlan = null;
    target.tvAgreements = null;
    target.rbMonthlyPlan = null;
    target.rbAnnualPlan = null;
    target.etEmail = null;
    target.etPassword = null;
    target.btnSubscribe = null;
    target.llPlans = null;
    target.loadProgress = null;
    target.purchaseProgress = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    monthPlanTextView.setOnClickListener(null);
    monthPlanTextView = null;
    annualPlanTextView.setOnClickListener(null);
    annualPlanTextView = null;
    // Both the click and the focus listener must be cleared, since this view is the only one with
    // two.
    agreementsView.setOnClickListener(null);
    agreementsView.setOnFocusChangeListener(null);
    agreementsView = null;
    monthlyPlanRadioView.setOnClickListener(null);
    monthlyPlanRadioView = null;
    annualPlanRadioView.setOnClickListener(null);
    annualPlanRadioView = null;
    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
    monthlyPlanContainerView.setOnClickListener(null);
    monthlyPlanContainerView = null;
    annualPlanContainerView.setOnClickListener(null);
    annualPlanContainerView = null;
  }
}
