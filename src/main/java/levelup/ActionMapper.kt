/*
 * Turns a raw value from an RxJava stream into a config-screen event chosen by the kind the mapper
 * was built with. The companion keeps one shared instance per kind, for use as a map function.
 */
package levelup

/**
 * Maps raw view events to the matching view events of the level up config screen.
 */
class ActionMapper(private val kind: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {

    override fun apply(o: Any): Any {
        // Kinds 0 and 5 expect Unit and return a fixed event. Kinds 1 to 4 wrap the value cast to
        // their type, so 2.9 becomes PageChanged(2). Any other kind wraps a ButtonAction. A value
        // of the wrong type throws ClassCastException.
        return when (kind) {
            0 -> {
                o as Unit
                CloseClicked
            }
            1 -> StoreStatusChanged(o as Boolean)
            2 -> PageChanged((o as Number).toInt())
            3 -> FlagChanged(o as Boolean)
            4 -> SubjectSelected(o as String)
            5 -> {
                o as Unit
                NoButtonAction
            }
            else -> ButtonActionEvent(o as ButtonAction)
        }
    }

    companion object {
        @JvmField
        val CLOSE_CLICKS = ActionMapper(0)

        @JvmField
        val STORE_STATUS_CHANGED = ActionMapper(1)

        @JvmField
        val PAGE_CHANGED = ActionMapper(2)

        @JvmField
        val FLAG_CHANGED = ActionMapper(3)

        @JvmField
        val SUBJECT_SELECTED = ActionMapper(4)

        @JvmField
        val NO_BUTTON_ACTION = ActionMapper(5)

        @JvmField
        val BUTTON_ACTION = ActionMapper(6)
    }
}
