package app.map;

/**
 * The pins laid out for the current frame: the first count entries hold, for each placed pin, its
 * index in ServerMapView.pins, its screen position and its depth (used as alpha). The arrays only
 * grow; count says how many entries are in use.
 */
public final class MarkerSet {
    public int[] indices;
    public float[] xs;
    public float[] ys;
    public float[] alphas;
    public int count;
}
