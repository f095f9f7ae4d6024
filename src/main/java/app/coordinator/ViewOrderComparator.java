/*
 * One Comparator class whose sortKind, fixed at construction, picks among unrelated orderings:
 * views by a float from F_2.f, int arrays by first element, several types by a nullable or int
 * field, server configs by country, IconKind entries by several keys, and views by top edge.
 * Callers must pass objects of the type the chosen kind casts to, or compare throws
 * ClassCastException. Most cases return directly; kind 0 and some kind 9 branches break out to
 * return n3.
 */
package app.coordinator;

import view.Accessibility;

import O.F_2;

import app.ultra.UltraUser;

import app.ui.compat.EdgeToEdgeHelper;

import android.view.View;

import com.fenlano.app.data.model.response.ServerConfig;

import java.io.File;
import java.util.Comparator;
import java.util.WeakHashMap;

import messages.MessageLevel;

import recycler.Holder;

import recycler.IconKind;

import tasks.NotFound;

public final class ViewOrderComparator implements Comparator {
    public final int sortKind;

    public ViewOrderComparator(int n) {
        this.sortKind = n;
    }

    @Override
    public final int compare(Object object, Object object2) {
        int n;
        String string;
        int n2 = this.sortKind;
        Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
        int n3 = 1;
        switch (n2) {
            // Larger values sort first: for f 2.0 and f2 1.0 the result is -1, equal values give
            // 0, and otherwise the preset 1 is returned.
            case 0: {
                WeakHashMap viewMap = Accessibility.viewMap;
                float f = F_2.f((View) object);
                float f2 = F_2.f((View) object2);
                if (f > f2) {
                    n3 = -1;
                    break;
                }
                if (f < f2) break;
                n3 = 0;
                break;
            }
            case 1: {
                // Ascending by element 0: [3, …] against [5, …] gives -2.
                return ((int[]) object)[0] - ((int[]) object2)[0];
            }
            case 2: {
                return EdgeToEdgeHelper.compareNullable(((MessageLevel)object).value, ((MessageLevel)object2).value);
            }
            case 3: {
                // The arguments are swapped, so this orders by the you field in descending order.
                return EdgeToEdgeHelper.compareNullable(((UltraUser)object2).you, ((UltraUser)object).you);
            }
            case 4: {
                return EdgeToEdgeHelper.compareNullable(((File)object).getName(), ((File)object2).getName());
            }
            case 5: {
                return ((Comparable)object).compareTo((Comparable)object2);
            }
            case 6: {
                // A null country counts as an empty string, so such configs sort before any named
                // country, and case is ignored; kinds 6 and 7 behave identically.
                String string2 = ((ServerConfig)object).getCountry();
                if (string2 == null) {
                    string2 = "";
                }
                if ((string = ((ServerConfig)object2).getCountry()) != null) {
                    object = string;
                } else {
                    object = "";
                }
                return comparator.compare(string2, (String)object);
            }
            case 7: {
                String string3 = ((ServerConfig)object).getCountry();
                if (string3 == null) {
                    string3 = "";
                }
                if ((string = ((ServerConfig)object2).getCountry()) != null) {
                    object = string;
                } else {
                    object = "";
                }
                return comparator.compare(string3, (String)object);
            }
            case 8: {
                return ((Holder)object).order - ((Holder)object2).order;
            }
            case 9: {
                // Entries with a RecyclerView first, then urgent ones, then by weight (descending) and distance (ascending)
                n = ((IconKind)object).recyclerView != null ? 1 : 0;
                int n4 = ((IconKind)object2).recyclerView != null ? 1 : 0;
                if (n != n4) {
                    // n3 is still 1 on this break, so an entry without a RecyclerView sorts after
                    // one that has it.
                    if (n == 0) break;
                    return -1;
                }
                if (((IconKind)object).urgent == ((IconKind)object2).urgent) {
                    // Weight is compared in reverse: weights 5 and 3 give 3 - 5 = -2, placing the
                    // heavier entry first; ties then fall to ascending distance.
                    n = ((IconKind)object2).weight - ((IconKind)object).weight;
                    if (n != 0) {
                        return n;
                    }
                    n = ((IconKind)object).distance - ((IconKind)object2).distance;
                    if (n != 0) {
                        return n;
                    }
                    return 0;
                }
                // Urgency differs at this point: an urgent first argument returns -1, otherwise
                // the break returns 1.
                if (!((IconKind)object).urgent) break;
                return -1;
            }
            case 10: {
                return ((NotFound)object).order - ((NotFound)object2).order;
            }
            case 11: {
                return ((Comparable)object).compareTo((Comparable)object2);
            }
            default: {
                // Any kind not listed above, including a negative one, orders views by ascending
                // top edge.
                return ((View)object).getTop() - ((View)object2).getTop();
            }
        }
        return n3;
    }
}
