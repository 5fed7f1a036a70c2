package app.sync2;

import app.collections.EmptyLists;
import app.database.TaggedHolder;
import app.function.ClickAction;

public final class ConfigResolver extends ConfigBase {
    @Override
    public final TaggedHolder createWithDefaults(boolean z) {
        EmptyLists emptyList = EmptyLists.INSTANCE;
        return new TaggedHolder(emptyList, false, 3);
    }


    public ConfigResolver(ResolverBase resolverBase, ClickAction clickAction) {
        super(resolverBase, clickAction);
    }
}
