package app.auth.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Role of a server address by its "spare" value; SignInMapper.findRole gives the mode whose value
 * equals the raw value, or null. Only FIRST is named by the code.
 */
public enum ProtocolMode {
    FIRST("first");

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public final Object value;

    ProtocolMode(Object value) {
        this.value = value;
    }
}
