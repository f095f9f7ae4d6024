/*
 * Immutable record of one join check: the email and code entered, an optional target and an
 * optional refusal text. Email and code are required, while target and refusal may be null. Value
 * equality covers all four fields.
 */
package app.billing.ui;

import app.ultra.JoinTarget;
import kotlin.jvm.internal.Intrinsics;

public final class VerificationState {
    public final String email;
    public final String code;
    public final JoinTarget target;
    public final String refusal;

    public VerificationState(String email, String code, JoinTarget target, String str) {
        // A null email or code fails here, before any field is set.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(code, "code");
        this.email = email;
        this.code = code;
        this.target = target;
        this.refusal = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof VerificationState)) {
                return false;
            }
            VerificationState verificationState = (VerificationState) obj;
            if (!Intrinsics.areEqual(this.email, verificationState.email)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.code, verificationState.code)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.target, verificationState.target)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.refusal, verificationState.refusal)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier mix in field order email, code, target, refusal, with null
        // counting as 0. Example: an email hash of 1 and a code hash of 2, with both others null,
        // gives ((1*31+2)*31+0)*31+0 = 31713. Overflow simply wraps.
        int hash = (this.code.hashCode() + this.email.hashCode() * 31) * 31;
        JoinTarget joinTarget = this.target;
        int hashCode = (hash + (joinTarget == null ? 0 : joinTarget.hashCode())) * 31;
        String str = this.refusal;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // Output is labelled Checked(...) and prints null for a missing target or refusal.
        StringBuilder builder = new StringBuilder("Checked(email=").append(this.email).append(", code=").append(this.code).append(", target=");
        builder.append(this.target);
        builder.append(", refusal=");
        builder.append(this.refusal);
        builder.append(")");
        return builder.toString();
    }
}
