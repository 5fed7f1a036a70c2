package events

/** Called after a namespaced value map has been reloaded. */
fun interface ReloadCallback {
    fun invoke()
}
