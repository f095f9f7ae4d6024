package vpn.wireguard;

import java.util.function.Predicate;

import kotlin.text.StringsKt;

/**
 * Keeps strings that are not empty (mode 0) or not blank (any other mode).
 */
public final class NonEmptyPredicate implements Predicate {
    public final int mode;

    public NonEmptyPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object arg) {
        // Any mode other than 0 uses the blank test, so whitespace-only strings are also dropped.
        if (mode != 0) {
            return !StringsKt.isBlank((String) arg);
        }
        // A null argument throws here instead of being filtered out.
        return !((String) arg).isEmpty();
    }
}
