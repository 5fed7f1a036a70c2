/*
 * Returns a context themed by an overlay read from a view's attributes, or the given context
 * unchanged. The overlay id is resolved with the default style fallbacks. When it is set and not
 * already applied, a ContextThemeWrapper is built, and an explicit theme attribute from the view
 * is then applied on top.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {
    public static final int[] themeAttrs = {android.R.attr.theme, 2130969895};
    public static final int[] styleAttrs = {2130969437};

    public static Context resolveThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
        int resId;
        TypedArray styled = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        // Index 0 is the single entry of styleAttrs, and 0 means no overlay. The TypedArray is
        // recycled right after the read.
        int overlayDefRefId = styled.getResourceId(0, 0);
        styled.recycle();

        boolean hasOverlayDef;
        // Skip wrapping when the context already carries this overlay theme.
        if (context instanceof ContextThemeWrapper) {
            // Compares the wrapper's a field with the overlay id; any other Context type counts as
            // not matching.
            hasOverlayDef = ((ContextThemeWrapper) context).a == overlayDefRefId;
        } else {
            hasOverlayDef = false;
        }

        if (overlayDefRefId != 0 && !hasOverlayDef) {
            ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, overlayDefRefId);

            // Layer an explicitly set theme attribute on top of the overlay
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeId = ta.getResourceId(0, 0);
            int appThemeId = ta.getResourceId(1, 0);
            ta.recycle();


            // The android:theme entry wins over the second attribute. With ids 0 and 5 the result
            // is 5, with 3 and 5 it is 3, and with 0 for both applyStyle is skipped.
            resId = androidThemeId != 0 ? androidThemeId : appThemeId;

            if (resId != 0) {
                // Passing true forces the explicit theme's values to replace those the overlay
                // already set.
                overlayContext.getTheme().applyStyle(resId, true);
            }

            return overlayContext;
        }

        return context;
    }
}
