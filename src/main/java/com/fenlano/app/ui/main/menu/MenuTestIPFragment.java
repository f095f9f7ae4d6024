package com.fenlano.app.ui.main.menu;

import I4.f_2;
import I4.h_2;

import I5.d_2;
import I5.l_2;

import K4.b_2;

import util.StreamUtils;

import api.ApiService;

import scope.ContextBinder;

import menu.GeneratedComponent;
import app.auth.MenuTestIPClickListener;
import app.auth.TestIPPresenter;

import app.di2.ActivityComponent;
import app.di2.AppComponent;

import ui.DisplayType;

import views.StatusViewModel;

import text.Formatting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.internal.play_billing.s0_2;
import com.fenlano.app.R;

import androidx.fragment.app.Fragment;

public class MenuTestIPFragment extends Fragment implements b_2 {

  public TestIPPresenter presenter;

  public StatusViewModel binding;

  @Override
  public View D(
      LayoutInflater inflater,
      ViewGroup container
  ) {
    View view = m().inflate(2131558463, null, false);
    // The button is not null-checked, so layouts may omit it; whether it exists decides the focus
    // handling below.
    Button button = (Button) a.b_2.f(view, 2131361931);
    // Holds the id of the required view checked last, reported if it is missing.
    int missingId = 2131362104;
    ImageView startIcon = (ImageView) a.b_2.f(view, 2131362104);
    if (startIcon != null) {
      missingId = 2131362106;
      ImageView endIcon = (ImageView) a.b_2.f(view, 2131362106);
      if (endIcon != null) {
        // This layout is not null-checked and is never stored in the binding, so a layout without
        // it still inflates.
        LinearLayout layout = (LinearLayout) a.b_2.f(view, 2131362143);
        missingId = 2131362303;
        ProgressBar progressBar4 = (ProgressBar) a.b_2.f(view, 2131362303);
        if (progressBar4 != null) {
          missingId = 2131362304;
          ProgressBar progressBar2 = (ProgressBar) a.b_2.f(view, 2131362304);
          if (progressBar2 != null) {
            missingId = 2131362305;
            ProgressBar progressBar1 = (ProgressBar) a.b_2.f(view, 2131362305);
            if (progressBar1 != null) {
              missingId = 2131362306;
              ProgressBar progressBar3 = (ProgressBar) a.b_2.f(view, 2131362306);
              if (progressBar3 != null) {
                missingId = 2131362499;
                TextView textView4 = (TextView) a.b_2.f(view, 2131362499);
                if (textView4 != null) {
                  missingId = 2131362510;
                  TextView textView2 = (TextView) a.b_2.f(view, 2131362510);
                  if (textView2 != null) {
                    missingId = 2131362517;
                    TextView textView1 = (TextView) a.b_2.f(view, 2131362517);
                    if (textView1 != null) {
                      missingId = 2131362518;
                      TextView textView3 = (TextView) a.b_2.f(view, 2131362518);
                      if (textView3 != null) {
                        StatusViewModel statusViewModel = new StatusViewModel(0);
                        statusViewModel.rootView = view;
                        statusViewModel.button = button;
                        statusViewModel.startIcon = startIcon;
                        statusViewModel.endIcon = endIcon;
                        statusViewModel.progressBar4 = progressBar4;
                        statusViewModel.progressBar2 = progressBar2;
                        statusViewModel.progressBar1 = progressBar1;
                        statusViewModel.progressBar3 = progressBar3;
                        statusViewModel.textView4 = textView4;
                        statusViewModel.textView2 = textView2;
                        statusViewModel.textView1 = textView1;
                        statusViewModel.textView3 = textView3;
                        binding = statusViewModel;
                        // With a button, it takes focus. Without one, and only when a_2.m holds,
                        // both icons get a rounded background and become focusable so they can be
                        // reached without touch.
                        if (button != null) {
                          ((Button) binding.button).setOnClickListener(new MenuTestIPClickListener(this, 2));
                          ((Button) binding.button).requestFocus();
                        } else if (a_2.m(S())) {
                          ((ImageView) binding.startIcon).setBackground(p().getDrawable(R.drawable.bg_rounded_background));
                          ((ImageView) binding.startIcon).setFocusable(true);
                          ((ImageView) binding.startIcon).setClickable(true);
                          ((ImageView) binding.startIcon).requestFocus();
                          ((ImageView) binding.endIcon).setBackground(p().getDrawable(R.drawable.bg_rounded_background));
                          ((ImageView) binding.endIcon).setFocusable(true);
                          ((ImageView) binding.endIcon).setClickable(true);
                        }
                        return (View) binding.rootView;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reports the required view checked last, so the message names the first one that was missing.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public Boolean calledFromMenu = false;

  @Override
  public final void A(Activity activity) {
    P = true;
    h_2 hiltContextWrapper = componentManager;
    // A second attach with a different activity fails here, because the wrapped context from the
    // first attach would otherwise be kept.
    l_2.d(hiltContextWrapper == null || f_2.c(hiltContextWrapper) ==
            activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // The component manager must exist before injection, which resolves the component through it.
    initComponentManager();
    injectIfNeeded();
  }

  @Override
  public final void B(Context context) {
    super.B(context);
    initComponentManager();
    injectIfNeeded();
  }

  @Override
  public final void C(
      Bundle savedInstanceState
  ) {
    super.C(savedInstanceState);

    // Binds the presenter to this fragment; F clears this link and the binder, so results cannot
    // reach a destroyed view.
    presenter.data = this;
    presenter.owner = new ContextBinder(0);

    // With no arguments, calledFromMenu stays false and the back icon is hidden in layouts without
    // a button.
    if (r != null) {
      calledFromMenu = r.getBoolean("calledFromMenu");
    }
  }

  @Override
  public final void F(
  ) {
    presenter.data = null;
    ((ContextBinder) presenter.owner).clear();
    // showResults reads binding, so it must only run between D and this call.
    binding = null;
    P = true;
  }

  @Override
  public final LayoutInflater H(
      Bundle arg4
  ) {
    LayoutInflater layoutInflater = super.H(arg4);
    // Inflated views get the wrapped context instead of the plain activity.
    return layoutInflater.cloneInContext(new h_2(layoutInflater, this));
  }

  @Override
  public final void O(
      View view,
      Bundle savedInstanceState
  ) {
    d_2.C(this, null, 7);

    // Views are already bound here, so results may arrive and fill them.
    presenter.fetchTestIp();

    // Without a button, the back icon is shown only when opened from the menu.
    if ((Button) binding.button == null) {
      ((ImageView) binding.startIcon).setVisibility(calledFromMenu ? View.VISIBLE : View.GONE);
    }

    // When a_2.m is false, both icons get arrow images and start and end alignment before their
    // click handlers are set.
    if (!a_2.m(U())) {
      StreamUtils.setImageResource(
          (ImageView) binding.endIcon, R.drawable.ic_arrow_silver
      );
      StreamUtils.setImageResource(
          (ImageView) binding.startIcon, R.drawable.ic_arrow_back_forward_silver
      );

      StreamUtils.setAlignment(
          (ImageView) binding.endIcon, DisplayType.END
      );
      StreamUtils.setAlignment(
          (ImageView) binding.startIcon, DisplayType.START
      );
    }

    ((ImageView) binding.startIcon).setOnClickListener(new MenuTestIPClickListener(this, 0));
    ((ImageView) binding.endIcon).setOnClickListener(new MenuTestIPClickListener(this, 1));
  }

  public h_2 componentManager;
  public boolean disableGetContextFix;

  public final void initComponentManager() {
    // Created once; later attaches reuse the same wrapper and flag.
    if (componentManager == null) {
      componentManager = new h_2(super.l(), this);
      disableGetContextFix = s0_2.l(super.l());
    }
  }

  public volatile f_2 fragmentComponentManager;
  public final Object lock = new Object();

  @Override
  public final Object a() {
    // Double-checked locking: the field is volatile, so the unlocked read sees a fully built
    // manager, and the lock keeps the manager to one instance.
    if (fragmentComponentManager == null) {
      synchronized (lock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new f_2(this);
        }
      }
    }
    return fragmentComponentManager.a();
  }

  public boolean injected = false;

  public final void injectIfNeeded() {
    if (!injected) {
      // The flag is set before resolving, so a call from both A and B injects only once.
      injected = true;
      ActivityComponent activityComponent = (ActivityComponent) ((GeneratedComponent) a());
      AppComponent appComponent = activityComponent.appComponent;
      appComponent.createAppContext();
      ApiService apiService = AppComponent.provideService();
      TestIPPresenter testIPPresenter = new TestIPPresenter();
      testIPPresenter.apiService = apiService;
      presenter = testIPPresenter;

      appComponent.createAppContext();
    }
  }

  @Override
  public final ViewModelProvider.Factory d() {
    return b2.a_2.m(this, super.d());
  }

  @Override
  public final Context l(
  ) {
    // With no base context yet, null is returned unless disableGetContextFix is set; otherwise
    // callers get the wrapper.
    if (super.l() == null && !disableGetContextFix) {
      return null;
    }
    initComponentManager();
    return componentManager;
  }

  /**
   * Each value replaces its own spinner; the ip is formatted with the fragment's context before
   * display.
   */
  public final void showResults(
      String name,
      String success,
      String country,
      String ip
  ) {
    ((TextView) binding.textView1).setText(name);
    ((ProgressBar) binding.progressBar1).setVisibility(View.GONE);
    ((TextView) binding.textView2).setText(success);
    ((ProgressBar) binding.progressBar2).setVisibility(View.GONE);
    ((TextView) binding.textView3).setText(country);
    ((ProgressBar) binding.progressBar3).setVisibility(View.GONE);
    ((TextView) binding.textView4).setText(Formatting.format(U(), ip));
    ((ProgressBar) binding.progressBar4).setVisibility(View.GONE);
  }
}
