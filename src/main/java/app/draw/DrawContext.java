package app.draw;

import androidx.compose.ui.graphics.Canvas;

/**
 * DrawContext provides what is needed to draw: the canvas, density, layout direction, size
 * and transform.
 */
public interface DrawContext {

    public default v0.b_2 getContentDrawer() {
        return null;
    }

    public default void setContentDrawer(v0.b_2 lambda) {
    }

    f1.b_2 getDensity();

    void setDensity(f1.b_2 density);

    f1.k_2 getLayoutDirection();

    void setLayoutDirection(f1.k_2 layoutDirection);

    long getSize_NH_jbRc();

    void setSize(long size);

    Canvas getCanvas();

    void setCanvas(Canvas canvas);
 
    CanvasTransformer getTransform();
 
}
