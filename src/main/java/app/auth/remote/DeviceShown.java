/*
 * Value pairing a device name with an optional platform; two instances are equal only when both
 * fields match.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceShown {

    public final String deviceName;

    public final String platform;

    public DeviceShown(String deviceName, String platform) {
        this.deviceName = deviceName;
        this.platform = platform;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceShown)) {
            return false;
        }
        DeviceShown shown = (DeviceShown) other;
        return Intrinsics.areEqual(this.deviceName, shown.deviceName) && Intrinsics.areEqual(this.platform, shown.platform);
    }

    @Override
    public final int hashCode() {
        // deviceName is dereferenced here, so hashCode throws on a null name while equals accepts
        // one. A null platform adds 0, so ("a", null) hashes to 97 * 31 = 3007.
        int hashCode = this.deviceName.hashCode() * 31;
        String str = this.platform;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Shown(deviceName=" + this.deviceName + ", platform=" + this.platform + ")";
    }
}
