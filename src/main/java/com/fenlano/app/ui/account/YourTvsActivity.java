package com.fenlano.app.ui.account;

import A5.C_2;

import K4.b_2;

import account.AccountCallback;

import tv.FunctionObserver;
import tv.InjectOnContextAvailable;
import app.device.TvsViewModel;
import tv.YourTvsViewModelArgs;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.D_2;
import androidx.lifecycle.d0_2;

import app.vpn.ui.a_2;

import i.f_2;
import i.h_2;

import r5.r_2;

import app.version.c_2;

/**
 * Activity listing the account's TVs; same injection and saved-state setup as the approval screen.
 */
public final class YourTvsActivity extends h_2 implements b_2 {
    public static final int STABILITY;
    public c_2 savedStateHandleHolder;
    public volatile I4.b_2 componentManager;
    public f_2 dialog;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final C_2 viewModelLazy;

    static {
        STABILITY = 0;
    }

    public YourTvsActivity() {
        j(new InjectOnContextAvailable(this, 1));
        YourTvsViewModelArgs factoryProducer = new YourTvsViewModelArgs(this, 0);
        this.viewModelLazy = new C_2(r_2.a(TvsViewModel.class), 
            new YourTvsViewModelArgs(this, 1), 
            factoryProducer, 
            new YourTvsViewModelArgs(this, 2));
    }

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    @Override
    public final d0_2 d() {
        return a_2.k(this, super.d());
    }

    public final TvsViewModel getViewModel() {
        return (TvsViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        createWithSavedStateHandle(savedInstanceState);
        TvsViewModel viewModel = this.getViewModel();
        // The loaded flag survives rotation with the view model, so data is requested only once
        // per view model.
        if (!viewModel.loaded) {
            viewModel.loaded = true;
            viewModel.bindBindData();
        }

        D_2 state = getViewModel().state;
        AccountCallback callback = new AccountCallback(1, this);
        // The observer is tied to this activity's lifecycle and is dropped with it.
        state.e(this, new FunctionObserver(callback, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        c_2 holder = savedStateHandleHolder;
        if (holder != null) {
            // Drops the saved-state reference held for this activity.
            holder.n = null;
        }
    }

    /**
     * Lazily created once under the lock; the volatile field makes the first check safe without
     * locking.
     */
    public final I4.b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new I4.b_2((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final void createWithSavedStateHandle(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is wired only when the application supports injection and q() is true.
        if (getApplication() instanceof b_2 && (savedStateHandleHolder = getComponentManager().c()).q()) {
            savedStateHandleHolder.n = e();
        }
    }
}
