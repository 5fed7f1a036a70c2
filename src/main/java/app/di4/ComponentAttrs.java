/*
 * Static tables of attribute references, one int array per styled view or component, each listing
 * android.R.attr and app R.attr entries; several arrays hold literal integer values instead of R
 * references.
 */
package app.di4;

import com.cyriro.android.R;

public abstract class ComponentAttrs {
    /**
     * Code that reads results by position depends on each array's order; inserting an entry shifts
     * the position of every entry after it.
     */
    public static final int[] badgeIds = {R.attr.barColor};
    public static final int[] chipIds = {R.attr.shadowBlurRadius, R.attr.shadowColor, R.attr.shadowCornerRadius, R.attr.shadowOffsetX, R.attr.shadowOffsetY};
    public static final int[] tagIds = {R.attr.headerTextColor};
    public static final int[] tooltipIds = {R.attr.title};
    public static final int[] progressIds = {android.R.attr.text, R.attr.a11yText, R.attr.calloutIcon};
    public static final int[] avatarIds = {R.attr.gaugeArcColor, R.attr.gaugeDotColor, R.attr.gaugeTrackColor};
    /**
     * From here to paddingIds the arrays use literal values rather than R names, so they do not
     * follow changes in R.
     */
    public static final int[] cornerIds = {16843087};
    public static final int[] iconIds = {16842766, 16843087, 2130969361};
    public static final int[] labelIds = {2130969206};
    public static final int[] sizeIds = {16842927, 16843088, 16843094, 16843104, 16843296, 16843364, 2130968980, 2130969030,
            2130969258, 2130969875};
    public static final int[] pathIds = {2130969131, 2130969590};
    public static final int[] strokeIds = {2130968579, 2130968708, 2130968985, 2130968986, 2130969185, 2130969925};
    public static final int[] tintIds = {2130969218, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969823};
    public static final int[] paddingIds = {2130968831, 2130969052};
    public static final int[] PPAlertBox = {android.R.attr.text};
    public static final int[] PPLoadingButton = {android.R.attr.enabled, android.R.attr.text, R.attr.loadingButtonStyle};
    public static final int[] PPProgressBar = {R.attr.indicatorColor};
    public static final int[] PPTextField = {android.R.attr.gravity, android.R.attr.hint, android.R.attr.minLines,
            android.R.attr.maxLength, android.R.attr.inputType, android.R.attr.imeOptions, R.attr.fieldLabel,
            R.attr.endIconMode, R.attr.fieldFooter, R.attr.fieldBackground};
    public static final int[] QuizResultsInfoCard = {R.attr.infoCardAction, R.attr.infoCardBody,
            R.attr.infoCardDismissDescription, R.attr.infoCardDismissVisible, R.attr.infoCardImage, R.attr.infoCardTitle};
}
