package common;

import gradient.MeshPalette;
import gradient.MeshVariant;

public final class MeshPalettes {
    private MeshPalettes() {
    }

    /**
     * The palette of a variant for day or night. The bottom control row is the base colour, so the
     * mesh meets the plain fill below it without an edge.
     */
    public static MeshPalette resolve(MeshVariant variant, boolean isDark) {
        switch (variant) {
            case MAIN:
            default:
                if (isDark) {
                    return new MeshPalette(new int[] {
                            0xFF0D47A1, 0xFF1A237E, 0xFF004D40,
                            0xFF0B2A5B, 0xFF102040, 0xFF0B3A3A,
                            0xFF0A1220, 0xFF0A1220, 0xFF0A1220}, 0xFF0A1220);
                }
                return new MeshPalette(new int[] {
                        0xFF1565C0, 0xFF5C6BC0, 0xFF26A69A,
                        0xFF90CAF9, 0xFFB3E5FC, 0xFFB2DFDB,
                        0xFFF5F7FA, 0xFFF5F7FA, 0xFFF5F7FA}, 0xFFF5F7FA);
        }
    }
}
