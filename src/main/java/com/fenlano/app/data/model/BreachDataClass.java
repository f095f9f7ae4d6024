/*
 * Singleton that checks breach data class names against a fixed set of twelve sensitive names and
 * orders a row's list for display. forRow puts the sensitive names first, then the remaining names
 * minus "Email addresses", with each group in input order.
 */
package com.fenlano.app.data.model;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class BreachDataClass {

    public static final BreachDataClass INSTANCE = new BreachDataClass();

    /**
     * Matching is exact and case sensitive, so "passwords" or "Passwords " does not count as
     * sensitive.
     */
    private static final Set<String> SENSITIVE = SetsKt.setOf(new String[]{
            "Passwords",
            "Password hints",
            "Credit cards",
            "Partial credit card data",
            "Bank account numbers",
            "Security questions and answers",
            "Auth tokens",
            "Government issued IDs",
            "Social security numbers",
            "Passport numbers",
            "Private messages",
            "Credit card CVV"
    });

    private BreachDataClass() {}

    public final boolean isSensitive(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        return SENSITIVE.contains(str);
    }

    /**
     * Example: ["Email addresses", "Names", "Passwords"] gives ["Passwords", "Names"]. Duplicates
     * are kept, and an empty input gives an empty list. A null input throws from the parameter
     * check.
     */
    public final List<String> forRow(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "classes");

        List<String> list2 = new ArrayList<>();
        for (String str : list) {
            if (isSensitive(str)) {
                list2.add(str);
            }
        }
        List<String> list3 = new ArrayList<>();
        for (String str2 : list) {
            BreachDataClass breachDataClass = INSTANCE;
            if (!breachDataClass.isSensitive(str2) && !Intrinsics.areEqual(str2, "Email addresses")) {
                list3.add(str2);
            }
        }
        return CollectionsKt.plus(list2, list3);
    }
}
