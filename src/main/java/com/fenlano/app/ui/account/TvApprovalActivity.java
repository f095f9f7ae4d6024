package com.fenlano.app.ui.account;

import A5.C_2;

import B2.e_2;

import C.k;

import K4.b_2;

import common.HostActivityKt;

import deeplink.TvLinks;

import app.device.ApprovalState;
import tv.FunctionObserver;
import tv.InjectOnContextAvailable;
import tv.TvApprovalStateRenderer;
import app.device.TvApprovalViewModel;
import tv.TvApprovalViewModelArgs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.lifecycle.D_2;
import androidx.lifecycle.d0_2;

import app.vpn.ui.a_2;

import e5.j;

import i.f_2;
import i.h_2;

import java.util.ArrayList;
import java.util.Locale;

import r5.r_2;

import app.version.c_2;

/**
 * Activity opened for a TV link; it dispatches to the approval flow and renders its view model
 * state.
 */
public final class TvApprovalActivity extends h_2 implements b_2 {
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

    public TvApprovalActivity() {
        // Registered in the constructor so injection runs as soon as a context is available,
        // before onCreate.
        j(new InjectOnContextAvailable(this, 0));
        TvApprovalViewModelArgs factoryProducer = new TvApprovalViewModelArgs(this, 0);
        this.viewModelLazy = new C_2(r_2.a(TvApprovalViewModel.class), new TvApprovalViewModelArgs(this, 1),
            factoryProducer, new TvApprovalViewModelArgs(this, 2));
    }

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    @Override
    public final d0_2 d() {
        return a_2.k(this, super.d());
    }

    public final TvApprovalViewModel getViewModel() {
        return (TvApprovalViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run first: it calls super.onCreate, and the view model below is read only after
        // that.
        createWithSavedStateHandle(savedInstanceState);

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 31) {
            e_2.s(window);
        }

        // Attached after the saved-state setup so the view model it reads is already bound.
        HostActivityKt.attachToContext(this, this, this.getViewModel().pendingRequest);

        TvApprovalViewModel viewModel = this.getViewModel();
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                String host = data.getHost();
                String path = data.getPath();
                // Only https links to a known host with a path of the form /tv/<code> are handled
                if (r5.i_2.a(scheme, "https")) {
                    String lowerHost;
                    if (host != null) {
                        Locale locale = Locale.ROOT;
                        // Lower-cased with the root locale so host matching does not depend on the
                        // device language.
                        lowerHost = k.q(locale, "ROOT", host, locale, "toLowerCase(...)");
                    } else {
                        lowerHost = null;
                    }
                    if (j.h0(TvLinks.TV_LINK_HOSTS, lowerHost)) {
                        // Empty segments from leading, trailing or doubled slashes are dropped
                        // below, so "/tv/ABC/" yields [tv, ABC].
                        Iterable segments = y5.i_2.c0(path == null ? "" : path, new char[]{'/'}, 6);
                        ArrayList list = new ArrayList<>();
                        for (Object segment : segments) {
                            if (((String) segment).length() > 0) {
                                list.add(segment);
                            }
                        }
                        // Any other shape, such as "/tv" alone or "/tv/a/b", is ignored.
                        if (list.size() == 2 && r5.i_2.a(list.get(0), "tv")) {
                            TvLinks.parseCode((String) list.get(1));
                        }
                    }
                }
            }
        }
        // The flag lives in the view model, so the initial state is set once and not again after a
        // configuration change.
        if (!viewModel.started) {
            viewModel.started = true;
            viewModel.state.i(new ApprovalState(null, ""));
        }

        D_2 state = getViewModel().state;
        TvApprovalStateRenderer renderer = new TvApprovalStateRenderer(this, 0);
        // Bound to this activity's lifecycle, so rendering stops when it is destroyed.
        state.e(this, new FunctionObserver(renderer, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        c_2 holder = savedStateHandleHolder;
        if (holder != null) {
            // Clears the saved-state reference so the holder does not keep data past this
            // activity.
            holder.n = null;
        }
    }

    /**
     * Double-checked locking; the field is volatile so other threads see a fully built instance.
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
        // The holder is taken only when the application supports injection, and e() is attached
        // only when q() reports it is needed.
        if (getApplication() instanceof b_2 && (savedStateHandleHolder = getComponentManager().c()).q()) {
            savedStateHandleHolder.n = e();
        }
    }
}
