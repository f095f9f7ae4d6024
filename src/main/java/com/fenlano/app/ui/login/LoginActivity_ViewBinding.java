/*
 * Wires LoginActivity's views and handlers to the inflated layout under source, following the
 * ButterKnife Unbinder contract. The constructor looks up each view by id, stores it in the
 * activity's fields, and attaches click and focus listeners that call back into the activity. The
 * three clickable views are also kept in fields here so unbind can detach their listeners later.
 * unbind works once: it nulls the activity fields and the listener references, and a second call
 * throws.
 */
package com.fenlano.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import binding.ViewClickListener;
import binding.ViewFinder;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  private View backButtonView;

  private View loginButtonView;

  private View manageSubscriptionButtonView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the typed field and the listener, so the same view object is cast,
    // kept in backButtonView and later stripped of its listener; the description string names the
    // field and method tied to this id.
    view = ViewFinder.requireView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = ViewFinder.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.usernameEditText = ViewFinder.requireViewOfType(source, R.id.login_username_edit_text, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = ViewFinder.requireViewOfType(source, R.id.login_password_edit_text, "field 'passwordEditText'", EditText.class);
    // The login button gets both a click listener and a focus listener, and unbind removes both of
    // them.
    view = ViewFinder.requireView(source, R.id.login_login_button, "field 'loginButton', method 'onLoginButtonClicked', and method 'onLoginButtonFocused'");
    target.loginButton = ViewFinder.castView(view, R.id.login_login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onLoginButtonFocused(hasFocus);
      }
    });
    view = ViewFinder.requireView(source, R.id.manage_subscriptions_button, "field 'manageSubscriptionButton' and method 'onManageSubscriptionClicked'");
    target.manageSubscriptionButton = ViewFinder.castView(view, R.id.manage_subscriptions_button, "field 'manageSubscriptionButton'", Button.class);
    manageSubscriptionButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onManageSubscriptionClicked();
      }
    });
    // progressBar is kept as a plain View with no cast to a widget class.
    target.progressBar = ViewFinder.requireView(source, R.id.login_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind fails here instead of dereferencing the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.manageSubscriptionButton = null;
    target.progressBar = null;

    // Listeners are cleared because the anonymous classes capture the activity, and the views
    // would otherwise keep holding them.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView.setOnFocusChangeListener(null);
    loginButtonView = null;
    manageSubscriptionButtonView.setOnClickListener(null);
    manageSubscriptionButtonView = null;
  }
}
