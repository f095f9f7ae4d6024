package gradient;

/**
 * The fixed parts of the 25x25 mesh: the curve weights that spread a 3x3 control grid over 25
 * points per side, the triangle indices and the vertex colours.
 */
public final class MeshGeometry {
    /**
     * 25 rows of 3 quadratic Bezier weights, for t = 0, 1/24, ... 1; each row sums to 1.
     */
    public static final float[] WEIGHTS = new float[75];
    /**
     * Two triangles for each of the 24x24 cells, 3456 indices.
     */
    public static final short[] TRIANGLE_INDICES = new short[3456];

    static {
        for (int i = 0; i < 25; i++) {
            float t = i / 24.0f;
            WEIGHTS[i * 3] = (1.0f - t) * (1.0f - t);
            WEIGHTS[i * 3 + 1] = 2.0f * t * (1.0f - t);
            WEIGHTS[i * 3 + 2] = t * t;
        }
        int index = 0;
        for (int row = 0; row < 24; row++) {
            for (int col = 0; col < 24; col++) {
                int topLeft = row * 25 + col;
                int bottomLeft = topLeft + 25;
                TRIANGLE_INDICES[index++] = (short) topLeft;
                TRIANGLE_INDICES[index++] = (short) (topLeft + 1);
                TRIANGLE_INDICES[index++] = (short) bottomLeft;
                TRIANGLE_INDICES[index++] = (short) bottomLeft;
                TRIANGLE_INDICES[index++] = (short) (topLeft + 1);
                TRIANGLE_INDICES[index++] = (short) (bottomLeft + 1);
            }
        }
    }

    private MeshGeometry() {
    }

    /**
     * A sine wave of the given frequency in cycles per second, shifted by phase radians; it stays
     * within plus or minus amplitude.
     */
    public static double wave(double time, double frequency, double phase, float amplitude) {
        return amplitude * Math.sin(2.0 * Math.PI * frequency * time + phase);
    }

    /**
     * Spreads the 9 control colours over the 625 vertices with the same weights as the positions;
     * each channel is blended separately.
     */
    public static void fillVertexColors(int[] colors, int[] result) {
        for (int row = 0; row < 25; row++) {
            for (int col = 0; col < 25; col++) {
                float a = 0.0f;
                float r = 0.0f;
                float g = 0.0f;
                float b = 0.0f;
                for (int i = 0; i < 3; i++) {
                    for (int k = 0; k < 3; k++) {
                        float weight = WEIGHTS[row * 3 + i] * WEIGHTS[col * 3 + k];
                        int color = colors[i * 3 + k];
                        a += weight * (color >>> 24);
                        r += weight * ((color >> 16) & 255);
                        g += weight * ((color >> 8) & 255);
                        b += weight * (color & 255);
                    }
                }
                result[row * 25 + col] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
