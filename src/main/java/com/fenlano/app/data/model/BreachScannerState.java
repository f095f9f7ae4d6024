package com.fenlano.app.data.model;

import I5.d_2;

import app.collections.a_2;

/**
 * Ordinal order matters to anything comparing states by position.
 */
public enum BreachScannerState {
    INELIGIBLE,
    OFF,
    NOT_CHECKED,
    CHECKING,
    FAILED,
    CLEAN,
    FOUND,
    ALL_REVIEWED;

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = d_2.j(values());
}
