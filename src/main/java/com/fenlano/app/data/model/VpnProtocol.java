package com.fenlano.app.data.model;

import I5.d_2;

import O.Q_2;

import e5.c_2;
import e5.l_2;

import java.util.ArrayList;
import java.util.List;

import app.collections.a_2;

import r5.e_2;

/**
 * The display name doubles as toString, so changing it alters any text built from toString.
 */
public enum VpnProtocol {
    OPENVPN("OpenVPN"),
    WIREGUARD("WireGuard");


    public static final Companion Companion = new Companion(null);
    private final String displayName;

    public static final class Companion {

        public Companion(e_2 marker) {
            this();
        }

        private Companion() {}

        /**
         * Returns the display names in declaration order, in a new list on each call.
         */
        public final List<String> displayNames() {
            a_2 entries = VpnProtocol.getEntries();
            ArrayList arrayList = new ArrayList(l_2.d0(entries));
            // The iterator starts at index 0 over the entries; the first argument is not an index.
            Q_2 it = new Q_2(1, (c_2) entries);
            while (it.hasNext()) {
                arrayList.add(((VpnProtocol) it.next()).displayName);
            }
            return arrayList;
        }


    }

    public static final List<String> displayNames() {
        return Companion.displayNames();
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = d_2.j(values());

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
