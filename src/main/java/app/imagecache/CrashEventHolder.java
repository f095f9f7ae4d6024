/*
 * Immutable holder carrying one CrashEvent reference, set at construction.
 */
package app.imagecache;

import crash.CrashEvent;

public final class CrashEventHolder {
    public final CrashEvent crashEvent;

    public CrashEventHolder(CrashEvent crashEvent) {
        this.crashEvent = crashEvent;
    }
}
