/*
 * Defines three shared item kinds, with SMALL, MEDIUM and LARGE carrying types 1, 2 and 3.
 */
package app.ui.holder;

public final class SpanSize extends ItemKind {

    public static final SpanSize LARGE = new SpanSize(3);
    public static final SpanSize SMALL = new SpanSize(1);
    public static final SpanSize MEDIUM = new SpanSize(2);

    public SpanSize(int type) {
        super(type);
    }


}
