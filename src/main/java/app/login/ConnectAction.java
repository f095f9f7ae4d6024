/*
 * Deferred action that asks the auth view model to request a sign-in code for the email carried by
 * a notice event. Kind 0 reads the email from an AccountExists notice and passes false as the
 * second argument. Any other kind reads an ExistsCode notice and passes true. Both branches return
 * Unit.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Forwards a notice to {@link AuthViewModel}; kind 0 passes an
 * {@link AccountExists}, any other kind an {@link ExistsCode}.
 */
public final class ConnectAction implements Function0 {
    public final int kind;
    public final AuthViewModel owner;
    public final NoticeEvent data;

    public ConnectAction(AuthViewModel owner, NoticeEvent data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        NoticeEvent data = this.data;
        AuthViewModel owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // The notice is cast according to kind, so pairing kind 0 with any notice
                    // other than AccountExists throws ClassCastException.
                    String value = ((AccountExists) data).email;
                    AuthViewModel.Companion key = AuthViewModel.Companion;
                    owner.requestSignInCode(value, false);
                    return unit;
                }
            default:
                owner.requestSignInCode(((ExistsCode) data).email, true);
                return unit;
        }
    }
}
