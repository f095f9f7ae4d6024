/*
 * Chooses the first screen at launch and finishes itself without setting any layout. It reads
 * stored credentials from the injected AppPreferences and first discards a signed-in session whose
 * crypto or obfs ID list is empty. It then routes in a fixed order: stored name and password open
 * MainActivity in a fresh task, otherwise a_2.m selects the TV home, otherwise an enabled
 * ServerMapper with a cached JoinLink selects the ultra join screen, and the login screen comes
 * last.
 */
package com.fenlano.app.ui.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.fenlano.app.ui.main.MainActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.analytics2.AppPreferences;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import app.device.ActivityInjector;

import timber.log.Timber;

import app.ui.BaseActivity;

import app.ultra.JoinLink;
import app.ultra.ServerMapper;

import app.util.NavigationUtils;

public class LauncherActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder activityComponent;
    public volatile ActivityComponentManager componentManager;
    /**
     * Filled by injection; every read in onCreate tests it for null first, and a null session
     * routes as if no one were signed in.
     */
    public AppPreferences session;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LauncherActivity() {
        // Registered in the constructor so the listener runs inside super.onCreate, which
        // injectOnCreate calls before session is read.
        addOnContextAvailableListener(new ActivityInjector(this, 5));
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
        // Example: a name and a password are set but getObfsIds() is empty, so the session is
        // cleared. With both ID lists non-empty, or with no name or no password, nothing is
        // cleared.
        if (this.session != null && !TextUtils.isEmpty(this.session.getUserName()) && !TextUtils.isEmpty(this.session.getUserPassword()) && (this.session.getCryptoIds().isEmpty() || this.session.getObfsIds().isEmpty())) {
            this.session.clearSession();
        }
        // The session is read again after the possible clear, so this test sees whatever
        // clearSession left behind.
        if (this.session != null && !TextUtils.isEmpty(this.session.getUserName()) && !TextUtils.isEmpty(this.session.getUserPassword())) {
            Intent intent = new Intent(this, MainActivity.class);
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so MainActivity
            // starts a fresh task with nothing beneath it to go back to.
            intent.setFlags(268468224);
            startActivity(intent);
        } else if (a_2.m(this)) {
            NavigationUtils.navigateToTvHome(this);
        } else if (ServerMapper.isEnabled() && JoinLink.cachedInstance != null) {
            NavigationUtils.navigateToUltraJoin(this);
        } else {
            NavigationUtils.navigateToLogin(this);
        }
        // finish() runs after every route, so the launcher never stays in the back stack.
        finish();
        Timber.Forest.d(">>>>>>> LauncherActivity: 3", new Object[0]);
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
     * Double-checked locking on componentLock builds the manager at most once even when several
     * threads call this method.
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
        // Calls super.onCreate first, then fetches the holder only when the application implements
        // GeneratedComponentManager, leaving activityComponent null otherwise.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHolder = componentManager().getSavedStateHandleHolder();
            this.activityComponent = savedStateHolder;
            if (savedStateHolder.isInvalid()) {
                this.activityComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
