/*
 * Holds the answer to starting a device sign-in: a device code and user code, two addresses, an
 * expiry and an interval. Equality, hashing and the readable form all cover the same six fields,
 * so equal instances always hash alike.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceAuthStarted {

    public final String deviceCode;
    public final String userCode;
    public final String qrAddress;
    public final String shortAddress;
    /**
     * Both ints are stored as passed; no unit or range is checked here.
     */
    public final int expiresIn;
    public final int interval;

    public DeviceAuthStarted(String str, String str2, String str3, String str4, int i, int i2) {
        this.deviceCode = str;
        this.userCode = str2;
        this.qrAddress = str3;
        this.shortAddress = str4;
        this.expiresIn = i;
        this.interval = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceAuthStarted)) {
            return false;
        }
        DeviceAuthStarted started = (DeviceAuthStarted) obj;
        if (!Intrinsics.areEqual(this.deviceCode, started.deviceCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userCode, started.userCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qrAddress, started.qrAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shortAddress, started.shortAddress)) {
            return false;
        }
        if (this.expiresIn != started.expiresIn) {
            return false;
        }
        if (this.interval != started.interval) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields as ((((d*31+u)*31+q)*31+s)*31+e)*31+i. Each string's hashCode is called
        // directly, so hashing needs all four strings non-null even though equals accepts nulls.
        int hash = this.deviceCode.hashCode() * 31;
        int hash2 = (hash + this.userCode.hashCode()) * 31;
        int hash3 = (hash2 + this.qrAddress.hashCode()) * 31;
        int hash4 = (hash3 + this.shortAddress.hashCode()) * 31;
        int hash5 = (hash4 + Integer.hashCode(this.expiresIn)) * 31;
        return Integer.hashCode(this.interval) + hash5;
    }

    public final String toString() {
        // Gives for example Started(deviceCode=..., userCode=..., ..., expiresIn=600, interval=5);
        // the prefix is Started, not the class name.
        StringBuilder h = new StringBuilder("Started(deviceCode=").append(this.deviceCode).append(", userCode=").append(this.userCode).append(", qrAddress=");
        h.append(this.qrAddress).append(", shortAddress=").append(this.shortAddress).append(", expiresIn=");
        h.append(this.expiresIn);
        h.append(", interval=");
        h.append(this.interval);
        h.append(")");
        return h.toString();
    }
}
