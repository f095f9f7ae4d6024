/*
 * Three stealth levels, each carrying a usesObfsIds flag; only BASIC has it off. fromSaved
 * restores a level from stored text: exactly "BASIC" gives BASIC, and every other value, such as
 * "HIGH", "MAX" or null, gives MAX.
 */
package com.fenlano.app.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum WGStealthLevel {
    BASIC(false),
    HIGH(true),
    MAX(true);

    public static final Companion Companion = new Companion(null);
    private final boolean usesObfsIds;

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final WGStealthLevel fromSaved(String str) {
            // Intrinsics.areEqual accepts null, so a missing saved value falls through to MAX
            // rather than throwing. The match is case sensitive, so "basic" also yields MAX.
            return Intrinsics.areEqual(str, "BASIC") ? WGStealthLevel.BASIC : WGStealthLevel.MAX;
        }


    }

    public static final WGStealthLevel fromSaved(String str) {
        return Companion.fromSaved(str);
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private WGStealthLevel(boolean z) {
        this.usesObfsIds = z;
    }

    public final boolean getUsesObfsIds() {
        return this.usesObfsIds;
    }
}
