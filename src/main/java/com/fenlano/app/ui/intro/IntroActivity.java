/*
 * Intro screen with a horizontal pager of intro pages, a tab indicator, skip and next buttons, and
 * left/right key paging. onCreate first runs inject, which performs the base onCreate and fills
 * the component holder. It then inflates the layout, checks that every required view exists, and
 * wires the pager, tabs and buttons. The presenter receives this activity and a fresh ReleaseHook
 * in onCreate. onDestroy detaches and releases them, then teardown runs the base onDestroy and
 * clears the holder's value.
 */
package com.fenlano.app.ui.intro;

import bindings.LazyViewModel;

import tabs.AdapterChangeObserver;
import tabs.PagerTabSelectedListener;
import tabs.TabPageChangeCallback;
import tabs.TabPagerMediator;

import K4.b_2;

import app.device.ActivityInjector;

import app.ui.BaseActivity;
import app.ui.ListenerHolder;

import onboarding.IntroClickListener;
import onboarding.IntroPagerAdapter;
import onboarding.IntroPresenter;

import disposal.ReleaseHook;

import app.version.MultiTypeHolder;
import app.vpn.ui.VpnUtils;
import views.ViewFinder;
import callbacks.MergedCallback;
import recycler.AdapterBase;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.d0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class IntroActivity
  extends BaseActivity
  implements b_2
{
  public static final int START_PAGE = 0;
  public IntroPagerAdapter adapter;
  public LazyViewModel binding;
  public MultiTypeHolder delegate;
  /**
   * Created lazily by getComponentManager; being volatile, together with lock, makes the
   * double-checked creation publish a fully built instance to other threads.
   */
  public volatile I4.b_2 componentManager;
  public final Object lock = new Object();
  public IntroPresenter presenter;
  public boolean injected = false;
  
  public IntroActivity()
  {
    j(new ActivityInjector(this, 2));
  }
  
  @Override
  public final Object a()
  {
    return getComponentManager().a();
  }
  
  @Override
  public final d0_2 d()
  {
    return VpnUtils.createRepository(this, super.d());
  }
  
  @Override
  public final void onCreate(Bundle bundle)
  {
    // Must run before inflating, because it calls the base onCreate and sets delegate, which
    // teardown later clears.
    inject(bundle);
    View view = getLayoutInflater().inflate(2131558428, null, false);
    // missingId always holds the id of the view currently being looked up, so a null lookup falls
    // through with that id; for example, a missing pager leaves the pager's id for the error at
    // the end.
    int missingId = 2131361919;
    Button skipButton = (Button)ViewFinder.findChild(view, 2131361919);
    if (skipButton != null)
    {
      missingId = 2131361930;
      Button nextButton = (Button)ViewFinder.findChild(view, 2131361930);
      if (nextButton != null)
      {
        missingId = 2131362095;
        ViewPager2 pager = (ViewPager2)ViewFinder.findChild(view, 2131362095);
        if (pager != null)
        {
          missingId = 2131362116;
          if ((ImageView)ViewFinder.findChild(view, 2131362116) != null)
          {
            missingId = 2131362148;
            if ((LinearLayout)ViewFinder.findChild(view, 2131362148) != null)
            {
              missingId = 2131362307;
              if ((ProgressBar)ViewFinder.findChild(view, 2131362307) != null)
              {
                missingId = 2131362427;
                TabLayout tabLayout = (TabLayout)ViewFinder.findChild(view, 2131362427);
                if (tabLayout != null)
                {
                  missingId = 2131362545;
                  if ((TextView)ViewFinder.findChild(view, 2131362545) != null)
                  {
                    ConstraintLayout root;
                    // Only the root, the two buttons, the pager and the tab layout are kept in the
                    // binding; the image, linear layout, progress bar and text views are only
                    // checked for presence.
                    binding = new LazyViewModel(root = (ConstraintLayout)view, skipButton, nextButton, pager, tabLayout, 3);
                    setContentView(root);
                    ListenerHolder holder = presenter;
                    // The presenter gets this activity as its view and a new ReleaseHook;
                    // onDestroy undoes both.
                    holder.view = this;
                    holder.disposables = new ReleaseHook(0);
                    IntroPagerAdapter pagerAdapter = new IntroPagerAdapter();
                    pagerAdapter.imageIds = new int[] { 2131231397, 2131231396, 2131231398 };
                    pagerAdapter.textIds = new int[] { 2131951987, 2131951986, 2131951989 };
                    adapter = pagerAdapter;
                    ((ViewPager2)binding.pager).setOrientation(0);
                    ((ViewPager2)binding.pager).setAdapter(adapter);
                    // Links the tab indicator to the pager.
                    TabLayout tabView = (TabLayout)binding.tabLayout;
                    ViewPager2 pagerView = (ViewPager2)binding.pager;
                    TabPagerMediator mediator = new TabPagerMediator(tabView, pagerView, new MergedCallback(26));
                    // The mediator is attached by hand here. The adapter check passes only because
                    // the pager's adapter was set just above, so moving setAdapter after this
                    // block would throw.
                    if (mediator.attached) {
                      throw new IllegalStateException("TabLayoutMediator is already attached");
                    }
                    if ((mediator.adapter = pagerView.getAdapter()) == null) {
                      throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                    }
                    mediator.attached = true;
                    // The page callback on the pager lets the tab indicator follow scrolling, and
                    // the tab listener, added only once, moves the pager when a tab is selected.
                    TabPageChangeCallback pageCallback = new TabPageChangeCallback(tabView);
                    ((ArrayList)pagerView.o.b).add(pageCallback);
                    PagerTabSelectedListener tabListener = new PagerTabSelectedListener(pagerView);
                    ArrayList selectedListeners = tabView.a0;
                    if (!selectedListeners.contains(tabListener)) {
                      selectedListeners.add(tabListener);
                    }
                    // Registering the observer on the adapter lets the mediator react when the
                    // adapter reports changes; populateTabs then builds the initial tabs.
                    AdapterChangeObserver observer = new AdapterChangeObserver(0, mediator);
                    ((AdapterBase)mediator.adapter).observers.registerObserver(observer);
                    mediator.populateTabs();
                    tabView.h(pagerView.getCurrentItem(), 0.0F, true, true, true);
                    ((TabLayout)binding.tabLayout).setFocusable(false);
                    ((TabLayout)binding.tabLayout).setFocusableInTouchMode(false);
                    ((ViewPager2)binding.pager).setFocusable(false);
                    ((ViewPager2)binding.pager).setFocusableInTouchMode(false);
                    // The pager's first child, which hosts its pages, is also made non-focusable,
                    // so no pager, page or tab view takes focus and the left/right keys reach
                    // onKeyDown.
                    View pageContainer = ((ViewPager2)binding.pager).getChildAt(0);
                    pageContainer.setFocusable(false);
                    pageContainer.setFocusableInTouchMode(false);
                    ((Button)binding.skipButton).setOnClickListener(new IntroClickListener(this, 0));
                    ((Button)binding.nextButton).setOnClickListener(new IntroClickListener(this, 1));
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup failed; the message names the missing view by its resource name.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @Override
  public final void onDestroy()
  {
    // The null check covers a presenter that was never injected; the view is cleared and the hook
    // released before teardown ends the destroy.
    ListenerHolder holder = presenter;
    if (holder != null)
    {
      holder.view = null;
      ((ReleaseHook)holder.disposables).release();
    }
    teardown();
  }
  
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    default: 
      return super.onKeyDown(keyCode, event);
    // Keycode 21 is KEYCODE_DPAD_LEFT and 22 is KEYCODE_DPAD_RIGHT, and both are consumed here. On
    // the first page, left requests index -1, and on the last page, right requests one past the
    // end; ViewPager2 clamps both to the valid range.
    case 21: 
      ViewPager2 previousPager = (ViewPager2)binding.pager;
      previousPager.setCurrentItem(previousPager.getCurrentItem() - 1);
      return true;
    case 22: 
      ViewPager2 nextPager = (ViewPager2)binding.pager;
      nextPager.setCurrentItem(nextPager.getCurrentItem() + 1);
      return true;
    }
  }
  
  public final I4.b_2 getComponentManager()
  {
    // The unlocked check skips the lock once the manager exists, and the second check inside the
    // lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (lock)
      {
        if (componentManager == null) {
          componentManager = new I4.b_2((Activity)this);
        }
      }
    }
    return componentManager;
  }
  
  public final void inject(Bundle bundle)
  {
    super.onCreate(bundle);
    // The holder is set up only when the application is a b_2; otherwise delegate stays null and
    // teardown skips clearing it.
    if ((getApplication() instanceof b_2))
    {
      MultiTypeHolder holder = getComponentManager().c();
      delegate = holder;
      // A holder that is already set is kept as it is; only an unset one receives a new value from
      // e().
      if (!holder.isUnset()) {
        return;
      }
      delegate.value = e();
    }
  }
  
  public final void teardown()
  {
    // Runs the base onDestroy first, then sets the holder's value to null.
    super.onDestroy();
    MultiTypeHolder holder = delegate;
    if (holder != null) {
      holder.value = null;
    }
  }
}
