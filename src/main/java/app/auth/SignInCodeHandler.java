/*
 * Turns a sign-in-code response into one call on the coroutine host. A status of exactly "success"
 * reports success with the name, the entered e-mail and the resolved e-mail, plus a message id
 * when hasTitle is set. Any other status is mapped to an AuthError whose ordinal chooses between
 * completing login with an error message, showing a fixed message, or reporting a refusal.
 */
package app.auth;

import app.auth.remote.AuthError;
import app.auth.remote.SignInMapper;
import app.functions.Function1;
import app.intrinsics.Intrinsics;
import app.lang.Unit;
import app.host.CoroutineHost;
import app.streams.StreamUtils;
import app.text.StringUtils;

import com.fenlano.app.data.model.response.SignInCodeResponseModel;

public final class SignInCodeHandler implements Function1 {
    public final CoroutineHost host;
    public final String token;
    public final String defaultEmail;
    public final boolean hasTitle;
    public final String username;

    public SignInCodeHandler(CoroutineHost host, String username, String defaultEmail, boolean hasTitle, String token) {
        this.host = host;
        this.username = username;
        this.defaultEmail = defaultEmail;
        this.hasTitle = hasTitle;
        this.token = token;
    }

    @Override
    public final Object handle(Object obj) {
        SignInCodeResponseModel signInCodeResponseModel = (SignInCodeResponseModel) obj;
        Intrinsics.checkParameter("answer", signInCodeResponseModel);
        boolean success = Intrinsics.areEqual(signInCodeResponseModel.status, "success");
        CoroutineHost coroutineHost = this.host;
        String name = this.username;
        if (success) {
            String email = signInCodeResponseModel.email;
            String resolvedEmail = this.defaultEmail;
            // A blank e-mail in the answer falls back to the one entered by the user.
            if (email != null) {
                if (StringUtils.isBlank(email)) {
                    email = null;
                }
                if (email != null) {
                    resolvedEmail = email;
                }
            }
            coroutineHost.onSignInSuccess(this.hasTitle ? Integer.valueOf(2131951945) : null, name, this.defaultEmail, resolvedEmail);
        } else {
            // Only touches the AuthError singleton; the mapping itself is done by SignInMapper.
            AuthError.INSTANCE.getClass();
            AuthError refusal = SignInMapper.toRefusal(signInCodeResponseModel);
            int ordinal = refusal.ordinal();
            // Ordinals 0, 1 and 3 complete the login with an error resource derived from the
            // refusal, 8 shows a fixed message, and every other ordinal goes to onSignInRefused.
            if (ordinal != 0 && ordinal != 1 && ordinal != 3) {
                if (ordinal != 8) {
                    coroutineHost.onSignInRefused(refusal);
                } else {
                    coroutineHost.showMessage(false, 2131951848);
                }
            } else {
                Integer errorResId = StreamUtils.toErrorResId(refusal);
                coroutineHost.onLoginComplete(name, this.token, errorResId);
            }
        }
        return Unit.INSTANCE;
    }
}
