package gradient;

/**
 * Nine colours for the 3x3 control grid, row by row, and the base colour that fills the bounds
 * below the mesh.
 */
public final class MeshPalette {
    public final int[] colors;
    public final int baseColor;

    public MeshPalette(int[] colors, int baseColor) {
        this.colors = colors;
        this.baseColor = baseColor;
    }
}
