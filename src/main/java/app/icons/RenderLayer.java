package app.icons;

/**
 * A drawable layer of the board, painted with the shared renderer.
 */
public interface RenderLayer {
    void draw(android.graphics.Canvas canvas, double value, BoardState boardState, BoardRenderer boardRenderer, boolean flag);

    /**
     * May return null.
     */
    Double getScale();
}
