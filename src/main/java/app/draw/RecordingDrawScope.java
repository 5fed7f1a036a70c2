package app.draw;

/**
 * A {@link DrawScope} that can also draw the content it wraps via {@link #drawContent()}.
 */
public interface RecordingDrawScope extends DrawScope {

    void drawContent();

}
