package com.fenlano.app.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuTestIPFragment_ViewBinding implements Unbinder {
  private MenuTestIPFragment target;

  private View viewBackBtn;

  private View viewClose;

  public MenuTestIPFragment_ViewBinding(final MenuTestIPFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "field 'ivBackBtn' and method 'onBackButtonClicked'");
    target.ivBackBtn = Utils.castView(view, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseButtonClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    target.tvIPAddress = Utils.findRequiredViewAsType(source, R.id.tvIPAddress, "field 'tvIPAddress'", TextView.class
    );
    target.pbIPAddress = Utils.findRequiredView(source, R.id.pbIPAddress, "field 'pbIPAddress'");
    target.tvGeolocation = Utils.findRequiredViewAsType(source, R.id.tvGeolocation, "field 'tvGeolocation'", TextView.class
    );
    target.pbGeolocation = Utils.findRequiredView(source, R.id.pbGeolocation, "field 'pbGeolocation'");
    target.tvInternetProvider = Utils.findRequiredViewAsType(source, R.id.tvInternetProvider, "field 'tvInternetProvider'", TextView.class
    );
    target.pbInternetProvider = Utils.findRequiredView(source, R.id.pbInternetProvider, "field 'pbInternetProvider'");
    target.tvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectionStatus, "field 'tvConnectionStatus'", TextView.class
    );
    target.pbConnectionStatus = Utils.findRequiredView(source, R.id.pbConnectionStatus, "field 'pbConnectionStatus'");
  }
}
