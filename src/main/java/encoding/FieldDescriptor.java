/*
 * Value type pairing a field name with a properties map; equality and hashing use both parts, and
 * of(name) gives a descriptor with the shared empty map.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

/** Represents a field along with its properties. */
public final class FieldDescriptor {


  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.EMPTY_MAP);
  }

  /**
   * Holds the caller's map itself, not a copy, so changing that map later changes the results of
   * equals and hashCode.
   */
  public final Map properties;

  public final String name;

  
  public FieldDescriptor(
      String name,
      Map properties)
  {
    super();
    this.name = name;
    this.properties = properties;
  }

 @Override
 public final boolean equals (Object other) {
        if (this == other) return true;
        if (!(other instanceof FieldDescriptor)) return false;
        FieldDescriptor o = (FieldDescriptor) other;
         return 
           name.equals(o.name) &&
           properties.equals(o.properties);
    }

 @Override
 public final int hashCode() {
        // Combines as 31 * name hash plus properties hash, so descriptors equal under equals
        // always hash alike.
        int h = name.hashCode() * 31;
        return properties.hashCode() + h;
    }

 @Override
 public final String toString() {
        // Only properties.values() are printed; e.g. of("id") prints FieldDescriptor{name=id,
        // properties=[]}.
        return "FieldDescriptor{" +
           "name=" + name +
           ", properties=" + properties.values() +
"}";
    }
}
