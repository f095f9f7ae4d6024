/*
 * Badge built from a letter string and compared by value. Equality and hash both come from letter,
 * and toString prints Letter(letter=…).
 */
package app.billing.ui;

import kotlin.jvm.internal.Intrinsics;

public final class LetterItem implements Badge {
    public final String letter;

    public LetterItem(String str) {
        this.letter = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LetterItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.letter, ((LetterItem) obj).letter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.letter.hashCode();
    }

    @Override
    public final String toString() {
        return "Letter(letter=" + this.letter + ")";
    }
}
