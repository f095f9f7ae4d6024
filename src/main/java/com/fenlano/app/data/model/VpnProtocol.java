/*
 * Enumerates two tunnel protocols, each carrying a display name that toString also returns. String
 * contexts therefore show "OpenVPN", while name() still gives the constant name. displayNames
 * collects these names in declaration order, giving ["OpenVPN", "WireGuard"], and the static
 * method simply forwards to the companion instance.
 */
package com.fenlano.app.data.model;

import kotlin.enums.EnumEntriesKt;



import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum VpnProtocol {
    OPENVPN("OpenVPN"),
    WIREGUARD("WireGuard");


    public static final Companion Companion = new Companion(null);
    private final String displayName;

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * Builds a new ArrayList on every call, sized from the entry count, so changing the
         * returned list does not affect later calls.
         */
        public final List<String> displayNames() {
            EnumEntries entries = VpnProtocol.getEntries();
            ArrayList arrayList = new ArrayList(entries.size());
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                arrayList.add(((VpnProtocol) it.next()).displayName);
            }
            return arrayList;
        }


    }

    public static final List<String> displayNames() {
        return Companion.displayNames();
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private VpnProtocol(String str) {
        this.displayName = str;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public String toString() {
        return this.displayName;
    }
}
