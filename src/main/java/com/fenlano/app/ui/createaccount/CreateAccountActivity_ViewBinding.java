/*
 * Binds CreateAccountActivity's view fields and click handlers to the inflated layout, and removes
 * those bindings again on unbind. The constructor looks up each view by id in source, casts it and
 * stores it in the activity's field. For each clickable view it also keeps its own reference and
 * installs a debouncing listener that forwards to the matching activity handler. unbind clears the
 * fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.fenlano.app.ui.createaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlano.app.fenlano.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  /**
   * These references are held separately so unbind can still remove listeners after the activity's
   * fields are nulled; viewOk is the only reference kept to the OK button.
   */
  private View viewCreateAccount;

  private View viewBack;

  private View viewClose;

  private View viewSkip;

  private View viewOk;

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCreateAccount, "field 'btnCreateAccount' and method 'onCreateAccountClick'");
    target.btnCreateAccount = Utils.castView(view, R.id.btnCreateAccount, "field 'btnCreateAccount'", Button.class);
    viewCreateAccount = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on create does not
    // call onCreateAccountClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAccountClick();
      }
    });
    target.pbCreateAccount = Utils.findRequiredViewAsType(source, R.id.pbCreateAccount, "field 'pbCreateAccount'", ProgressBar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onSkipClick'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", Button.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.llStep1, "field 'llStep1'", LinearLayout.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.llStep2, "field 'llStep2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "field 'ivBackBtn' and method 'onBackClick'");
    target.ivBackBtn = Utils.castView(view, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // The OK button is wired for its click only and has no matching field in the activity, so only
    // viewOk keeps it.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onOkClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAccountActivity target = this.target;
    // A null target marks an earlier unbind, and calling it again fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnCreateAccount = null;
    target.pbCreateAccount = null;
    target.etEmail = null;
    target.btnSkip = null;
    target.llStep1 = null;
    target.llStep2 = null;
    target.ivBackBtn = null;
    target.ivClose = null;

    // Each anonymous listener captures the activity, so clearing the listeners stops these views
    // from keeping the activity reachable.
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
