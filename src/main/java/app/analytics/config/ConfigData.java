/*
 * Immutable pair of one key's config map and the timestamp it was stored with, built by
 * StoredConfigReadJob; equality needs both fields equal, and the config may be null.
 */
package app.analytics.config;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigData {
    public final Map config;
    public final long timestamp;

    public ConfigData(LinkedHashMap map, long timestamp) {
        this.config = map;
        this.timestamp = timestamp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigData)) {
            return false;
        }
        ConfigData configData = (ConfigData) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.config, configData.config)) {
            return false;
        }
        return this.timestamp == configData.timestamp;
    }

    public final int hashCode() {
        // 31 times the config hash plus the timestamp hash, with a null config counting as 0; e.g.
        // ConfigData(null, 5) hashes to 5.
        return Long.hashCode(this.timestamp) + ((this.config == null ? 0 : this.config.hashCode()) * 31);
    }

    public final String toString() {
        return "ConfigData(config=" + this.config + ", timestamp=" + this.timestamp + ")";
    }
}
