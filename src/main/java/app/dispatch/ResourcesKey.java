/*
 * Value key pairing a Resources with a nullable theme, so that cache lookups match by equality
 * rather than identity.
 */
package app.dispatch;

import android.content.res.Resources;

import java.util.Objects;

/**
 * The key of ColorStateCache: a Resources with the theme (may be null) lists are inflated under.
 */
public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourcesKey)) {
            return false;
        }
        ResourcesKey key = (ResourcesKey) other;
        // resources must be non-null or this throws; Objects.equals lets two null themes match.
        return resources.equals(key.resources) && Objects.equals(theme, key.theme);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys land in the same
        // WeakHashMap bucket.
        return Objects.hash(resources, theme);
    }
}
