package app.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.auth2.SignupViewModel;
import app.ui.BaseFragment;
import checkout.CheckoutSession;

import com.fenlano.app.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * A dialog button, picked by kind: 8 opens the sign-in screen (a purchase that already belongs to
 * an account), 9 sends the code typed in a 2FA prompt, and the (view model, callback) form retries
 * the sign-up after an error, marking the screen busy again.
 */
public final class DialogButtonAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public DialogButtonAction(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    public DialogButtonAction(SignupViewModel viewModel, Function1 callback) {
        this.kind = 0;
        this.owner = viewModel;
        this.target = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 8: {
                BaseFragment fragment = (BaseFragment) this.target;
                fragment.startActivity(new Intent(fragment.requireContext(), LoginActivity.class));
                return;
            }
            case 9: {
                EditText field = (EditText) this.target;
                ((CheckoutSession) this.owner).submit(field.getText().toString());
                return;
            }
            default:
                ((Function1) this.target).invoke(Boolean.TRUE);
                return;
        }
    }
}
