/*
 * Builds a table sized to the ConnectionStatus enum that maps three fixed slots to switch case
 * numbers 1, 2 and 3.
 */
package app.connection2;

import enums.EnumEntries;
import app.ultra.ConnectionStatus;

public abstract class ConnectionStatusMap {
    public static final int[] $SwitchMap$model$ConnectionStatus;

    static {
        int[] mapping = new int[ConnectionStatus.values().length];
        try {
            EnumEntries entries = ConnectionStatus.$ENTRIES;
            // Each entry is set inside its own try, so a NoSuchFieldError skips only that entry.
            // Slots that are never set stay 0.
            mapping[11] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = ConnectionStatus.$ENTRIES;
            mapping[12] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = ConnectionStatus.$ENTRIES;
            mapping[13] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ConnectionStatus = mapping;
    }
}
