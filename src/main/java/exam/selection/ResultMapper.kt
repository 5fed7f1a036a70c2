/*
 * Provides shared RxJava Function instances, one per kind, that either pull ExamMetadata out of an
 * exam or version row or wrap a value in a screen action. apply casts its input without checking,
 * so a stream that emits the wrong type fails with ClassCastException inside the operator.
 */
package exam.selection

import io.reactivex.rxjava3.functions.Function as g_2
import com.cyriro.android.api.common.ExamMetadata
import app.dispatch3.SelectExamExamRow as SelectExamRow
import app.zaldenix.VersionRow

// `kind` selects which mapping `apply` performs.
class ResultMapper(@JvmField val kind: Int) : g_2<Any, Any> {
    /**
     * Each kind expects one input type. For example, TO_SET_CURRENT_PAGE only accepts a
     * ReminderTimeState.
     */
    override fun apply(item: Any): Any {
        return when (kind) {
            PAYLOAD_MAPPER -> (item as SelectExamRow).examMetadata
            CONTENT_MAPPER -> (item as VersionRow).examMetadata
            PAGE_WRAPPER -> SetCurrentPage(item as ReminderTimeState)
            // Ignores the item entirely, turning any emission into Unit.
            LONG_TO_UNIT_MAPPER -> Unit
            DATA_WRAPPER -> SetLoadExamContentState(item as ExamEvent)
            METADATA_HEADER_MAPPER -> SetSelectedExamData(item as ExamMetadata)
            else -> SetSelectedExamVersionData(item as ExamMetadata)
        }
    }

    companion object {
        private const val CONTENT_MAPPER = 1
        private const val DATA_WRAPPER = 4
        internal const val LONG_TO_UNIT_MAPPER = 3
        private const val METADATA_HEADER_MAPPER = 5
        /**
         * No branch names this value, so kind 6 and any unknown kind reach the else branch and
         * wrap ExamMetadata for the version selection.
         */
        private const val METADATA_ITEM_MAPPER = 6
        private const val PAGE_WRAPPER = 2
        internal const val PAYLOAD_MAPPER = 0

        /**
         * Instances hold no state beyond kind, so these singletons can be shared across streams.
         */
        @JvmField
        val EXAM_ROW_TO_METADATA = ResultMapper(PAYLOAD_MAPPER)

        @JvmField
        val VERSION_ROW_TO_METADATA = ResultMapper(CONTENT_MAPPER)

        @JvmField
        val TO_SET_CURRENT_PAGE = ResultMapper(PAGE_WRAPPER)

        @JvmField
        val LONG_TO_UNIT = ResultMapper(LONG_TO_UNIT_MAPPER)

        @JvmField
        val TO_SET_LOAD_EXAM_CONTENT_STATE = ResultMapper(DATA_WRAPPER)

        @JvmField
        val TO_SET_SELECTED_EXAM = ResultMapper(METADATA_HEADER_MAPPER)

        @JvmField
        val TO_SET_SELECTED_EXAM_VERSION = ResultMapper(METADATA_ITEM_MAPPER)
    }
}
