/*
 * ResolverBase whose createDefault ignores both arguments and returns a TaggedHolder built from
 * null, true and 3.
 */
package app.sync2;

import app.database.TaggedHolder;

public final class FallbackResolver extends ResolverBase {


    public FallbackResolver(String str, LockStrategy lockStrategy) {
        super(str, lockStrategy);
    }

    @Override
    public final TaggedHolder createDefault(Object obj, String str) {
        return new TaggedHolder(null, true, 3);
    }


}
