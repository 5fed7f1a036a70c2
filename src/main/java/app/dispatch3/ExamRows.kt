package app.dispatch3

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.view.View

/**
 * The exam list's rows: one per exam; an enrolled (owned) or free exam shows as available, the
 * chosen one with its border. Used by the onboarding exam choice and the switch-exam sheet.
 */
fun State.examRows(resources: Resources): List<SelectExamListItem> = exams.map { exam ->
  val owned = exam.isFree == true || exam.compositeKey in subscriptions
  val questions = resources.getQuantityString(2131886095, exam.activeItemCount, exam.activeItemCount)
  SelectExamExamRow(
    exam, exam.descriptiveName, SpannableStringBuilder(questions),
    if (owned) View.GONE else View.VISIBLE, exam == selectedExamMetadata,
  )
}
