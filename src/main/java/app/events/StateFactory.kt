package app.events

/**
 * Supplier that creates a new mapper of the selected kind from the
 * SemanticsTreeBuilder's logger, id provider and lazily created shared value.
 */
class StateFactory(
    private val owner: SemanticsTreeBuilder,
    private val kind: Int,
) : Oc.a_2 {
    /**
     * Kind 0 builds the view mapper, the only one given the WebView cache; any other kind builds
     * the Compose mapper. Both read lazyDefault.value.
     */
    override fun invoke(): Any = when (kind) {
        0 -> AndroidSemanticsMapper(
            logger = owner.logger,
            idProvider = owner.idProvider,
            webViewCache = owner.webViewCache,
            defaultLock = owner.lazyDefault.value,
        )
        else -> ComposeSemanticsMapper(
            logger = owner.logger,
            idProvider = owner.idProvider,
            defaultLock = owner.lazyDefault.value,
        )
    }
}
