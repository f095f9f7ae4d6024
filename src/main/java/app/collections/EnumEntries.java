/*
 * A list of enum constants that also carries Kotlin's read-only mapped-collection marker.
 */
package app.collections;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface EnumEntries extends List, KMappedMarker {
}
