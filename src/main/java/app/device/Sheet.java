package app.device;

/**
 * Approval request to confirm; code is sent back on approve or deny, and platform may be null.
 */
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
        // A null platform equals only another null platform.
        if (!r5.i_2.a(this.code, sheet.code) || !r5.i_2.a(this.deviceName, sheet.deviceName) || !r5.i_2.a(this.platform, sheet.platform)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int c = m.D_2.c(this.deviceName, this.code.hashCode() * 31, 31);
        String str = this.platform;
        return c + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return C.k.p(m.D_2.j("Sheet(code=", this.code, ", deviceName=", this.deviceName, ", platform="), this.platform, ")");
    }
}
