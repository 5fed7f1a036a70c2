/*
 * Item scope holding an item object and a ContentLambda state. getKey() always returns null, and
 * getType() returns the item object given to the constructor.
 */
package compose.layout;

import app.composable.ContentLambda;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.lazy.LazyItemScope;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt$GifGrid$1$2$invoke$$inlined$itemsIndexed$default$2;

public final class LazyItemKeys implements LazyItemScope {
    public final GifGridKt$GifGrid$1$2$invoke$$inlined$itemsIndexed$default$2 item;
    public final ContentLambda state;

    public LazyItemKeys(GifGridKt$GifGrid$1$2$invoke$$inlined$itemsIndexed$default$2 item, ContentLambda state) {
        this.item = item;
        this.state = state;
    }

    @Override
    public final Function1 getKey() {
        return null;
    }

    @Override
    public final Function1 getType() {
        return this.item;
    }
}
