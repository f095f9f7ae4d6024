package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.navigation.fragment.NavHostFragment;

import com.fenlano.app.ui.login.LoginActivity;
import com.fenlano.app.ui.main.ServerListFragment;

/**
 * One callback class serving several screens, picked by kind; view is the screen (or view) it
 * acts on. Kind 19: the answer of the Ultra join screen started from the sign-in screen; an
 * e-mail handed back with RESULT_OK (an account that already exists) is put in the user name
 * field so the user can sign in. Kind 23: the answer of the VPN consent dialog started from the
 * server list; once granted, the picked server is connected and the list closes.
 */
public final class InsetsListener implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object view;

    public InsetsListener(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 23: {
                ServerListFragment fragment = (ServerListFragment) view;
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                fragment.getViewModel().connect(true);
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            case 19:
            default: {
                LoginActivity activity = (LoginActivity) view;
                Intent data = result.getData();
                if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                    return;
                }
                String email = data.getStringExtra("ultra_join_email");
                if (email != null && activity.binding != null) {
                    activity.binding.usernameInput.setText(email);
                    activity.binding.passwordInput.requestFocus();
                }
                return;
            }
        }
    }
}
