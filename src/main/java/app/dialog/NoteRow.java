/*
 * One labelled row of a dialog note, with a dot style that this constructor always sets to NONE.
 * Equality covers label, value and dot.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class NoteRow {
    public final TextSource label;
    public final TextSource value;
    public final DotStyle dot;

    public NoteRow(TextSource label, TextSource value) {
        this.label = label;
        this.value = value;
        // Rows built here always carry DotStyle.NONE, so two rows with equal label and value are
        // equal.
        this.dot = DotStyle.NONE;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoteRow)) {
            return false;
        }
        NoteRow other = (NoteRow) o;
        if (!Intrinsics.areEqual(label, other.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(value, other.value)) {
            return false;
        }
        return dot == other.dot;
    }

    @Override
    public final int hashCode() {
        // Label and value are hashed without null checks, so hashing a row needs both non-null;
        // the 31 steps keep the three parts in order.
        int result = label.hashCode() * 31;
        result = (value.hashCode() + result) * 31;
        return dot.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "NoteRow(label=" + label + ", value=" + value + ", dot=" + dot + ")";
    }
}
