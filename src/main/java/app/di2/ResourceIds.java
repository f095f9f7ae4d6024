package app.di2;

/** Attribute resource id arrays. */
public abstract class ResourceIds {
  public static final int[] attrIds = {2130969492,
2130969493,
2130969494};

  public static final int[] noAttrIds = {};
}
