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
public final class SignupActivity extends BaseActivity {

    public final ViewModelLazy viewModel;

    /**
     * The lazy view model is created here but only resolved on the first getValue call in
     * onCreate.
     */
    public SignupActivity() {
        SignupActivityLambda producer = new SignupActivityLambda(this, 0);
        this.viewModel = new ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SignupViewModel.class),
                new SignupActivityLambda(this, 1), producer, new SignupActivityLambda(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root ConstraintLayout's own layout params are not
        // applied until setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_signup, null, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        // Fails fast with the resource name when the layout lacks the fragment container, before
        // any content is shown.
        if (ViewBindings.findChildViewById(view, R.id.fragment_container) == null) {
            String resourceName = view.getResources().getResourceName(R.id.fragment_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(layout);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Observes the view model's events with this activity as the lifecycle owner, so delivery
        // follows the activity's lifecycle.
        Preconditions.observeEvents(this, this, ((SignupViewModel) viewModel.getValue()).checkoutSession);
    }

}
