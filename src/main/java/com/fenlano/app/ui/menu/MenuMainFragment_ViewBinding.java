/*
 * Binds MenuMainFragment's views to its fields and sends clicks on ten of them to the fragment's
 * handler methods, then undoes both in unbind. The constructor looks up each view in source by
 * resource id, casts it and stores it on the fragment. For each clickable view it also keeps its
 * own reference, so unbind can detach the listener later. tvUsername is bound without a click
 * handler, so it has no matching field here. unbind can run only once; a second call throws.
 */
package com.fenlano.app.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import r0.ViewClickListener;
import r0.ViewFinder;

public class MenuMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MenuMainFragment target;

  /**
   * Clickable views are kept here as well as on the fragment because unbind nulls the fragment's
   * fields first and still needs these views to remove their listeners.
   */
  private View viewClose;

  private View viewVPNProtocols;

  private View viewTestIP;

  private View viewChatAI;

  private View viewMoreProtocols;

  private View viewClientArea;

  private View viewManageSubscription;

  private View viewGetSupport;

  private View viewSignOut;

  private View viewCompleteAccSetup;

  public MenuMainFragment_ViewBinding(final MenuMainFragment target, View source) {
    this.target = target;

    View view;
    target.tvUsername = ViewFinder.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class
    );
    // The found view is used twice: it is cast into the typed field and given the click listener.
    // The quoted string names both the field and the handler tied to this id.
    view = ViewFinder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseButtonClicked'");
    target.ivClose = ViewFinder.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewClose = view;
    // The anonymous listener captures the final target parameter, so it keeps calling the fragment
    // even after this.target is cleared. That is why unbind must remove it.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvVPNProtocols, "field 'tvVPNProtocols' and method 'onVPNProtocolsClick'");
    target.tvVPNProtocols = ViewFinder.castView(view, R.id.tvVPNProtocols, "field 'tvVPNProtocols'", TextView.class);
    viewVPNProtocols = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onVPNProtocolsClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvTestIP, "field 'tvTestIP' and method 'onTestIPClick'");
    target.tvTestIP = ViewFinder.castView(view, R.id.tvTestIP, "field 'tvTestIP'", TextView.class);
    viewTestIP = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onTestIPClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvChatAI, "field 'tvChatAI' and method 'onChatAI'");
    target.tvChatAI = ViewFinder.castView(view, R.id.tvChatAI, "field 'tvChatAI'", TextView.class);
    viewChatAI = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatAI();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvMoreProtocols, "field 'tvMoreProtocols' and method 'onMoreProtocolsClick'");
    target.tvMoreProtocols = ViewFinder.castView(view, R.id.tvMoreProtocols, "field 'tvMoreProtocols'", TextView.class);
    viewMoreProtocols = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreProtocolsClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvClientArea, "field 'tvClientArea' and method 'onClientAreaClick'");
    target.tvClientArea = ViewFinder.castView(view, R.id.tvClientArea, "field 'tvClientArea'", TextView.class);
    viewClientArea = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onClientAreaClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvManageSubscription, "field 'tvManageSubscription' and method 'onManageSubscriptionClick'");
    target.tvManageSubscription = ViewFinder.castView(view, R.id.tvManageSubscription, "field 'tvManageSubscription'", TextView.class);
    viewManageSubscription = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onManageSubscriptionClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvGetSupport, "field 'tvGetSupport' and method 'onGetSupportClick'");
    target.tvGetSupport = ViewFinder.castView(view, R.id.tvGetSupport, "field 'tvGetSupport'", TextView.class);
    viewGetSupport = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetSupportClick();
      }
    });
    // Sign-out is wired like the other rows, but its handler is signOut rather than an on...Click
    // method.
    view = ViewFinder.findRequiredView(source, R.id.tvSignOut, "field 'tvSignOut' and method 'signOut'");
    target.tvSignOut = ViewFinder.castView(view, R.id.tvSignOut, "field 'tvSignOut'", TextView.class);
    viewSignOut = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.signOut();
      }
    });
    // The field name tvCompleteAccSetup and the handler name onCreateAccountClick differ, so a
    // rename has to account for both.
    view = ViewFinder.findRequiredView(source, R.id.tvCompleteAccSetup, "field 'tvCompleteAccSetup' and method 'onCreateAccountClick'");
    target.tvCompleteAccSetup = ViewFinder.castView(view, R.id.tvCompleteAccSetup, "field 'tvCompleteAccSetup'", TextView.class);
    viewCompleteAccSetup = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is cleared, so the rest of the method can still reach
    // the fragment.
    MenuMainFragment target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the views be collected if nothing else holds
    // them.
    target.tvUsername = null;
    target.ivClose = null;
    target.tvVPNProtocols = null;
    target.tvTestIP = null;
    target.tvChatAI = null;
    target.tvMoreProtocols = null;
    target.tvClientArea = null;
    target.tvManageSubscription = null;
    target.tvGetSupport = null;
    target.tvSignOut = null;
    target.tvCompleteAccSetup = null;

    // Each listener holds the fragment, so it is removed before the stored view reference is
    // dropped.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewVPNProtocols.setOnClickListener(null);
    viewVPNProtocols = null;
    viewTestIP.setOnClickListener(null);
    viewTestIP = null;
    viewChatAI.setOnClickListener(null);
    viewChatAI = null;
    viewMoreProtocols.setOnClickListener(null);
    viewMoreProtocols = null;
    viewClientArea.setOnClickListener(null);
    viewClientArea = null;
    viewManageSubscription.setOnClickListener(null);
    viewManageSubscription = null;
    viewGetSupport.setOnClickListener(null);
    viewGetSupport = null;
    viewSignOut.setOnClickListener(null);
    viewSignOut = null;
    viewCompleteAccSetup.setOnClickListener(null);
    viewCompleteAccSetup = null;
  }
}
