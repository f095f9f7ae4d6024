package gradient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Colour schemes of the mesh background; the drawable XML picks one by its index in ENTRIES.
 */
public enum MeshVariant {
    MAIN;

    public static final List<MeshVariant> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
