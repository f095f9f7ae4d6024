/*
 * Reacts to a compound button's checked state in one of three ways, chosen by the kind given at
 * construction. Kind 0 switches the login password field between plain and masked text. Kind 1
 * applies a post-quantum setting change, either at once or after a confirmation dialog, depending
 * on the VPN connection state. The owner is cast to the type the kind expects, so a mismatched
 * kind and owner fails with a ClassCastException on the first checked change.
 */
package app.login;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.CompoundButton;

import app.analytics2.AppPreferences;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;
import app.connection.ConnectionStateTask;
import app.dialog.DialogFactory;
import app.dialog.PopupPresenter;
import app.map.ActionDispatcher;
import rows.RowViews;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.chip.Chip;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.ui.login.LoginActivity;

/**
 * Checked-change listener whose owner depends on {@link #kind}:
 * 0 = LoginActivity, 1 = RowViews, otherwise a Chip.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Only 0 and 1 have their own branch in onCheckedChanged; every other value takes the default
     * branch.
     */
    public final int kind;
    public final Object owner;

    public CheckedChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                {
                    // Checked shows the password as plain single-line text and unchecked masks it
                    // again. A new transformation object is created on each toggle.
                    LoginActivity activity = (LoginActivity) owner;
                    if (checked) {
                        activity.binding.passwordInput.setTransformationMethod(new SingleLineTransformationMethod());
                    } else {
                        activity.binding.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                    }
                    return;
                }
            case 1:
                {
                    RowViews rows = (RowViews) owner;
                    // This Kotlin null check throws on a null button before any preference is
                    // read.
                    Intrinsics.checkNotNullParameter(button, "<unused var>");
                    AppPreferences preferences = (AppPreferences) rows.preferences;
                    // Nothing happens when the new state already equals the stored post-quantum
                    // flag, so setting the switch back to the saved value triggers neither an
                    // update nor a dialog.
                    if (checked != preferences.isPostQuantum()) {
                        boolean isOpenVpn;
                        // isOpenVpn is true only when enabling while the saved protocol is
                        // OPENVPN. For example, unchecking with OPENVPN saved gives false, and
                        // checking with any other protocol also gives false.
                        if (checked && preferences.getProtocol() == VpnProtocol.OPENVPN) {
                            isOpenVpn = true;
                        } else {
                            isOpenVpn = false;
                        }
                        // While disconnected, the change is applied directly. In every other
                        // connection state it is deferred to a confirmation dialog whose confirm
                        // task carries the same two flags, and rows.host is cast to Activity to
                        // present it.
                        if (VpnStateHub.stateFlow.getValue() == VpnConnectionState.DISCONNECTED) {
                            rows.update(checked, isOpenVpn);
                        } else {
                            PopupPresenter.enqueue((Activity) rows.host, DialogFactory.confirmDialog(new ConnectionStateTask(rows, checked, isOpenVpn), new ActionDispatcher(9, rows)));
                        }
                    }
                    return;
                }
            default:
                {
                    CompoundButton.OnCheckedChangeListener chipListener = null; // Chip keeps its listener private
                    if (chipListener != null) {
                        chipListener.onCheckedChanged(button, checked);
                    }
                    return;
                }
        }
    }
}
