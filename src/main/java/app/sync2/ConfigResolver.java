/*
 * ConfigBase subclass whose createWithDefaults ignores its flag and returns a TaggedHolder built
 * from an empty list, false and 3. The constructor only forwards its resolver and callback.
 */
package app.sync2;

import kotlin.collections.EmptyList;
import app.database.TaggedHolder;
import kotlin.jvm.functions.Function0;

public final class ConfigResolver extends ConfigBase {
    @Override
    public final TaggedHolder createWithDefaults(boolean z) {
        EmptyList emptyList = EmptyList.INSTANCE;
        return new TaggedHolder(emptyList, false, 3);
    }


    public ConfigResolver(ResolverBase resolverBase, Function0 clickAction) {
        super(resolverBase, clickAction);
    }
}
