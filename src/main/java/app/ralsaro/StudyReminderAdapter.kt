package app.ralsaro

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import io.reactivex.Observable

/**
 * Adapter for reminder rows that turns each row's user actions into streams, one subject per
 * action kind, so a single binder can subscribe once no matter how many rows are bound or rebound.
 */
class StudyReminderAdapter :
    ListAdapter<StudyReminderRow, RecyclerView.ViewHolder>(StudyReminderRow.ROW_CONFIG) {

    /**
     * Star projection lets toggle actions of any payload type share one subject.
     */
    private val toggleActionSubject = ActionSubject<ToggleAction<*>>()
    private val dayOfWeekSelectionSubject = ActionSubject<SetDayOfWeekSelection>()
    private val setTimeSubject = ActionSubject<SetTimeTapped>()
    private val messageSubject = ActionSubject<SetMessageAction>()
    private val showExamCountdownSubject = ActionSubject<SetShowExamCountdownAction>()
    private val setExamDateSubject = ActionSubject<SetExamDateTappedAction>()

    // Toggle and day-of-week events only pass on when they differ from the previous one
    val onReminderToggled: Observable<ToggleAction<*>> = toggleActionSubject.distinctUntilChanged()
    val onDayOfWeekSelectionChanged: Observable<SetDayOfWeekSelection> = dayOfWeekSelectionSubject.distinctUntilChanged()
    /**
     * Time, message, countdown and exam date streams are exposed raw, so repeated identical events
     * all pass through.
     */
    val onSetTimeTapped: ActionSubject<SetTimeTapped> = setTimeSubject
    val onMessageChanged: ActionSubject<SetMessageAction> = messageSubject
    val onShowExamCountdownToggled: ActionSubject<SetShowExamCountdownAction> = showExamCountdownSubject
    val onSetExamDateTapped: ActionSubject<SetExamDateTappedAction> = setExamDateSubject

    override fun getItemViewType(position: Int): Int {
        // The view type is the reminder type's ordinal, so reordering that enum changes view type
        // values.
        return getItem(position).reminderType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same card class; the card's bind call adapts it to the row.
        return StudyReminderViewHolder(StudyReminderSwitchCard(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts hold only because onCreateViewHolder always builds this holder around this
        // card.
        val itemView = (holder as StudyReminderViewHolder).itemView
        (itemView as StudyReminderSwitchCard).bind(
            getItem(position),
            object : ActionSink<ToggleAction<*>> { override fun onNext(action: ToggleAction<*>) { toggleActionSubject.onNext(action) } },
            object : ActionSink<SetShowExamCountdownAction> { override fun onNext(action: SetShowExamCountdownAction) { showExamCountdownSubject.onNext(action) } },
            object : ActionSink<SetTimeTapped> { override fun onNext(action: SetTimeTapped) { setTimeSubject.onNext(action) } },
            object : ActionSink<SetDayOfWeekSelection> { override fun onNext(action: SetDayOfWeekSelection) { dayOfWeekSelectionSubject.onNext(action) } },
            object : ActionSink<SetMessageAction> { override fun onNext(action: SetMessageAction) { messageSubject.onNext(action) } },
            object : ActionSink<SetExamDateTappedAction> { override fun onNext(action: SetExamDateTappedAction) { setExamDateSubject.onNext(action) } },
        )
    }
}
