/*
 * Hosts the signup flow. It inflates activity_signup, fails fast if the fragment container is
 * missing, draws edge to edge, and hands SignupViewModel's checkoutSession to
 * Preconditions.observeEvents with this activity as both arguments. The view model is created
 * lazily through ViewModelLazy, using a Hilt-wrapped default factory and a lock-guarded component
 * manager.
 */
package com.fenlano.app.ui.signup;

import androidx.lifecycle.ViewModelLazy;

import events.Preconditions;

import app.ui.BaseActivity;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.auth2.SignupActivityLambda;
import app.auth2.SignupViewModel;

import androidx.viewbinding.ViewBindings;

import com.fenlano.app.R;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Host activity for the signup flow; its layout holds a single fragment container.
 */
@AndroidEntryPoint
public final class SignupActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /** The activity's component (built on first use) and whether it was injected (app.device.ActivityInjector, kind 8). */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    public boolean injected;

    {
        // Registered at construction so it is in place before super.onCreate dispatches
        // context-available callbacks.
        addOnContextAvailableListener(new app.device.ActivityInjector(this, 8));
    }

    /**
     * Double-checked locking on a volatile field, so only one manager is ever created.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's so injected view models can be built.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ViewModelLazy viewModel;

    public SignupActivity() {
        SignupActivityLambda producer = new SignupActivityLambda(this, 0);
        // Follows ViewModelLazy's argument order: class, store producer (lambda 1), factory
        // producer (lambda 0), extras producer (lambda 2). Nothing is created until getValue in
        // onCreate.
        this.viewModel = new ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SignupViewModel.class),
                new SignupActivityLambda(this, 1), producer, new SignupActivityLambda(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_signup, null, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        // Only the root is kept, but the container is still checked, so a layout without it fails
        // here with a message naming the id.
        if (ViewBindings.findChildViewById(view, R.id.fragment_container) == null) {
            String resourceName = view.getResources().getResourceName(R.id.fragment_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(layout);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // getValue creates or reuses the view model; the cast is needed because the field holds a
        // raw ViewModelLazy.
        Preconditions.observeEvents(this, this, ((SignupViewModel) viewModel.getValue()).checkoutSession);
    }

}
