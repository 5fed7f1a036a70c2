/*
 * Maps RxJava stream items to onboarding actions and tap values, choosing the result by the kind
 * fixed at construction; the companion holds one shared mapper for each kind from 0 to 3.
 */
package onboarding

import io.reactivex.rxjava3.functions.Function as MapFunction

public class ActionMapper(val kind: Int) : MapFunction<Any, Any> {
    override fun apply(arg: Any): Any {
        when (kind) {
            0 -> return TapEvents.Previous
            1 -> return TapEvents.Next
            2 -> {
                // Needs a Number, else ClassCastException; toInt drops any fraction.
                val page = (arg as Number).toInt()
                return SelectPageEvent(page)
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                val tapEvent = arg as TapEvent
                return SetTapEvent(tapEvent)
            }
        }
    }

    companion object {
        @JvmField
        public val previousTap: ActionMapper = ActionMapper(0)

        @JvmField
        public val nextTap: ActionMapper = ActionMapper(1)

        @JvmField
        public val selectPage: ActionMapper = ActionMapper(2)

        @JvmField
        public val setTapEvent: ActionMapper = ActionMapper(3)
    }
}
