package app.draw;

/**
 * Allows transforming the canvas and the size of a {@link DrawScope} by translation, scaling,
 * clipping or a matrix.
 */
public interface CanvasTransformer {
    /**
     * The size of the view into the {@link DrawScope}.
     */
    long getSize_NH_jbRc();

    void clipRoundRect(float left, float top, float right, float bottom);

    /**
     * Clip the canvas to the specified rectangle using the given clip operation.
     */
    void clipRect_N_I0leg(float left, float top, float right, float bottom, int operation);

    /**
     * Scale the view into the {@link DrawScope} by {@code scaleX} and {@code scaleY} around
     * {@code pivot}.
     */
    void scale(float scaleX, float scaleY, long pivot);

    void translate(float left, float top);

    void concatMatrix(s0.k_2 matrix);

    void transform(float[] matrix);

    void save();
}
