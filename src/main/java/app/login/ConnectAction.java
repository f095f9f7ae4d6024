package app.login;

import app.util.functional.Action;
import app.util.meta.StaticKey;
import app.util.tuple.UnitValue;

/**
 * Forwards a notice to {@link AuthViewModel}; kind 0 passes an
 * {@link AccountExists}, any other kind an {@link ExistsCode}.
 */
public final class ConnectAction implements Action {
    /**
     * 0 selects the AccountExists branch; every other value casts data to ExistsCode, so a
     * mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final AuthViewModel owner;
    public final NoticeEvent data;

    public ConnectAction(AuthViewModel owner, NoticeEvent data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        NoticeEvent data = this.data;
        AuthViewModel owner = this.owner;
        switch (kind) {
            case 0:
                {
                    String value = ((AccountExists) data).value;
                    StaticKey key = AuthViewModel.KEY;
                    // The flag is false for an existing account and true for an ExistsCode.
                    owner.showNotice(value, false);
                    return unit;
                }
            default:
                owner.showNotice(((ExistsCode) data).value, true);
                return unit;
        }
    }
}
