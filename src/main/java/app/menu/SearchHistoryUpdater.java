/*
 * Stores or clears the entry for a fixed key in the shared StringLookup.preferredStrings map,
 * using the new text passed as the argument. invokeSuspend trims the text and cuts it to 30
 * characters. An empty result, or one equal to current, removes the key; anything else replaces
 * its value. The new map then goes to StringLookup.provider if one is set, and
 * StringLookup.revision rises by one.
 */
package app.menu;

import app.auth.remote.StringLookup;

import app.tasks.ActionDispatcher;

import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SearchHistoryUpdater extends j5.i_2 implements q5.p_2 {
    public final String current;
    public final String key;
    public Object value;

    public SearchHistoryUpdater(String str, String str2, h5.e_2 continuation) {
        super(2, continuation);
        this.key = str;
        this.current = str2;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        SearchHistoryUpdater searchHistoryUpdater = new SearchHistoryUpdater(this.key, this.current, continuation);
        searchHistoryUpdater.value = obj;
        return searchHistoryUpdater;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ((SearchHistoryUpdater) create((String) obj, (h5.e_2) obj2)).invokeSuspend(d5.l_2.a);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = (String) this.value;
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        Map preferredStrings = StringLookup.preferredStrings;
        String key = this.key;
        String current = this.current;
        r5.i_2.e("input", str);
        // Keep at most 30 characters of the trimmed input.
        String trimmed = y5.i_2.i0(30, y5.i_2.j0(str).toString());
        // Example: input "  abc " with current "abc" trims to "abc". That equals current, so the
        // key is removed instead of stored.
        if(trimmed.length() <= 0 || trimmed.equals(current)) {
            trimmed = null;
        }
        Map map;
        if(trimmed == null) {
            // The key is removed from the map returned by e5.y_2.T, not from preferredStrings
            // directly. A result of size 0 is then replaced by e5.t_2.m, and a result of size 1
            // goes through e5.y_2.U.
            map = e5.y_2.T(StringLookup.preferredStrings);
            map.remove(key);
            int size = map.size();
            if(size != 0) {
                if(size == 1) {
                    map = e5.y_2.U(map);
                }
            } else {
                map = e5.t_2.m;
            }
        } else {
            map = e5.y_2.O(StringLookup.preferredStrings, new d5.f_2(key, trimmed));
        }
        StringLookup.preferredStrings = map;
        ActionDispatcher actionDispatcher = StringLookup.provider;
        if(actionDispatcher != null) {
            actionDispatcher.invoke(StringLookup.preferredStrings);
        }
        MutableStateFlow mutableStateFlow = StringLookup.revision;
        // The revision is incremented even when the map content did not change, for example when
        // removing a key that was absent.
        mutableStateFlow.setValue(((Number) mutableStateFlow.getValue()).intValue()+1);
        return null;
    }
}
