/*
 * State asking the user to type an activation code. It holds the text typed so far and an optional
 * string resource id for a note placed above the prompt.
 */
package app.device;

public final class AskCode implements ApprovalState {
    public final String typed;
    public final Integer note;

    public AskCode(Integer note, String typed) {
        // typed must be non-null because hashCode dereferences it. note may be null and then
        // hashes as 0.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typed, "typed");
        this.typed = typed;
        this.note = note;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AskCode)) {
            return false;
        }
        AskCode askCode = (AskCode) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.typed, askCode.typed)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.note, askCode.note);
    }

    public final int hashCode() {
        int hashCode = this.typed.hashCode() * 31;
        Integer num = this.note;
        return hashCode + (num == null ? 0 : num.hashCode());
    }

    public final String toString() {
        return "AskCode(typed=" + this.typed + ", note=" + this.note + ")";
    }
}
