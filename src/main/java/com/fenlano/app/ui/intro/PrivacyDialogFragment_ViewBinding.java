/*
 * Binds PrivacyDialogFragment's okay button, intro text view and bullet list to views found by id
 * in the inflated layout. Taps on okay are forwarded to onBtnOkayClickListener through a
 * debouncing listener. unbind nulls the three fields and removes that listener, and a second call
 * throws IllegalStateException.
 */
package com.fenlano.app.ui.intro;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlano.app.fenlano.R;

public class PrivacyDialogFragment_ViewBinding implements Unbinder {
  private PrivacyDialogFragment target;

  /**
   * The binding keeps its own reference so unbind can remove the listener after target.btnOkay is
   * nulled.
   */
  private View viewOkay;

  public PrivacyDialogFragment_ViewBinding(PrivacyDialogFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if btnOkay is missing; the description names both the field and the click
    // method it serves.
    view = Utils.findRequiredView(source, R.id.btnOkay, "field 'btnOkay' and method 'onBtnOkayClickListener'");
    target.btnOkay = Utils.castView(view, R.id.btnOkay, "field 'btnOkay'", Button.class);
    viewOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnOkayClickListener();
      }
    });
    target.tvPrivacyText = Utils.findRequiredViewAsType(source, R.id.tvPrivacyText, "field 'tvPrivacyText'", TextView.class);
    target.lvBullets = Utils.findRequiredViewAsType(source, R.id.lvBullets, "field 'lvBullets'", ListView.class);
  }

  @Override
  public void unbind() {
    PrivacyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOkay = null;
    target.tvPrivacyText = null;
    target.lvBullets = null;

    viewOkay.setOnClickListener(null);
    viewOkay = null;
  }
}
