package app.functions

import app.common.DatePickerController
import java.time.Instant
import java.time.ZoneOffset

/**
 * A one-argument callback picked by [kind], acting on [target]. 4: a date picker's selection
 * (UTC epoch milliseconds) is published as a date by the [DatePickerController]; 23, 24: the
 * Level Up subject taps.
 */
class FunctionWrapper(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // The Level Up subjects page: a tapped subject's id goes to the adapter's relay.
            23 -> (target as levelup.LevelUpConfigAdapter).onSubjectSelected.accept(value as String)
            // The Level Up subject list: a tapped row is passed on as its subject id.
            24 -> (target as (Any?) -> Unit).invoke((value as levelup.SubjectRow).info.subjectWithLevels.subjectId)
            else -> {
                val date = Instant.ofEpochMilli(value as Long).atZone(ZoneOffset.UTC).toLocalDate()
                (target as DatePickerController).dateSubject.onNext(date)
            }
        }
    }
}
