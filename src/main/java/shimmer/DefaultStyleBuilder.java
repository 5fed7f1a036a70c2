/*
 * Style builder created via super(9) that switches on the ShimmerConfig's enabled flag; build
 * returns the builder itself.
 */
package shimmer;

import styling.StyleBuilder;

public final class DefaultStyleBuilder extends StyleBuilder {
    public DefaultStyleBuilder() {
        super(9);
        ((ShimmerConfig) this.config).enabled = true;
    }

    @Override
    public final StyleBuilder build() {
        return this;
    }
}
