package app.connection2;

import java.util.Comparator;

/**
 * The order ServerSections sorts its grouped rows with (a favourites title with its servers, the
 * personal and shared sections). The groups are built in display order already, and the sort is
 * stable, so ORDER ranks all rows alike and the built order stays.
 */
public final class ItemOrder {
    public static final Comparator<Object> ORDER = (first, second) -> 0;

    private ItemOrder() {
    }
}
