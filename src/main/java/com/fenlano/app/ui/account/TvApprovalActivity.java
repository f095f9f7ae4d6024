/*
 * Screen that starts a TV approval flow, optionally prefilled with a code taken from an https
 * link. Hilt support comes from a lazily built component manager and a saved-state holder.
 * onCreate first runs the base creation and saved-state wiring, then parses the launch link and
 * seeds the view model state once per view model. It then observes that state to render it, and
 * onDestroy releases the holder.
 */
package com.fenlano.app.ui.account;

import androidx.lifecycle.ViewModelLazy;

import dagger.hilt.internal.GeneratedComponentManager;

import events.Preconditions;

import app.auth.remote.ActivationCodes;

import app.device.ApprovalState;
import app.device.ActivityInjector;
import app.device.AskCode;
import app.device.ApprovalResultHandler;
import app.device.TvApprovalViewModel;
import app.device.ActivityLambda;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Reflection;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class TvApprovalActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final int defaultFlag;
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile, so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public AlertDialog currentDialog;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final ViewModelLazy<TvApprovalViewModel> viewModelLazy;

    static {
        defaultFlag = 0;
    }

    public TvApprovalActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 0));
        ActivityLambda factoryProducer = new ActivityLambda(this, 0);
        // The three ActivityLambda instances fill ViewModelLazy's store, factory and
        // creation-extras producer slots; nothing is created until getValue is first called.
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(TvApprovalViewModel.class), new ActivityLambda(this, 1),
            factoryProducer, new ActivityLambda(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory in Hilt's activity factory, so Hilt-annotated view models are
        // built with their injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final TvApprovalViewModel getViewModel() {
        return (TvApprovalViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first: it runs the base onCreate and attaches saved-state extras before the
        // view model is first touched below.
        createWithSavedStateHandle(savedInstanceState);

        Window window = getWindow();
        // setHideOverlayWindows exists only from API 31, so older devices skip it; when set,
        // non-system overlay windows are hidden while this window shows.
        if (Build.VERSION.SDK_INT >= 31) {
            window.setHideOverlayWindows(true);
        }

        Preconditions.observeEvents(this, this, this.getViewModel().pendingRequest);

        TvApprovalViewModel viewModel = this.getViewModel();
        String code = null;
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                String host = data.getHost();
                String path = data.getPath();
                // Only https links to a known host with a path of the form /tv/<code> are handled
                if (Intrinsics.areEqual(scheme, "https")) {
                    String lowerHost;
                    if (host != null) {
                        Locale locale = Locale.ROOT;
                        // Lowercased with Locale.ROOT, so the host match does not depend on the
                        // device language; a null host stays null and fails the contains check.
                        lowerHost = host.toLowerCase(locale);
                    } else {
                        lowerHost = null;
                    }
                    if (CollectionsKt.contains(ActivationCodes.trustedHosts, lowerHost)) {
                        // Empty segments are dropped, so "/tv/ABC" and "/tv/ABC/" both give [tv,
                        // ABC].
                        Iterable segments = StringsKt.split(path == null ? "" : path, new char[]{'/'}, false, 0);
                        ArrayList list = new ArrayList<>();
                        for (Object segment : segments) {
                            if (((String) segment).length() > 0) {
                                list.add(segment);
                            }
                        }
                        // Exactly two segments are required: "/tv" alone gives one and "/tv/ABC/x"
                        // gives three, so neither yields a code.
                        if (list.size() == 2 && Intrinsics.areEqual(list.get(0), "tv")) {
                            code = ActivationCodes.a((String) list.get(1));
                        }
                    }
                }
            }
        }
        // The flag lives on the view model, so a recreated activity keeps the current state
        // instead of resetting to AskCode; with no usable link the code is empty.
        if (!viewModel.started) {
            viewModel.started = true;
            viewModel.state.setValue(new AskCode(null, code == null ? "" : code));
        }

        LiveData state = getViewModel().state;
        ApprovalResultHandler renderer = new ApprovalResultHandler(this, 0);
        // LiveData delivers the current value once the activity is started and drops this observer
        // on destroy, so each state change reaches the renderer while the screen is live.
        state.observe(this, renderer::invoke);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder stays null when the application is not a GeneratedComponentManager, hence the
        // check.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the manager exists, and the
     * second read inside the lock stops two threads from each building one.
     */
    public final ActivityComponentManager getComponentManager() {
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
        super.onCreate(savedInstanceState);
        // The holder is taken only when the application supports injection, and the creation
        // extras are attached only when the holder is invalid.
        if (getApplication() instanceof GeneratedComponentManager && (savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
