package app.collections;

import java.util.List;

import markers.MappedMarker;

/**
 * A List that also carries the MappedMarker type.
 */
public interface EnumEntries extends List, MappedMarker {
}
