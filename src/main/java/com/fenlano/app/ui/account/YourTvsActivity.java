/*
 * Screen listing the user's TVs. It pairs lazy Hilt component setup with a TvsViewModel obtained
 * through ViewModelLazy. onCreate wires saved state first, asks the view model to load its data
 * once per view model, then observes the view model's state through a SettingToggleAction wrapping
 * an ActionDispatcher. onDestroy clears the saved-state holder.
 */
package com.fenlano.app.ui.account;

import androidx.lifecycle.ViewModelLazy;

import dagger.hilt.internal.GeneratedComponentManager;

import app.tasks.ActionDispatcher;

import app.billing.offers.SettingToggleAction;
import app.device.ActivityInjector;
import app.device.TvsViewModel;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Reflection;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class YourTvsActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final int defaultFlag;
    public SavedStateHandleHolder savedStateHandleHolder;
    public volatile ActivityComponentManager componentManager;
    public AlertDialog dialog;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final ViewModelLazy<TvsViewModel> viewModelLazy;

    static {
        defaultFlag = 0;
    }

    public YourTvsActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 1));
        // Routes through the overridden getDefaultViewModelProviderFactory, so TvsViewModel is
        // built via Hilt's activity factory.
        kotlin.jvm.functions.Function0<ViewModelProvider.Factory> factoryProducer = () -> getDefaultViewModelProviderFactory();
        // The store and creation extras come from this activity, so the view model is kept across
        // configuration changes.
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(TvsViewModel.class), 
            () -> getViewModelStore(), 
            factoryProducer, 
            () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final TvsViewModel getViewModel() {
        return this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        createWithSavedStateHandle(savedInstanceState);
        TvsViewModel viewModel = this.getViewModel();
        // loaded lives on the view model, so bindBindData runs once per view model rather than on
        // every recreation of the activity.
        if (!viewModel.loaded) {
            viewModel.loaded = true;
            viewModel.bindBindData();
        }

        LiveData state = getViewModel().state;
        ActionDispatcher callback = new ActionDispatcher(1, this);
        // SettingToggleAction wraps the dispatcher built with this activity; LiveData removes the
        // observer when the activity is destroyed.
        state.observe(this, new SettingToggleAction(callback, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder stays null when the application is not a GeneratedComponentManager.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking with the volatile field, so at most one manager is built even
        // under concurrent calls.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final void createWithSavedStateHandle(Bundle savedInstanceState) {
        // Runs the base onCreate before the saved-state wiring; onCreate calls this before
        // touching the view model.
        super.onCreate(savedInstanceState);
        // Saved state is wired only when the application supports injection and the holder is invalid.
        if (getApplication() instanceof GeneratedComponentManager && (savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
