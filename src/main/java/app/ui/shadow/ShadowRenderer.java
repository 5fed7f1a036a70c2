/*
 * Keeps the paints, path and shadow colors used to draw shadows. setShadowColor derives three
 * colors from one base color by replacing its alpha with 68, 20 and 0, and gives the first to the
 * shadow paint. The constructor applies black, then sets up the clear, blur and cutout paints.
 */
package app.ui.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer {

    private static final int COLOR_START_SHADOW_ALPHA = 68;
    private static final int COLOR_MID_SHADOW_ALPHA = 20;
    private static final int COLOR_END_SHADOW_ALPHA = 0;

    public static final int[] ambientColors = new int[3];
    public static final float[] ambientPositions = new float[] {0.0f, .5f, 1f};
    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = new float[] {0.0f, 0.0f, .5f, 1f};
    public final Path shadowPath = new Path();

    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint blurPaint;
    public final Paint cutoutPaint;
    public int ambientStartAlpha;
    public int ambientEndAlpha;
    public int spotAlpha;
    public ShadowRenderer() {
        // This works because shadowPaint is created by its field initializer, which runs before
        // the constructor body.
        setShadowColor(Color.BLACK);

        clearPaint.setColor(0);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        // Copies blurPaint's settings at this point, so it starts with dithering and fill style.
        // Later changes to blurPaint don't carry over.
        cutoutPaint = new Paint(blurPaint);
    }

    public final void setShadowColor(int color) {
        // ColorUtils.withAlpha keeps the red, green and blue of color, so these fields hold whole
        // ARGB colors. Example: black with alpha 68 gives 0x44000000.
        ambientStartAlpha = ColorUtils.withAlpha(color, COLOR_START_SHADOW_ALPHA);
        ambientEndAlpha = ColorUtils.withAlpha(color, COLOR_MID_SHADOW_ALPHA);
        spotAlpha = ColorUtils.withAlpha(color, COLOR_END_SHADOW_ALPHA);
        shadowPaint.setColor(ambientStartAlpha);
    }
}
