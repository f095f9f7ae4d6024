/*
 * Connects MenuMoreVPNProtocolsFragment's back, close and more-protocols views to its fields and
 * click handlers, and undoes that in unbind. Each view is looked up once, cast into the fragment
 * field, kept here and given a listener that calls the matching handler. unbind throws if called
 * twice. Otherwise it clears the fragment fields, then removes each listener before dropping the
 * stored view.
 */
package com.fenlano.app.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenlano.app.fenlano.R;

import r0.ViewClickListener;
import r0.ViewFinder;

public class MenuMoreVPNProtocolsFragment_ViewBinding implements Unbinder {
  private MenuMoreVPNProtocolsFragment target;

  private View viewBackBtn;

  private View viewClose;

  private View viewMoreProtocols;

  public MenuMoreVPNProtocolsFragment_ViewBinding(final MenuMoreVPNProtocolsFragment target,
      View source) {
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
    // The view is cast to Button, so the layout element with this id must be a Button.
    view = ViewFinder.findRequiredView(source, R.id.btnMoreProtocols, "field 'btnMoreProtocols' and method 'onMoreProtocolsClicked'");
    target.btnMoreProtocols = ViewFinder.castView(view, R.id.btnMoreProtocols, "field 'btnMoreProtocols'", Button.class);
    viewMoreProtocols = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreProtocolsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MenuMoreVPNProtocolsFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.ivClose = null;
    target.btnMoreProtocols = null;

    // The listeners capture the fragment, so they are detached before the stored views are
    // released.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMoreProtocols.setOnClickListener(null);
    viewMoreProtocols = null;
  }
}
