/*
 * Style builder that, after the base attribute reading, applies two color attributes to the
 * ShimmerConfig. If index 2 is present, only the RGB of the primary color is replaced; if index 12
 * is present, the whole secondary color is replaced. An attribute that is absent leaves its color
 * unchanged.
 */
package shimmer;

import android.content.res.TypedArray;

import styling.StyleBuilder;

public final class ColorStyleBuilder extends StyleBuilder {
    public ColorStyleBuilder(int i) {
        super(i);
    }

    @Override
    public final StyleBuilder build() {
        return this;
    }

    @Override
    public final StyleBuilder readTypedArray(TypedArray typedArray) {
        super.readTypedArray(typedArray);
        boolean hasValue = typedArray.hasValue(2);
        ShimmerConfig shimmerConfig = (ShimmerConfig) this.config;
        if (hasValue) {
            // If the current primary is 0x80FFFFFF and the new color is 0xFF112233, the result is
            // 0x80112233: the alpha stays and the RGB changes.
            int color = typedArray.getColor(2, shimmerConfig.primaryColor);
            // Take the RGB part of the new color, keep the existing alpha
            shimmerConfig.primaryColor = (color & 0xffffff) | (shimmerConfig.primaryColor & ~0xffffff);
        }
        // Unlike the primary color, the secondary color takes the new value including its alpha.
        if (typedArray.hasValue(12)) {
            shimmerConfig.secondaryColor = typedArray.getColor(12, shimmerConfig.secondaryColor);
        }
        return this;
    }
}
