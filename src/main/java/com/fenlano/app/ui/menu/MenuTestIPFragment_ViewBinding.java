/*
 * Binds MenuTestIPFragment's views. Back and close get click listeners that call
 * onBackButtonClicked and onCloseButtonClicked. The four text views and four progress views are
 * only assigned to fields. The progress views are bound as plain View because the fragment only
 * changes their visibility. unbind clears every fragment field, then detaches the two tracked
 * listeners; a second call throws IllegalStateException.
 */
package com.fenlano.app.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import r0.ViewClickListener;
import r0.ViewFinder;

public class MenuTestIPFragment_ViewBinding implements Unbinder {
  private MenuTestIPFragment target;

  /**
   * Only the two clickable views are kept here. The text and progress views need no cleanup beyond
   * nulling the fragment fields.
   */
  private View viewBackBtn;

  private View viewClose;

  public MenuTestIPFragment_ViewBinding(final MenuTestIPFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.ivBackBtn, "field 'ivBackBtn' and method 'onBackButtonClicked'");
    target.ivBackBtn = ViewFinder.castView(view, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseButtonClicked'");
    target.ivClose = ViewFinder.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    // Each text field is looked up and cast in one call. The progress views use the untyped lookup
    // because their fields are declared as View.
    target.tvIPAddress = ViewFinder.findRequiredViewAsType(source, R.id.tvIPAddress, "field 'tvIPAddress'", TextView.class
    );
    target.pbIPAddress = ViewFinder.findRequiredView(source, R.id.pbIPAddress, "field 'pbIPAddress'");
    target.tvGeolocation = ViewFinder.findRequiredViewAsType(source, R.id.tvGeolocation, "field 'tvGeolocation'", TextView.class
    );
    target.pbGeolocation = ViewFinder.findRequiredView(source, R.id.pbGeolocation, "field 'pbGeolocation'");
    target.tvInternetProvider = ViewFinder.findRequiredViewAsType(source, R.id.tvInternetProvider, "field 'tvInternetProvider'", TextView.class
    );
    target.pbInternetProvider = ViewFinder.findRequiredView(source, R.id.pbInternetProvider, "field 'pbInternetProvider'");
    target.tvConnectionStatus = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectionStatus, "field 'tvConnectionStatus'", TextView.class
    );
    target.pbConnectionStatus = ViewFinder.findRequiredView(source, R.id.pbConnectionStatus, "field 'pbConnectionStatus'");
  }

  @Override
  public void unbind() {
    MenuTestIPFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.ivClose = null;
    target.tvIPAddress = null;
    target.pbIPAddress = null;
    target.tvGeolocation = null;
    target.pbGeolocation = null;
    target.tvInternetProvider = null;
    target.pbInternetProvider = null;
    target.tvConnectionStatus = null;
    target.pbConnectionStatus = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
