package app.auth.remote;

import java.util.Map;

import app.tasks.ActionDispatcher;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * String lookups backed by two maps: the preferred map is consulted first unless
 * skipped, then the default map, whose values are trimmed with blank treated as missing.
 * A revision counter is exposed as a state flow.
 */
public abstract class StringLookup {
    /**
     * Both maps are replaced as whole objects, never changed in place, and volatile makes a new
     * map visible to other threads.
     */
    public static volatile Map preferredStrings;
    public static volatile Map defaultStrings;
    public static final MutableStateFlow revision;
    public static final StateFlow revisionFlow;
    /**
     * Holds the ActionDispatcher set from outside the class.
     */
    public static ActionDispatcher provider;

    static {
        // Until maps are loaded both point to the same empty map, so every lookup returns null.
        Map emptyMap = MapsKt.emptyMap();
        StringLookup.preferredStrings = emptyMap;
        StringLookup.defaultStrings = emptyMap;
        // The revision starts at 0; readers watch revisionFlow to see changes.
        MutableStateFlow _revision = StateFlowKt.MutableStateFlow(0);
        revision = _revision;
        StateFlow readOnly = FlowKt.asStateFlow(_revision);
        revisionFlow = readOnly;
    }

    public static String lookup(String key, boolean ignorePreferred) {
        if (key == null) {
            return null;
        }
        String preferred = null;
        if (!ignorePreferred) {
            Map preferredMap = StringLookup.preferredStrings;
            // A preferred value is returned as is, with no trimming, so even a blank one wins.
            preferred = (String) preferredMap.get(key);
        }
        if (preferred != null) {
            return preferred;
        }
        Map defaultMap = StringLookup.defaultStrings;
        String provided = (String) defaultMap.get(key);
        if (provided != null) {
            // Default values are trimmed, and one that is blank after trimming is treated as
            // missing.
            String stripped = StringsKt.trim(provided).toString();
            if (stripped.length() > 0) {
                return stripped;
            }
            return null;
        }
        return null;
    }
}
