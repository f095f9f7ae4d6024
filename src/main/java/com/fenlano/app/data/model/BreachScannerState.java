/*
 * Lists the eight states of the breach scanner in declaration order. getEntries returns an
 * EnumEntries view built once from values().
 */
package com.fenlano.app.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BreachScannerState {
    INELIGIBLE,
    OFF,
    NOT_CHECKED,
    CHECKING,
    FAILED,
    CLEAN,
    FOUND,
    ALL_REVIEWED;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
