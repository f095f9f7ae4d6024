package app.scroll;

/**
 * Where the server list keeps focus after a favourite toggle rebuilds it: the row's hostname, its
 * adapter position and whether it sat in the first section.
 */
public final class ScrollTarget {
    public String hostname;
    public int position;
    public boolean firstSection;
}
