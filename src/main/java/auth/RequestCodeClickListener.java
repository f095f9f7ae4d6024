package auth;

import android.view.View;

import app.login.AuthViewModel;

/**
 * The TV sign-in screen's request-code button: asks for a new device code with the same platform
 * and device name as the first request. kind is stored but does not change the behaviour.
 */
public final class RequestCodeClickListener implements View.OnClickListener {
    public final AuthViewModel viewModel;
    public final String platform;
    public final String deviceName;
    public final int kind;

    public RequestCodeClickListener(AuthViewModel viewModel, String platform, String deviceName, int kind) {
        this.viewModel = viewModel;
        this.platform = platform;
        this.deviceName = deviceName;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.viewModel.requestDeviceCode(this.platform, this.deviceName);
    }
}
