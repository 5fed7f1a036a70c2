/*
 * An RxJava Function that maps an incoming event to the value chosen by the kind fixed at
 * construction. The companion keeps one shared instance for each kind from 0 to 6, so callers can
 * reuse them in map calls.
 */
package app.dralelor

import io.reactivex.rxjava3.functions.Function as MapFunction

class DraleLorMapper(val kind: Int) : MapFunction<Any, Any> {

    /**
     * Kinds 0, 1 and 5 expect Unit and return singletons, 2 to 4 wrap a ThemeInput value, a
     * Boolean or a String, and every other kind wraps a TapEvent. A wrong input type throws
     * ClassCastException.
     */
    override fun apply(t: Any) =
        when (kind) {
            0 -> {
                // The cast only checks the input, so passing a non-Unit value fails here rather
                // than returning the singleton.
                t as Unit
                ReminderRowState
            }
            1 -> {
                t as Unit
                ActionNone
            }
            2 -> {
                val input = t as ThemeInput
                ActionSetTheme(input.value)
            }
            3 -> ActionSetNotify(t as Boolean)
            4 -> ActionSetLanguage(t as String)
            5 -> {
                t as Unit
                ActionSetDayStreak
            }
            else -> SetTapEvent(t as TapEvent)
        }
    companion object {
        @JvmField
        val MAPPER_ZERO = DraleLorMapper(
            0
        )
        @JvmField
        val MAPPER_ONE = DraleLorMapper(
            1
        )
        @JvmField
        val MAPPER_TWO = DraleLorMapper(
            2
        )
        @JvmField
        val MAPPER_THREE = DraleLorMapper(
            3
        )
        @JvmField
        val MAPPER_FOUR = DraleLorMapper(
            4
        )
        @JvmField
        val MAPPER_FIVE = DraleLorMapper(
            5
        )
        @JvmField
        val MAPPER_SIX = DraleLorMapper(
            6
        )
    }
}
