package app.auth.remote;

import format.Texts;
import runtime.Checks;
import strings.Interpolation;

/**
 * Reply that starts device authorisation, holding the codes, two addresses, lifetime and polling
 * interval.
 */
public final class DeviceAuthStarted {

    public final String deviceCode;
    public final String userCode;
    public final String qrAddress;
    public final String shortAddress;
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
        if (!Checks.equal(this.deviceCode, started.deviceCode)) {
            return false;
        }
        if (!Checks.equal(this.userCode, started.userCode)) {
            return false;
        }
        if (!Checks.equal(this.qrAddress, started.qrAddress)) {
            return false;
        }
        if (!Checks.equal(this.shortAddress, started.shortAddress)) {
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

    /**
     * Combines fields in declaration order with multiplier 31, matching the field order used by
     * equals.
     */
    public final int hashCode() {
        // Throws NullPointerException on a null deviceCode.
        int hash = this.deviceCode.hashCode() * 31;
        int hash2 = Interpolation.hashString(this.userCode, hash, 31);
        int hash3 = Interpolation.hashString(this.qrAddress, hash2, 31);
        int hash4 = Interpolation.hashString(this.shortAddress, hash3, 31);
        int hash5 = Texts.hashStep(this.expiresIn, hash4, 31);
        return Integer.hashCode(this.interval) + hash5;
    }

    public final String toString() {
        StringBuilder h = Interpolation.builder("Started(deviceCode=", this.deviceCode, ", userCode=", this.userCode, ", qrAddress=");
        Interpolation.appendAll(h, this.qrAddress, ", shortAddress=", this.shortAddress, ", expiresIn=");
        h.append(this.expiresIn);
        h.append(", interval=");
        h.append(this.interval);
        h.append(")");
        return h.toString();
    }
}
