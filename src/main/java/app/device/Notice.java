/*
 * State showing one message, given as a string resource id, with a flag that adds a sign-in action
 * to its dialog. Equality uses both fields, and the hash is the message times 31 plus the flag's
 * hash.
 */
package app.device;

public final class Notice implements ApprovalState {
    public final int message;
    public final boolean offerSignIn;

    public Notice(int i, boolean z) {
        this.message = i;
        this.offerSignIn = z;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Notice) {
                Notice notice = (Notice) obj;
                return this.message == notice.message && this.offerSignIn == notice.offerSignIn;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.offerSignIn) + (Integer.hashCode(this.message) * 31);
    }

    public final String toString() {
        return "Notice(message=" + this.message + ", offerSignIn=" + this.offerSignIn + ")";
    }
}
