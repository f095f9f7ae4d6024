/*
 * Sign-in result that carries a masked email together with a ticket, with value equality over both
 * fields.
 */
package app.auth.remote;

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
        return r5.i_2.a(this.maskedEmail, codeSentResult.maskedEmail) && r5.i_2.a(this.ticket, codeSentResult.ticket);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the maskedEmail hash plus the ticket hash; a null in either field
        // throws NullPointerException here.
        return this.ticket.hashCode() + (this.maskedEmail.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return m.D_2.i("CodeSent(maskedEmail=", this.maskedEmail, ", ticket=", this.ticket, ")");
    }
}
