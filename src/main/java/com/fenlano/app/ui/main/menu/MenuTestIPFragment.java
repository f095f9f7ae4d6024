/*
 * Shows a screen that fills four text rows with name, status, country and IP results from a
 * TestIPPresenter, each row showing a progress bar until its result arrives. The fragment injects
 * itself through Hilt's FragmentComponentManager: an onAttach overload wraps the context and
 * builds the presenter once. onCreate and onViewCreated point the presenter back at the fragment,
 * and onDestroyView detaches it and drops the binding. The view binding is built by hand in
 * onCreateView and exists only between onCreateView and onDestroyView, so showResults must be
 * called inside that window.
 */
package com.fenlano.app.ui.main.menu;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import I5.InsetsHelper;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import util.StreamUtils;

import app.network.api.ApiService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import dagger.hilt.internal.GeneratedComponent;
import app.auth.MenuTestIPClickListener;
import app.auth.TestIPPresenter;

import app.di2.ActivityComponent;
import app.di2.AppComponent;

import app.ui.EdgeSide;

import com.fenlano.app.databinding.TestIpBinding;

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

import dagger.hilt.android.flags.FragmentGetContextFix;
import com.fenlano.app.R;

import androidx.fragment.app.Fragment;

public class MenuTestIPFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Built in injectIfNeeded, so it is null until the fragment is attached; every lifecycle method
   * below assumes it is set.
   */
  public TestIPPresenter presenter;

  /**
   * Null before onCreateView and after onDestroyView; each member is cast back to its widget type
   * where it is used.
   */
  public TestIpBinding binding;

  /**
   * Binds the layout by hand and either returns its root or throws if a required child is absent.
   */
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState
  ) {
    // Inflates through getLayoutInflater(), which comes from onGetLayoutInflater below, so views
    // get the Hilt-wrapped context; the inflater argument and container are not used, and the
    // fragment manager attaches the returned root.
    View view = getLayoutInflater().inflate(2131558463, null, false);
    // The button has no null check, so a layout without it still binds; later code branches on
    // whether it exists.
    Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361931);
    // Holds the id of the required view checked last, reported if it is missing.
    int missingId = 2131362104;
    ImageView startIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362104);
    if (startIcon != null) {
      missingId = 2131362106;
      ImageView endIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362106);
      if (endIcon != null) {
        LinearLayout layout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362143);
        missingId = 2131362303;
        ProgressBar progressBar4 = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362303);
        if (progressBar4 != null) {
          missingId = 2131362304;
          ProgressBar progressBar2 = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362304);
          if (progressBar2 != null) {
            missingId = 2131362305;
            ProgressBar progressBar1 = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362305);
            if (progressBar1 != null) {
              missingId = 2131362306;
              ProgressBar progressBar3 = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362306);
              if (progressBar3 != null) {
                missingId = 2131362499;
                TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362499);
                if (textView4 != null) {
                  missingId = 2131362510;
                  TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362510);
                  if (textView2 != null) {
                    missingId = 2131362517;
                    TextView textView1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362517);
                    if (textView1 != null) {
                      missingId = 2131362518;
                      TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362518);
                      if (textView3 != null) {
                        // All required children were found here, so every field set below is
                        // non-null except possibly the button.
                        TestIpBinding statusViewModel = new TestIpBinding(0);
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
                        // With a button, the button takes click handling and initial focus;
                        // without one, when a_2.m is true both icons get a rounded background and
                        // become focusable and clickable, and the start icon takes initial focus.
                        if (button != null) {
                          ((Button) binding.button).setOnClickListener(new MenuTestIPClickListener(this, 2));
                          ((Button) binding.button).requestFocus();
                        } else if (a_2.m(requireActivity())) {
                          ((ImageView) binding.startIcon).setBackground(requireContext().getDrawable(R.drawable.bg_rounded_background));
                          ((ImageView) binding.startIcon).setFocusable(true);
                          ((ImageView) binding.startIcon).setClickable(true);
                          ((ImageView) binding.startIcon).requestFocus();
                          ((ImageView) binding.endIcon).setBackground(requireContext().getDrawable(R.drawable.bg_rounded_background));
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
    // The nested ifs fall through to here with missingId holding the first absent view's id; for
    // example, if startIcon is found but endIcon is not, the message names endIcon's resource.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Read from the "calledFromMenu" argument in onCreate; it stays false when no arguments were
   * given.
   */
  public Boolean calledFromMenu = false;

  /**
   * Both onAttach overloads can run for one attach, which is why injection is guarded by the
   * injected flag.
   */
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper hiltContextWrapper = componentManager;
    // Throws IllegalStateException if a wrapper already exists and belongs to a different activity
    // than the one now attaching.
    Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) ==
            activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // The wrapper is created before injection so getContext returns it from then on.
    initComponentManager();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    injectIfNeeded();
  }

  /**
   * onAttach always runs before onCreate, so the presenter has already been injected here.
   */
  @Override
  public final void onCreate(
      Bundle savedInstanceState
  ) {
    super.onCreate(savedInstanceState);

    presenter.data = this;
    // A fresh CompositeDisposable per fragment instance holds the presenter's subscriptions.
    presenter.owner = new CompositeDisposable();

    if (getArguments() != null) {
      calledFromMenu = getArguments().getBoolean("calledFromMenu");
    }
  }

  @Override
  public final void onDestroyView(
  ) {
    // Unhooks the presenter from the fragment and clears its subscriptions, so late results cannot
    // touch the discarded views. clear() disposes them but leaves the container usable for a later
    // view.
    presenter.data = null;
    ((CompositeDisposable) presenter.owner).clear();
    binding = null;
    super.onDestroyView();
  }

  /**
   * Clones the inflater with the Hilt context wrapper so views inflated for this fragment resolve
   * that wrapper as their context.
   */
  @Override
  public final LayoutInflater onGetLayoutInflater(
      Bundle arg4
  ) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(arg4);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final void onViewCreated(
      View view,
      Bundle savedInstanceState
  ) {
    InsetsHelper.applyInsets(this, null, 7);

    // Set again because onDestroyView nulls it, and a new view can be created without a new
    // onCreate.
    presenter.data = this;
    presenter.fetchTestIp();

    // When there is no button, the start icon is shown only when the fragment was opened with
    // calledFromMenu true.
    if ((Button) binding.button == null) {
      ((ImageView) binding.startIcon).setVisibility(calledFromMenu ? View.VISIBLE : View.GONE);
    }

    // When a_2.m is false, both icons get silver arrow images and are aligned to opposite edges.
    if (!a_2.m(requireContext())) {
      StreamUtils.setImageResource(
          (ImageView) binding.endIcon, R.drawable.ic_arrow_silver
      );
      StreamUtils.setImageResource(
          (ImageView) binding.startIcon, R.drawable.ic_arrow_back_forward_silver
      );

      StreamUtils.setAlignment(
          (ImageView) binding.endIcon, EdgeSide.END
      );
      StreamUtils.setAlignment(
          (ImageView) binding.startIcon, EdgeSide.START
      );
    }

    ((ImageView) binding.startIcon).setOnClickListener(new MenuTestIPClickListener(this, 0));
    ((ImageView) binding.endIcon).setOnClickListener(new MenuTestIPClickListener(this, 1));
  }

  /**
   * Lazily created Hilt context wrapper around the base context; getContext hands this out instead
   * of the raw context.
   */
  public ContextWrapper componentManager;
  /**
   * Read from the base context together with the wrapper; it changes what getContext does once the
   * fragment is detached.
   */
  public boolean disableGetContextFix;

  /**
   * Runs at most once per instance, because later calls find componentManager already set.
   */
  public final void initComponentManager() {
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * volatile makes the instance published inside the lock visible to the unlocked first check in
   * generatedComponent.
   */
  public volatile FragmentComponentManager fragmentComponentManager;
  public final Object lock = new Object();

  /**
   * Double-checked locking creates the component manager exactly once, even if threads race on the
   * first call.
   */
  @Override
  public final Object generatedComponent() {
    if (fragmentComponentManager == null) {
      synchronized (lock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager.generatedComponent();
  }

  /**
   * Guards injectIfNeeded so the presenter is built once, even when both onAttach overloads run.
   */
  public boolean injected = false;

  /**
   * Builds the presenter by hand from the activity component's AppComponent and gives it the
   * ApiService from AppComponent.createApi.
   */
  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ActivityComponent activityComponent = (ActivityComponent) generatedComponent();
      AppComponent appComponent = activityComponent.appComponent;
      appComponent.createAppContext();
      ApiService apiService = AppComponent.createApi();
      TestIPPresenter testIPPresenter = new TestIPPresenter();
      testIPPresenter.apiService = apiService;
      presenter = testIPPresenter;

      appComponent.createAppContext();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * When detached, this returns null unless the fix is disabled. In that case it returns the
   * wrapper, creating it if needed.
   */
  @Override
  public final Context getContext(
  ) {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentManager();
    return componentManager;
  }

  /**
   * Fills each text row and hides its progress bar; the IP passes through Formatting.format with
   * the fragment's context first. It dereferences binding, so it must not run after onDestroyView.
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
    ((TextView) binding.textView4).setText(Formatting.format(requireContext(), ip));
    ((ProgressBar) binding.progressBar4).setVisibility(View.GONE);
  }
}
