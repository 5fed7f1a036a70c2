package quiz.results

import android.view.View
import app.common.TimeSelectionHolder
import app.dispatch3.SelectExamAdapter
import app.dispatch3.SelectExamExamRow
import app.zaldenix.SelectExamVersionAdapter
import app.zaldenix.VersionRow
import app.home.model.IconRow
import app.home.model.PremiumPrepCard
import app.home.model.ScreenAdapter
import app.home.model.SettingsActionRow
import app.home.model.SettingsInfoRow
import app.home.model.SettingsSwitchRow
import app.home.model.SettingsTabListAdapter
import questiongrid.QuestionGridItem
import app.dralelor.SectionViewHolder
import app.ralrotec.TimedRalroTecResult
import app.ralrotec.TimedRalroTecSheet
import app.stats.QuizHistoryQuizRow
import app.stats.StatsTabAdapter
import app.ralsaro.SetTimeTappedAction
import app.ralsaro.StudyReminderAdapter
import app.ralsaro.StudyReminderRow
import app.subjectselect.ActionNone
import app.subjectselect.SubjectSelectRow
import app.ui.binding.SliderBinding
import chooseplan.PremiumPlanPricePerMonthRow
import com.google.android.material.button.MaterialButton
import com.google.android.material.timepicker.MaterialTimePicker
import com.cyriro.android.api.common.Subject
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.widget.PPLoadingButton
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * One listener class for many screens: clickType decides how target and payload are cast, so a
 * mismatched pairing throws ClassCastException on click.
 */
class ViewClickDispatcher(
    private val clickType: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                with(target as QuestionsListAdapter) {
                    // The selection carries only question rows in their list order, so header or
                    // empty rows do not change the indices.
                    val rows = currentList.filterIsInstance<QuestionRow>()
                    onSelection?.invoke(QuestionRowSelection(payload as QuestionRow, ArrayList(rows)))
                }
            }
            1 -> {
                (target as QuestionsListAdapter).onSubjectSelected?.invoke(payload as Subject)
            }
            2 -> {
                (target as ScreenAdapter).actionSubject.onNext((payload as SettingsActionRow).id)
            }
            3 -> {
                (target as ScreenAdapter).actionSubject.onNext((payload as SettingsInfoRow).id)
            }
            4 -> {
                (target as ScreenAdapter).actionSubject.onNext((payload as SettingsSwitchRow).id)
            }
            5 -> {
                (target as SettingsTabListAdapter).actionChannel.accept((payload as PremiumPrepCard).editSubscriptionActionId)
            }
            6 -> {
                (target as SettingsTabListAdapter).actionChannel.accept((payload as IconRow).action)
            }
            7 -> {
                (target as TimeSelectionHolder).actionSubject.accept(
                    (payload as MaterialTimePicker).let { picker ->
                        LocalTime.of(picker.hour, picker.minute)
                            .atOffset(ZoneOffset.UTC)
                            .toLocalTime()
                    }
                )
            }
            8 -> {
                (target as StudyReminderAdapter).setTimeTaps.accept(
                    SetTimeTappedAction(
                        (payload as StudyReminderRow).reminderType
                    )
                )
            }
            9 -> {
                (target as StatsTabAdapter).clicks.accept((payload as QuizHistoryQuizRow).quiz)
            }
            10 -> {
                // Slider values are floats and are truncated, so 4.9 becomes 4.
                val setResult = (target as SliderBinding).slider.value.toInt().let(
                    ::TimedRalroTecResult
                )
                val sheet = payload as TimedRalroTecSheet
                // The callback runs before dismiss, and dismiss happens even when no callback is
                // set.
                sheet.callback?.invoke(setResult)
                sheet.dismiss()
            }
            11 -> {
                (target as ActionNone).onSubjectSelected.invoke((payload as SubjectSelectRow).subjectInfo.subject.id)
            }
            12 -> {
                (target as SectionViewHolder).actionSink.invoke(payload as String)
            }
            13 -> {
                (target as SelectExamAdapter).rowTaps.onNext(payload as SelectExamExamRow)
            }
            14 -> {
                (target as SelectExamVersionAdapter).rowSelectedRelay.onNext(payload as VersionRow)
            }
            // Unlike case 16, this does not dismiss the dialog.
            15 -> {
                (target as SimpleDialogFragment).callback?.invoke((payload as PPLoadingButton).id)
            }
            16 -> {
                val fragment = target as SimpleDialogFragment
                fragment.callback?.invoke((payload as MaterialButton).id)
                fragment.dismiss()
            }
            17 -> {
                (target as ScreenAdapter).actionSubject.onNext((payload as QuestionGridItem).id)
            }
            else -> {
                (target as ScreenAdapter).actionSubject.onNext((payload as PremiumPlanPricePerMonthRow).planOption)
            }
        }
    }
}
