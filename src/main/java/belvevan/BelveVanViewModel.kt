/*
 * Keeps this screen's state, starting from saved arguments. handleItem maps the tapped state to a
 * navigation Selection. loadItem builds every display string from the params alone.
 */
package belvevan

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.common.ActionSetDayStreak
import app.common.ActionSetTheme
import app.common.ReminderRowState
import app.common.SelectExamVersionByName
import support.ResourceProvider
import com.cyriro.android.R
import com.cyriro.android.authentication.common.BelveVanFragmentParams

class BelveVanViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<State, Selection, BelveVanViewState>() {

    /**
     * A missing "params" entry makes error() throw IllegalStateException, so the view model is
     * never built without params.
     */
    init {
        val params = savedStateHandle.get<BelveVanFragmentParams>("params")
            ?: error("BelveVanFragment requires params argument.")

        setState(State(params = params, startStudyingTappedState = Idle))
    }

    /**
     * Only Continue leads to real navigation. For example, Continue(SelectExamVersionByName)
     * yields GoToSelectExamVersion with that path's name and guid. Pending yields ShowPending, and
     * Idle or any other state yields LazyComponent.
     */
    override fun handleItem(
        state: State
    ): Selection = when (val selected = state.startStudyingTappedState) {
        is Continue -> when (val path = selected.examSelectionPath) {
            ActionSetDayStreak -> ReminderStatus
            is SelectExamVersionByName -> GoToSelectExamVersion(
                examName = path.examName,
                examGuid = path.examGuid
            )

            ActionSetTheme -> albumPreviewItem
            ReminderRowState -> ReminderType
            else -> LazyComponent
        }

        Pending -> ShowPending
        else -> LazyComponent
    }

    override fun loadItem(
        state: State
    ): BelveVanViewState {
        val resources = resourceProvider.resources
        val examNames = state.params.purchasedExamNames

        // The format arguments are the purchased count, the total exam count and the bundle name,
        // e.g. 2, 5 and the bundle's name.
        val title = resources.getString(
            R.string.legacy_purchase_title,
            examNames.size,
            state.params.examCount,
            state.params.bundleName
        )

        val subjectCount = state.params.examSubjectCount
        // The plural form is chosen by the subject count, so 1 selects the singular form.
        val subtitleCounts = resources.getQuantityString(
            R.plurals.question_and_subject_count_questions,
            subjectCount
        )

        val prefix = resources.getString(
            R.string.legacy_purchase_examQuestionAndSubjectCount,
            state.params.examQuestionCount,
            subjectCount,
            subtitleCounts
        )

        // The first and third words are the counts, shown in bold
        val words = prefix.split(' ')

        // The prefix must split into at least four space-separated words, or indexing throws
        // IndexOutOfBoundsException. Words after the fourth are not appended. For example, "120
        // questions 8 subjects" yields "120" and "8" with spans.
        val spannableRes = SpannableStringBuilder()
            .append(words[0], StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(' ')
            .append(words[1]).append(' ')
            .append(words[2], StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(' ')
            .append(words[3])

        // With [A, B, C] the result is "A, B <last_purchased> C", since joinToString separates
        // with ", ". An empty list reaches the else branch, where last() throws
        // NoSuchElementException.
        val lastExamName = if (examNames.size == 1) {
            examNames.first()
        } else {
            val lastPurchasedString = resources.getString(R.string.last_purchased)
            val allButTheLast = examNames.dropLast(1).joinToString()
            val lastExam = examNames.last()

            "$allButTheLast $lastPurchasedString $lastExam"
        }

        val description = resources.getString(R.string.legacy_purchase_pay_subscription, lastExamName)

        return BelveVanViewState(
            subtitleText = title,
            examName = state.params.examName,
            examDescriptiveName = state.params.examDescriptiveName,
            examQuestionAndSubjectCount = spannableRes,
            descriptionText = description
        )
    }
}
