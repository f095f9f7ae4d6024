/*
 * Holds a device-poll response as an approved-login value. Equality, hashing and the text form all
 * come from that response, so two instances are equal exactly when their responses are.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.DevicePollResponseModel;

public final class Approved {
    public final DevicePollResponseModel login;

    public Approved(DevicePollResponseModel login) {
        super();
        this.login = login;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Approved)) {
            return false;
        }
        // The login must be non-null, because equals and hashCode call it without a check.
        if (!this.login.equals(((Approved) other).login)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.login.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Approved(login=");
        builder.append(this.login);
        builder.append(')');
        return builder.toString();
    }
}
