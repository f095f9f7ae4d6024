/*
 * Connects a protocol-settings fragment to its inflated layout. The constructor looks up each
 * required view by id in `source`, casts it to the widget type and stores it in the fragment's
 * fields. It also routes clicks on the back and close icons to `onBackButtonClicked` and
 * `onCloseButtonClicked`. `unbind` undoes all of this once, clearing the fragment's fields and
 * detaching the two click listeners.
 */
package com.fenlano.app.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import binding.ViewClickListener;
import binding.ViewFinder;

public class MenuVPNProtocolsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` uses null to detect a second call.
   */
  private MenuVPNProtocolsFragment target;

  /**
   * Kept separately because `unbind` nulls `target.ivBackBtn` but still has to detach this view's
   * click listener.
   */
  private View backButtonView;

  private View closeButtonView;

  /**
   * `source` must contain every id used below. The description strings name the field and method
   * each view serves and are passed to `ViewFinder` with the lookup.
   */
  public MenuVPNProtocolsFragment_ViewBinding(final MenuVPNProtocolsFragment target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.ivBackBtn, "field 'ivBackBtn' and method 'onBackButtonClicked'");
    target.ivBackBtn = ViewFinder.castView(view, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseButtonClicked'");
    target.ivClose = ViewFinder.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    // These lists and the title only receive references; no listener is attached, so no view is
    // kept for `unbind`.
    target.lvProtocolSelector = ViewFinder.findRequiredViewAsType(source, R.id.lvProtocolSelector, "field 'lvProtocolSelector'", ListView.class);
    target.lvOpenVpnPortSelector = ViewFinder.findRequiredViewAsType(source, R.id.lvOpenVpnPortSelector, "field 'lvOpenVpnPortSelector'", ListView.class);
    target.lvWireGuardCryptoIdsSelector = ViewFinder.findRequiredViewAsType(source, R.id.lvWireGuardCryptoIdsSelector, "field 'lvWireGuardCryptoIdsSelector'", ListView.class);
    target.tvProtocolSettingsTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvProtocolSettingsTitle, "field 'tvProtocolSettingsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuVPNProtocolsFragment target = this.target;
    // A second `unbind` throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.ivClose = null;
    target.lvProtocolSelector = null;
    target.lvOpenVpnPortSelector = null;
    target.lvWireGuardCryptoIdsSelector = null;
    target.tvProtocolSettingsTitle = null;

    // Listeners are removed so the views no longer hold callbacks into the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
