/*
 * Supplies FILL, the one shared PaintStyle that the DrawScope helpers use as their default style.
 */
package app.draw;

public final class EmptyDrawScope extends PaintStyle {


    public final static EmptyDrawScope FILL = new EmptyDrawScope();

}
