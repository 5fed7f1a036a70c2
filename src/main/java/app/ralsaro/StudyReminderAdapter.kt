/*
 * Shows one card per reminder row and turns each card's user input into reminder actions,
 * published through subjects that the screen merges into its state stream. Each bound row hands
 * its card callbacks tagged with that row's reminder type, so one card class serves every type;
 * toggle and day-of-week events are deduplicated before they leave.
 */
package app.ralsaro

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import io.reactivex.rxjava3.core.Observable

class StudyReminderAdapter :
    ListAdapter<StudyReminderRow, RecyclerView.ViewHolder>(StudyReminderRow.ROW_CONFIG) {

    private val toggleActionSubject = ActionSubject.create<SetReminderIsEnabled>()
    private val dayOfWeekSelectionSubject = ActionSubject.create<SetDayOfWeekSelection>()
    private val setTimeSubject = ActionSubject.create<SetTimeTapped>()
    private val messageSubject = ActionSubject.create<SetMessage>()
    private val showExamCountdownSubject = ActionSubject.create<SetShowExamCountdown>()
    private val setExamDateSubject = ActionSubject.create<TapEvent>()

    // Toggle and day-of-week events only pass on when they differ from the previous one
    val onReminderToggled: Observable<SetReminderIsEnabled> = toggleActionSubject.distinctUntilChanged()
    /**
     * Data-class equality decides repeats: checking Monday twice in a row sends one action, but
     * Monday, then Tuesday, then Monday sends all three.
     */
    val onDayOfWeekSelectionChanged: Observable<SetDayOfWeekSelection> = dayOfWeekSelectionSubject.distinctUntilChanged()
    /**
     * Tap, message, countdown and exam-date subjects are exposed as they are, so every emission
     * passes, repeats included.
     */
    val onSetTimeTapped: ActionSubject<SetTimeTapped> = setTimeSubject
    val onMessageChanged: ActionSubject<SetMessage> = messageSubject
    val onShowExamCountdownToggled: ActionSubject<SetShowExamCountdown> = showExamCountdownSubject
    val onSetExamDateTapped: ActionSubject<TapEvent> = setExamDateSubject

    /**
     * Every view type gets the same ExamSettingsCard below; the ordinal only keeps recycled
     * holders apart by reminder type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).reminderType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReminderViewHolder(ExamSettingsCard(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = (holder as ReminderViewHolder).itemView
        val row = getItem(position)
        // Captured at bind time, so each callback reports the type of the row this holder last
        // showed.
        val type = row.reminderType
        (itemView as ExamSettingsCard).render(
            row,
            { toggleActionSubject.onNext(SetReminderIsEnabled(type, it)) },
            { day, isChecked -> dayOfWeekSelectionSubject.onNext(SetDayOfWeekSelection(type, day, isChecked)) },
            { setTimeSubject.onNext(SetTimeTapped(type)) },
            { messageSubject.onNext(SetMessage(type, it)) },
            { showExamCountdownSubject.onNext(SetShowExamCountdown(type, it)) },
            { setExamDateSubject.onNext(ExamDateRow.INSTANCE) },
        )
    }
}
