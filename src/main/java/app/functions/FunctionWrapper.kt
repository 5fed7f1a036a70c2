package app.functions

import app.common.DatePickerController
import java.time.Instant
import java.time.ZoneOffset

/**
 * A one-argument callback picked by [kind], acting on [target]. 4: a date picker's selection
 * (UTC epoch milliseconds) is published as a date by the [DatePickerController].
 */
class FunctionWrapper(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            else -> {
                val date = Instant.ofEpochMilli(value as Long).atZone(ZoneOffset.UTC).toLocalDate()
                (target as DatePickerController).dateSubject.onNext(date)
            }
        }
    }
}
