/*
 * Defines the drawing operations on an area whose size and center are read from the current
 * DrawContext. The static helpers fill in the arguments flagged in __default and then forward to
 * the matching abstract draw method. Size-based fallbacks are worked out at call time from the
 * context, so they follow any later change to its size. Some helpers also fix values that have no
 * parameter, such as a zero source offset, full alpha or a blend mode chosen by a flag bit.
 */
package app.draw;

import s0.J_2;

import s0.T;

import s0.e0_2;

import s0.n_2;

import s0.r;

import s0.w_2;

/**
 * In the static helpers, each set bit of {@code __default} replaces the matching argument
 * with its default value.
 */
public interface DrawScope extends f1.b_2 {
    /**
     * Returns the size of the rectangular area being drawn into
     */
    default long getSize_NH_jbRc() {
        // Reads the size from the context on every call, so it always matches the context's
        // current size.
        return getDrawContext().getSize_NH_jbRc();
    }

    /**
     * Returns the context that holds the canvas, density, layout direction and size being drawn into.
     */

    DrawContext getDrawContext();

    void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, PaintStyle style);

    /**
     * Draws a line from {@code start} to {@code end}.
     */
    void drawLine(long color, long start, long end, float strokeWidth, int cap);


    void drawImage(e0_2 brush, long topLeft, long s, float alpha, float colorFilter);


    /**
     * Only bit 64 is checked, and it forces the last float to 1.0. Every other argument, alpha
     * included, is passed through unchanged.
     */
    static void drawImageWithAlpha(RecordingDrawScope __this, e0_2 image, long topLeft, long size, float alpha, float alpha2, int __default) {
        if ((__default & 64) != 0) {
            alpha2 = 1.0F;
        }

        __this.drawImage(image, topLeft, size, alpha, alpha2);
    }

    void drawImageRect(J_2 image, long srcOffset, long srcSize, long dstSize, float alpha, w_2 colorFilter, int blendMode);


    /**
     * The source offset is always 0L. Bit 16 copies srcSize into dstSize, so the image is drawn at
     * its source size, bit 32 sets alpha to 1.0 and bit 512 sets blendMode to 1.
     */
    static void drawImageRectDefaults(DrawScope __this, J_2 image, long srcSize, long dstSize, float alpha, w_2 colorFilter, int blendMode, int __default) {
        if ((__default & 16) != 0) {
            dstSize = srcSize;
        }

        if ((__default & 32) != 0) {
            alpha = 1.0F;
        }

        if ((__default & 512) != 0) {
            blendMode = 1;
        }
        __this.drawImageRect(image, 0L, srcSize, dstSize, alpha, colorFilter, blendMode);
    }

    f1.k_2 getLayoutDirection();

    void drawPath(T path, r brush, float alpha, PaintStyle style, int blendMode);

    /**
     * Bit 8 falls back to the shared FILL style and bit 16 clears the color filter to null, before
     * the call goes to drawImageAt.
     */
    static void drawImageDefaults(DrawScope __this, T image, long topLeft, PaintStyle style, n_2 colorFilter, int __default) {
        if ((__default & 8) != 0) {
            style = EmptyDrawScope.FILL;
        }
        if ((__default & 16) != 0) {
            colorFilter = null;
        }
        __this.drawImageAt(image, topLeft, style, colorFilter);
    }

    void drawImageAt(T image, long topLeft, PaintStyle style, w_2 colorFilter);

    /**
     * Returns the size that remains when the origin is moved to {@code offset}.
     */
    static long sizeMinusOffset(long size, long offset) {
        // Subtracts each offset component from the matching size component and packs the two
        // results again. For example, a 100 by 80 size with offset (10, 20) leaves 90 by 60.
        return K4.g_2.g(r0.f_2.d(size) - r0.c_2.d(offset), r0.f_2.b(size) - r0.c_2.e(offset));
    }

    default long getCenter() {
        // Worked out from the context size each time, so it is never cached across size changes.
        return K4.g_2.n(getDrawContext().getSize_NH_jbRc());
    }

    void drawCircle(long color, float radius, long center, PaintStyle style);

    /**
     * Bit 2 sets radius to r0.f_2.c of the current size divided by two, so a value of 200 gives
     * radius 100. Bit 4 takes the current center and bit 16 uses FILL.
     */
    static void drawCircleDefaults(DrawScope __this, long color, float radius, long center, PaintStyle style, int __default) {
        if ((__default & 2) != 0) {
            radius = r0.f_2.c(__this.getSize_NH_jbRc()) / 2.0F;
        }
        if ((__default & 4) != 0) {
            center = __this.getCenter();
        }
        if ((__default & 16) != 0) {
            style = EmptyDrawScope.FILL;
        }
        __this.drawCircle(color, radius, center, style);
    }

    /**
     * Bit 4 sets alpha to 1.0 and bit 8 swaps the style for FILL. The blend mode has no parameter:
     * bit 32 gives 3, otherwise 0.
     */
    static void drawPathDefaults(DrawScope __this, T path, r brush, float alpha, CustomPaintStyle style, int __default) {
        if ((__default & 4) != 0) {
            alpha = 1.0F;
        }
        PaintStyle drawStyle = style;
        if ((__default & 8) != 0) {
            drawStyle = EmptyDrawScope.FILL;
        }
        int blendMode = (__default & 32) != 0 ? 3 : 0;
        __this.drawPath(path, brush, alpha, drawStyle, blendMode);
    }

    void drawImageWithStyle(e0_2 image, long topLeft, long size, PaintStyle style);

    /**
     * Only bit 16 is checked, and it resets cap to 0. All other arguments pass straight through.
     */
    static void drawLineDefaults(DrawScope __this, long color, long start, long end, float strokeWidth, int cap, int __default) {
        if ((__default & 16) != 0) {
            cap = 0;
        }
        __this.drawLine(color, start, end, strokeWidth, cap);
    }

    void drawRoundRect(r brush, long topLeft, long size, long cornerRadius, float alpha, PaintStyle style);

    /**
     * topLeft must be resolved before size, because the default size is what remains of the
     * current size after topLeft. For example, with bit 2 set, topLeft becomes 0 and size becomes
     * the full area. Alpha is always 1.0.
     */
    static void drawRoundRectDefaults(RecordingDrawScope __this, r brush, long topLeft, long size, long cornerRadius, PaintStyle style, int __default) {
        if ((__default & 2) != 0) {
            topLeft = 0L;
        }
        if ((__default & 4) != 0) {
            size = sizeMinusOffset(__this.getSize_NH_jbRc(), topLeft);
        }
        if ((__default & 32) != 0) {
            style = EmptyDrawScope.FILL;
        }
        __this.drawRoundRect(brush, topLeft, size, cornerRadius, 1.0F, style);
    }

    void drawRect(r brush, long topLeft, long size, float alpha, PaintStyle style);

    /**
     * Uses the same topLeft-then-size order as the round-rect helper, then bit 8 sets alpha to 1.0
     * and bit 16 uses FILL.
     */
    static void drawRectDefaults(DrawScope __this, r brush, long topLeft, long size, float alpha, PaintStyle style, int __default) {
        if ((__default & 2) != 0) {
            topLeft = 0L;
        }
        if ((__default & 4) != 0) {
            size = sizeMinusOffset(__this.getSize_NH_jbRc(), topLeft);
        }
        if ((__default & 8) != 0) {
            alpha = 1.0F;
        }
        if ((__default & 16) != 0) {
            style = EmptyDrawScope.FILL;
        }
        __this.drawRect(brush, topLeft, size, alpha, style);
    }

    void drawColorRect(long color, long topLeft, long size, float alpha, int blendMode);

    /**
     * Defaults topLeft and size as the other rect helpers do. Bit 8 sets alpha to 1.0, and
     * blendMode is 3 when bit 64 is set, otherwise 0.
     */
    static void drawColorRectDefaults(DrawScope __this, long color, long topLeft, long size, float alpha, int __default) {
        if ((__default & 2) != 0) {
            topLeft = 0L;
        }
        if ((__default & 4) != 0) {
            size = sizeMinusOffset(__this.getSize_NH_jbRc(), topLeft);
        }
        if ((__default & 8) != 0) {
            alpha = 1.0F;
        }
        int blendMode = (__default & 64) != 0 ? 3 : 0;
        __this.drawColorRect(color, topLeft, size, alpha, blendMode);
    }

    void drawBitmap(J_2 image, n_2 colorFilter);

    void drawColorRoundRect(long color, long topLeft, long size, long cornerRadius, PaintStyle style);

    /**
     * Only topLeft (bit 2) and style (bit 16) have fallbacks. The size and corner radius are
     * always taken as passed.
     */
    static void drawColorRoundRectDefaults(DrawScope __this, long color, long topLeft, long size, long cornerRadius, PaintStyle style, int __default) {
        if ((__default & 2) != 0) {
            topLeft = 0L;
        }
        if ((__default & 16) != 0) {
            style = EmptyDrawScope.FILL;
        }
        __this.drawColorRoundRect(color, topLeft, size, cornerRadius, style);
    }

}
