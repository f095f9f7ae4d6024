/*
 * Presents a fixed array of enum constants as a read-only list. The size comes from the array
 * length, and get reads by position with a bounds check. Membership and index lookups jump
 * straight to the constant's ordinal instead of scanning, so they succeed only when each constant
 * sits in the array slot equal to its ordinal, as in the array an enum's values() returns.
 */
package app.collections;

import compat.DismissListener;

import java.io.Serializable;

import jvmsupport.Intrinsics;

import stdcollections.BaseList;

public final class EnumEntriesList extends BaseList implements EnumEntries, Serializable {

    /**
     * Backing array, kept as given; no method here writes to it.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] enumArr) {
        super(0);
        Intrinsics.requireParam("entries", enumArr);
        this.entries = enumArr;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Intrinsics.requireParam("element", element);
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        Intrinsics.requireParam("<this>", entries);
        // Identity check on the ordinal slot, so a constant of another enum type with the same
        // ordinal is rejected. With entries {RED, GREEN}, GREEN has ordinal 1 and entries[1] ==
        // GREEN gives true, while an ordinal of 5 falls outside the array and yields false.
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == element) {
            return true;
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        if (i >= 0 && i < length) {
            return enumArr[i];
        }
        // Out-of-range positions, negatives included, throw with a message giving both the index
        // and the list size.
        throw new IndexOutOfBoundsException(DismissListener.formatPair(i, length, "index: ", ", size: "));
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.requireParam("element", element);
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        Intrinsics.requireParam("<this>", entries);
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.requireParam("element", element);
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        Intrinsics.requireParam("<this>", entries);
        // Same result as indexOf, since a constant can match only at its own ordinal.
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }
}
