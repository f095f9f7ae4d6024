/*
 * Immutable value pairing the address a sign-in code was sent to with an optional error; equals
 * and hashCode both use the two fields, so two steps with the same address and error are
 * interchangeable in sets, maps and state comparisons.
 */
package app.auth2;

import kotlin.jvm.internal.Intrinsics;

public final class CodeStep {

    public final String sentTo;

    public final SignInCodeError error;

    public CodeStep(String sentTo, SignInCodeError signInCodeError) {
        this.sentTo = sentTo;
        this.error = signInCodeError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeStep)) {
            return false;
        }
        CodeStep codeStep = (CodeStep) obj;
        if (!Intrinsics.areEqual(this.sentTo, codeStep.sentTo)) {
            return false;
        }
        return this.error == codeStep.error;
    }

    @Override
    public final int hashCode() {
        String str = this.sentTo;
        // Null fields contribute 0, so a step with both fields null hashes to 0.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        SignInCodeError signInCodeError = this.error;
        return iHashCode + (signInCodeError != null ? signInCodeError.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CodeStep(sentTo=" + this.sentTo + ", error=" + this.error + ")";
    }
}
