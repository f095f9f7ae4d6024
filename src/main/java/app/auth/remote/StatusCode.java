package app.auth.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * E-mail status of the account as the server reports it (stored under "email_status"). Only the
 * confirmed status is named by the code; SignInMapper.findStatusCode gives null for any other.
 */
public enum StatusCode {
    CONFIRMED("confirmed");

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String code;

    StatusCode(String code) {
        this.code = code;
    }

    public final String code() {
        return this.code;
    }
}
