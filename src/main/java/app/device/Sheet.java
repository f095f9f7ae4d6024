/*
 * State for an approval request from another device. It holds the code to approve or deny, the
 * device's name and an optional platform. The dialog built from it shows name and platform on one
 * line, and both of its buttons send the code.
 */
package app.device;

public final class Sheet implements ApprovalState {
    public final String code;
    public final String deviceName;
    public final String platform;

    public Sheet(String str, String str2, String str3) {
        this.code = str;
        this.deviceName = str2;
        this.platform = str3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sheet)) {
            return false;
        }
        Sheet sheet = (Sheet) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.code, sheet.code) || !kotlin.jvm.internal.Intrinsics.areEqual(this.deviceName, sheet.deviceName) || !kotlin.jvm.internal.Intrinsics.areEqual(this.platform, sheet.platform)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // code and deviceName are dereferenced here, so both must be non-null. Only platform may
        // be null, and it then hashes as 0.
        int c = (this.code.hashCode() * 31 + this.deviceName.hashCode()) * 31;
        String str = this.platform;
        return c + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "Sheet(code=" + this.code + ", deviceName=" + this.deviceName + ", platform=" + this.platform + ")";
    }
}
