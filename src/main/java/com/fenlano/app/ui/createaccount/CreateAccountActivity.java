/*
 * Shows a two-step account-creation screen in which step one takes an email and passes it to the
 * injected presenter, and showStepTwo replaces that form with the second step. onCreate binds the
 * views, injects dependencies and attaches the presenter, in that order. It then reads the
 * skip-button flag from the intent, which decides the title and the buttons shown. The public
 * methods setLoading, showStepTwo and trackAccountCreated let outside code such as the attached
 * presenter update the screen, and onDestroy detaches the presenter. In sign-up mode the exit
 * handlers call ActivityExitHelper.exit before finishing, while menu-mode close returns a result
 * instead.
 */
package com.fenlano.app.ui.createaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.fenlano.R;

import m5.ActivityExitHelper;
import m5.BaseActivity;

import n5.CreateAccountPresenter;

import s5.ProtocolSettings;

public class CreateAccountActivity extends BaseActivity {

    @Inject
    CreateAccountPresenter presenter;
    @Inject
    ProtocolSettings settingsStore;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnCreateAccount)
    Button btnCreateAccount;
    @BindView(R.id.pbCreateAccount)
    ProgressBar pbCreateAccount;
    @BindView(R.id.btnSkip)
    Button btnSkip;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.llStep1)
    LinearLayout llStep1;
    @BindView(R.id.llStep2)
    LinearLayout llStep2;
    // true when shown during sign-up, false when opened from the menu
    private boolean showSkipButton = true;

    /**
     * The intent carries no skip-button extra, so onCreate falls back to true and the screen opens
     * in sign-up mode.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CreateAccountActivity.class);
    }

    /**
     * Hides the back arrow along with step one, so the email form cannot be brought back from step
     * two.
     */
    public void showStepTwo() {
        llStep1.setVisibility(View.GONE);
        llStep2.setVisibility(View.VISIBLE);
        ivBackBtn.setVisibility(View.GONE);
    }

    /**
     * The event name records where the flow started: with showSkipButton true it is the sign-up
     * event, otherwise the menu event, and the status is registered in both cases.
     */
    public void trackAccountCreated() {
        setUserProperty(new Pair<>("client_area_created", true));
        trackEvent(showSkipButton ? "client_area_creation_on_sign_up" : "client_area_creation_from_menu", new Pair<>("status", "registered"));
    }

    /**
     * For example, setLoading(true) disables the email field and replaces the create button with
     * the spinner, so a second submission cannot start until setLoading(false).
     */
    public void setLoading(boolean loading) {
        etEmail.setEnabled(!loading);
        pbCreateAccount.setVisibility(loading ? View.VISIBLE : View.GONE);
        btnCreateAccount.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @OnClick
    void onBackClick() {
        // Only sign-up mode calls the exit helper; in menu mode the activity just finishes.
        if (showSkipButton) {
            ActivityExitHelper.exit(this);
        }
        finish();
    }

    @OnClick
    void onCloseClick() {
        if (showSkipButton) {
            ActivityExitHelper.exit(this);
        } else {
            // Menu mode returns RESULT_OK with BUNDLE_CLOSE_MENU set to true, so a caller that
            // started this screen for a result can close its menu as well.
            Intent i = new Intent();
            i.putExtra("BUNDLE_CLOSE_MENU", true);
            setResult(RESULT_OK, i);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        // Views must be bound before the visibility calls below, and injection must come before
        // attachView, otherwise presenter is still null.
        ButterKnife.bind(this);
        FenlaNoApplication.get(this).getAppComponent().inject(this);
        presenter.attachView(this);

        // A missing extra defaults to true, which matches what createIntent produces.
        showSkipButton = getIntent().getBooleanExtra("BUNDLE_SHOW_SKIP_BUTTON", true);
        llStep1.setVisibility(View.VISIBLE);
        llStep2.setVisibility(View.GONE);
        // Sign-up mode shows Skip and hides back and close; menu mode does the reverse and uses
        // the account-setup title.
        btnSkip.setVisibility(showSkipButton ? View.VISIBLE : View.GONE);
        ivBackBtn.setVisibility(showSkipButton ? View.GONE : View.VISIBLE);
        ivClose.setVisibility(showSkipButton ? View.GONE : View.VISIBLE);
        tvTitle.setText(showSkipButton ? R.string.create_account : R.string.complete_account_setup);
    }

    @OnClick
    void onCreateAccountClick() {
        // Only surrounding whitespace is removed; an empty string is still passed to the presenter
        // unchanged.
        String email = etEmail.getText().toString().trim();
        presenter.createAccount(email);
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before injection in onCreate has finished.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @OnClick
    void onOkClick() {
        if (showSkipButton) {
            ActivityExitHelper.exit(this);
        }
        finish();
    }

    @OnClick
    void onSkipClick() {
        // Records the property as false and a skipped event, then clears the
        // create-account-pending setting; it calls the exit helper without checking the mode
        // because Skip is only visible in sign-up mode.
        setUserProperty(new Pair<>("client_area_created", false));
        trackEvent("client_area_creation_on_sign_up", new Pair<>("status", "skipped"));
        settingsStore.setCreateAccountPending(false);
        ActivityExitHelper.exit(this);
        finish();
    }
}
