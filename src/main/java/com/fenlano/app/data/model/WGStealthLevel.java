package com.fenlano.app.data.model;

import I5.d_2;

import app.collections.a_2;

import r5.e_2;
import r5.i_2;

/**
 * Only BASIC leaves usesObfsIds false.
 */
public enum WGStealthLevel {
    BASIC(false),
    HIGH(true),
    MAX(true);

    public static final Companion Companion = new Companion(null);
    private final boolean usesObfsIds;

    public static final class Companion {

        public Companion(e_2 marker) {
            this();
        }

        private Companion() {}

        /**
         * Only the exact string "BASIC" restores BASIC; null, "HIGH" or any unknown value gives
         * MAX, so HIGH is never restored from a saved value.
         */
        public final WGStealthLevel fromSaved(String str) {
            return i_2.a(str, "BASIC") ? WGStealthLevel.BASIC : WGStealthLevel.MAX;
        }


    }

    public static final WGStealthLevel fromSaved(String str) {
        return Companion.fromSaved(str);
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = d_2.j(values());

    private WGStealthLevel(boolean z) {
        this.usesObfsIds = z;
    }

    public final boolean getUsesObfsIds() {
        return this.usesObfsIds;
    }
}
