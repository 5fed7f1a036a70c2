package app.layout.flex;

/**
 * Maps {@link FlexMode} positions to the case numbers used when switching over them.
 */
public abstract class FlexModeMapping {

    public static final int[] FLEX_MODE_SWITCH_MAP;

    static {
        int[] map = new int[FlexMode.values().length];
        try {
            FlexMode mode = FlexMode.FORCE_FLEXIBILITY;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FlexMode mode = FlexMode.FORCE_FLEXIBILITY;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        FLEX_MODE_SWITCH_MAP = map;
    }
}
