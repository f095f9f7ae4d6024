package app.ultra;

import java.util.Arrays;
import java.util.List;

/**
 * Status of an Ultra server as the server names it; only an active server offers endpoints.
 */
public enum ServerStatus {
    PENDING("pending", false),
    ACTIVE("active", true),
    ENDING("ending", true);

    public static final List<ServerStatus> entries = Arrays.asList(values());

    public final String value;
    public final boolean active;

    ServerStatus(String value, boolean active) {
        this.value = value;
        this.active = active;
    }
}
