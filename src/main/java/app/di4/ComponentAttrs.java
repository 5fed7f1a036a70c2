package app.di4;

/**
 * Attribute id arrays in ascending order. Keep new entries sorted, and keep the existing
 * positions.
 */
public abstract class ComponentAttrs {
    public static final int[] badgeIds = {2130968688};
    public static final int[] chipIds = {2130969657, 2130969658, 2130969659, 2130969660, 2130969661};
    public static final int[] tagIds = {2130969163};
    public static final int[] tooltipIds = {2130969925};
    public static final int[] progressIds = {16843087, 2130968578, 2130969185};
    public static final int[] avatarIds = {2130969142, 2130969143, 2130969144};
    /**
     * cornerIds holds a single id, which also appears in progressIds and iconIds.
     */
    public static final int[] cornerIds = {16843087};
    public static final int[] iconIds = {16842766, 16843087, 2130969361};
    public static final int[] labelIds = {2130969206};
    public static final int[] sizeIds = {16842927, 16843088, 16843094, 16843104, 16843296, 16843364, 2130968980, 2130969030,
            2130969258, 2130969875};
    public static final int[] pathIds = {2130969131, 2130969590};
    /**
     * strokeIds shares ids with progressIds and tooltipIds.
     */
    public static final int[] strokeIds = {2130968579, 2130968708, 2130968985, 2130968986, 2130969185, 2130969925};
    public static final int[] tintIds = {2130969218, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969823};
    public static final int[] paddingIds = {2130968831, 2130969052};
}
