package compose.layout;

import app.composable.ContentLambda;
import app.functions.Consumer;
import app.lazy.LazyItemScope;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt$GifGrid$1$2$invoke$$inlined$itemsIndexed$default$2;

/**
 * Item scope with no key; the content type is the given item lambda.
 */
public final class LazyItemKeys implements LazyItemScope {
    public final GifGridKt$GifGrid$1$2$invoke$$inlined$itemsIndexed$default$2 item;
    public final ContentLambda state;

    public LazyItemKeys(GifGridKt$GifGrid$1$2$invoke$$inlined$itemsIndexed$default$2 item, ContentLambda state) {
        this.item = item;
        this.state = state;
    }

    @Override
    public final Consumer getKey() {
        // A null key means items are not given stable keys.
        return null;
    }

    @Override
    public final Consumer getType() {
        return this.item;
    }
}
