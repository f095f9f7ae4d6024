package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the sign-in layout (0x7f0d001f). LoginActivity looks the views up itself and builds
 * this holder once every required view is found. The back button, request-code button, check box,
 * logo, code image, both containers and the TV texts (status, code, timer) may be absent from a
 * layout variant and are then null.
 */
public final class LoginBinding implements ViewBinding {
    public final View root;
    public final ImageView backButton;
    public final TextView requestCodeButton;
    public final CheckBox checkBox;
    public final View linkView;
    public final ImageView logoImage;
    public final ImageView codeImage;
    public final TextView ultraButton;
    public final LinearLayout scrollContainer;
    public final LinearLayout codeLayout;
    public final Button loginButton;
    public final EditText passwordInput;
    public final ProgressBar progressBar;
    public final EditText usernameInput;
    public final TextView linkText;
    public final TextView statusText;
    public final TextView codeText;
    public final TextView timerText;

    public LoginBinding(View root, ImageView backButton, TextView requestCodeButton, CheckBox checkBox, View linkView,
            ImageView logoImage, ImageView codeImage, TextView ultraButton, LinearLayout scrollContainer,
            LinearLayout codeLayout, Button loginButton, EditText passwordInput, ProgressBar progressBar,
            EditText usernameInput, TextView linkText, TextView statusText, TextView codeText, TextView timerText) {
        this.root = root;
        this.backButton = backButton;
        this.requestCodeButton = requestCodeButton;
        this.checkBox = checkBox;
        this.linkView = linkView;
        this.logoImage = logoImage;
        this.codeImage = codeImage;
        this.ultraButton = ultraButton;
        this.scrollContainer = scrollContainer;
        this.codeLayout = codeLayout;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.progressBar = progressBar;
        this.usernameInput = usernameInput;
        this.linkText = linkText;
        this.statusText = statusText;
        this.codeText = codeText;
        this.timerText = timerText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
