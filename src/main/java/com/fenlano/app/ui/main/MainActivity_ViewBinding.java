/*
 * Binds MainActivity's main screen views to the layout under source and routes clicks on the VPN
 * toggle, menu, favourite button and item container to the activity's handlers. Each clickable
 * view is kept in a field of this binding so unbind can remove its click listener, while the
 * looked-up views themselves go into the activity's fields. unbind nulls all of them in one pass
 * and throws IllegalStateException if the binding was already cleared.
 */
package com.fenlano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import binding.ViewClickListener;
import binding.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View toggleVpnButtonView;

  private View menuButtonView;

  private View favButtonView;

  /**
   * Has no matching field on the activity; it is held only so unbind can detach its click
   * listener.
   */
  private View itemContainerView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // rootLayout, selectedServerLayout and serversDivider stay plain Views; the other fields are
    // checked against their widget class through requireViewOfType or castView.
    target.rootLayout = ViewFinder.requireView(source, R.id.main_root_layout, "field 'rootLayout'");
    view = ViewFinder.requireView(source, R.id.main_toggle_vpn_button, "field 'toggleVpnButton' and method 'onVpnButtonClicked'");
    target.toggleVpnButton = ViewFinder.castView(view, R.id.main_toggle_vpn_button, "field 'toggleVpnButton'", ImageView.class);
    toggleVpnButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onVpnButtonClicked();
      }
    });
    view = ViewFinder.requireView(source, R.id.main_menu_button, "field 'menu' and method 'onMenuButtonClicked'");
    target.menu = ViewFinder.castView(view, R.id.main_menu_button, "field 'menu'", ImageView.class);
    menuButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuButtonClicked();
      }
    });
    target.vpnStatusTextView = ViewFinder.requireViewOfType(source, R.id.main_vpn_status_text_view, "field 'vpnStatusTextView'", TextView.class);
    target.selectedServerLayout = ViewFinder.requireView(source, R.id.main_selected_server_layout, "field 'selectedServerLayout'");
    target.selectedServerTextView = ViewFinder.requireViewOfType(source, R.id.main_server_item_title_text_view, "field 'selectedServerTextView'", TextView.class);
    target.serversDivider = ViewFinder.requireView(source, R.id.servers_divider, "field 'serversDivider'");
    target.selectedServerImageView = ViewFinder.requireViewOfType(source, R.id.main_server_item_image_view, "field 'selectedServerImageView'", ImageView.class);
    target.recyclerView = ViewFinder.requireViewOfType(source, R.id.main_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // favButton is bound as a ToggleButton, and its click is forwarded to onFavButtonClicked with
    // no argument.
    view = ViewFinder.requireView(source, R.id.favourite_server_btn, "field 'favButton' and method 'onFavButtonClicked'");
    target.favButton = ViewFinder.castView(view, R.id.favourite_server_btn, "field 'favButton'", ToggleButton.class);
    favButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavButtonClicked();
      }
    });
    // The item container is looked up without a field assignment and shares the onFavButtonClicked
    // handler with favButton, so a click on either view runs the same activity method.
    view = ViewFinder.requireView(source, R.id.item_container, "method 'onFavButtonClicked'");
    itemContainerView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is copied to a local and the field nulled before any clearing, so a second unbind
    // stops at this check instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.toggleVpnButton = null;
    target.menu = null;
    target.vpnStatusTextView = null;
    target.selectedServerLayout = null;
    target.selectedServerTextView = null;
    target.serversDivider = null;
    target.selectedServerImageView = null;
    target.recyclerView = null;
    target.favButton = null;

    // Each of the four views that received a listener in the constructor has it removed here
    // before the reference is dropped.
    toggleVpnButtonView.setOnClickListener(null);
    toggleVpnButtonView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    favButtonView.setOnClickListener(null);
    favButtonView = null;
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
