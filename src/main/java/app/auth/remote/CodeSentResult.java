/*
 * Sign-in result that carries a masked email together with a ticket, with value equality over both
 * fields.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

public final class CodeSentResult implements SignInResult {
    public final String maskedEmail;
    public final String ticket;

    public CodeSentResult(String maskedEmail, String ticket) {
        this.maskedEmail = maskedEmail;
        this.ticket = ticket;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeSentResult)) {
            return false;
        }
        CodeSentResult codeSentResult = (CodeSentResult) obj;
        return Intrinsics.areEqual(this.maskedEmail, codeSentResult.maskedEmail) && Intrinsics.areEqual(this.ticket, codeSentResult.ticket);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the maskedEmail hash plus the ticket hash; a null in either field
        // throws NullPointerException here.
        return this.ticket.hashCode() + (this.maskedEmail.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CodeSent(maskedEmail=" + this.maskedEmail + ", ticket=" + this.ticket + ")";
    }
}
