package com.fenlano.app.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuMainFragment_ViewBinding implements Unbinder {
  private MenuMainFragment target;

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
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class
    );
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseButtonClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVPNProtocols, "field 'tvVPNProtocols' and method 'onVPNProtocolsClick'");
    target.tvVPNProtocols = Utils.castView(view, R.id.tvVPNProtocols, "field 'tvVPNProtocols'", TextView.class);
    viewVPNProtocols = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVPNProtocolsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTestIP, "field 'tvTestIP' and method 'onTestIPClick'");
    target.tvTestIP = Utils.castView(view, R.id.tvTestIP, "field 'tvTestIP'", TextView.class);
    viewTestIP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTestIPClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChatAI, "field 'tvChatAI' and method 'onChatAI'");
    target.tvChatAI = Utils.castView(view, R.id.tvChatAI, "field 'tvChatAI'", TextView.class);
    viewChatAI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatAI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreProtocols, "field 'tvMoreProtocols' and method 'onMoreProtocolsClick'");
    target.tvMoreProtocols = Utils.castView(view, R.id.tvMoreProtocols, "field 'tvMoreProtocols'", TextView.class);
    viewMoreProtocols = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreProtocolsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClientArea, "field 'tvClientArea' and method 'onClientAreaClick'");
    target.tvClientArea = Utils.castView(view, R.id.tvClientArea, "field 'tvClientArea'", TextView.class);
    viewClientArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClientAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvManageSubscription, "field 'tvManageSubscription' and method 'onManageSubscriptionClick'");
    target.tvManageSubscription = Utils.castView(view, R.id.tvManageSubscription, "field 'tvManageSubscription'", TextView.class);
    viewManageSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManageSubscriptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetSupport, "field 'tvGetSupport' and method 'onGetSupportClick'");
    target.tvGetSupport = Utils.castView(view, R.id.tvGetSupport, "field 'tvGetSupport'", TextView.class);
    viewGetSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetSupportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignOut, "field 'tvSignOut' and method 'signOut'");
    target.tvSignOut = Utils.castView(view, R.id.tvSignOut, "field 'tvSignOut'", TextView.class);
    viewSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCompleteAccSetup, "field 'tvCompleteAccSetup' and method 'onCreateAccountClick'");
    target.tvCompleteAccSetup = Utils.castView(view, R.id.tvCompleteAccSetup, "field 'tvCompleteAccSetup'", TextView.class);
    viewCompleteAccSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAccountClick();
      }
    });
  }
}
