/*
 * Hosts a navigation host fragment and decides where left and right D-pad presses go. A left or
 * right press first tries to move focus in that direction. When no view lies that way, and for
 * every other key, the press is offered to the fragment shown in the nav host if it implements
 * KeyHandler, with default handling as the fallback. The activity also carries the Hilt plumbing:
 * a lazily built ActivityComponentManager and a SavedStateHandleHolder that is fetched in onCreate
 * and cleared in onDestroy.
 */
package com.fenlano.app.ui.introTv;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import kotlin.collections.CollectionsKt;

import com.fenlano.app.R;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.List;

import app.device.ActivityInjector;

import timber.log.Timber;

import app.ui.BaseActivity;
import app.ui.KeyHandler;

import app.util.NavigationUtils;

public final class IntroTvActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public static final int INITIAL_VALUE = 0;

    /**
     * This is set only when the application implements GeneratedComponentManager and stays null
     * otherwise, which is why onDestroy tests it before clearing.
     */
    public SavedStateHandleHolder activityComponent;
    /**
     * volatile so the double-checked locking in componentManager() publishes a fully built manager
     * to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Monitor used only by componentManager() to serialize the first construction.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public IntroTvActivity() {
        // Registering in the constructor makes the listener fire inside super.onCreate, which
        // injectOnCreate calls before the rest of onCreate runs.
        addOnContextAvailableListener(new ActivityInjector(this, 4));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        injectOnCreate(savedInstanceState);
        // Inflated with no parent; only the nav host container is required, and its absence fails
        // at once with its resource name in the message.
        View view = getLayoutInflater().inflate(2131558430, null, false);
        if ((FragmentContainerView) NavigationUtils.findView(view, R.id.nav_host_fragment_content_main) == null) {
            String resourceName = view.getResources().getResourceName(R.id.nav_host_fragment_content_main);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The inflated root, which contains the nav host checked above, becomes the content view.
        setContentView((ConstraintLayout) view);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder multiTypeHolder = this.activityComponent;
        if (multiTypeHolder != null) {
            multiTypeHolder.clear();
        }
    }

    /**
     * Worked example: a left press (21) with a focusable view to the left makes focusSearch(17,
     * View.FOCUS_LEFT) find it, so default handling moves focus. The same press at the left edge
     * finds nothing, so the shown fragment gets the key; CreateAccountFragment would pop the back
     * stack and return true.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment first = null;
        View findFocus;
        if (keyCode != 21) {
            // 22 is KEYCODE_DPAD_RIGHT and 66 is View.FOCUS_RIGHT; with no focused view at all,
            // findFocus stays null.
            if (keyCode == 22) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    findFocus = currentFocus.focusSearch(66);
                } else {
                    findFocus = null;
                }
            } else {
                // Keys other than left and right skip the focus test, so they always reach the
                // fragment first.
                findFocus = null;
            }
        } else {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                findFocus = currentFocus.focusSearch(17);
            } else {
                findFocus = null;
            }
        }
        if (findFocus != null) {
            return super.onKeyDown(keyCode, event);
        }
        // Nothing to move focus to: offer the key to the fragment currently shown in the nav host
        Fragment navHost = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        if (navHost != null) {
            FragmentManager childManager = navHost.getChildFragmentManager();
            if (childManager != null) {
                List list = childManager.getFragments();
                if (list != null) {
                    // The child manager of the nav host holds the current destination, and its
                    // first entry is taken as the shown fragment; a missing host or an empty list
                    // leaves first null.
                    first = (Fragment) CollectionsKt.firstOrNull(list);
                }
            }
        }
        Timber.Forest.d("activity onKeyDown: f = " + first);
        // A null fragment, one that is not a KeyHandler or one that returns false all leave the
        // key to the activity's default handling.
        if (first instanceof KeyHandler && ((KeyHandler) first).onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the manager exists, and the inner
     * test stops two threads from each building one.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    public final void injectOnCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the context-available listener has fired before the
        // component is touched.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHolder = componentManager().getSavedStateHandleHolder();
            this.activityComponent = savedStateHolder;
            // Extras are copied in only when the holder reports itself invalid; a valid holder
            // keeps the extras it already has.
            if (savedStateHolder.isInvalid()) {
                this.activityComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
