/*
 * AppDeps packs several unrelated roles into one class: view bindings that expose a root view, an
 * Rx function that saves an edited user, a reminder-row builder, a label-part assembler and a
 * preferences cache that reloads itself. Each constructor fills the five generic slots with the
 * objects its role needs and sets kind. Each method casts those slots back to the types its own
 * role expects, so it only works on an instance built by the matching constructor. getRoot is the
 * only member that branches on kind. The companion object builds a kind-3 binding from an inflated
 * view and maps a quiz choice to its display state.
 */
package app.ui.binding

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.functions.Function as AsyncFunction
import app.studyview.CollapsibleCardView as CardRootLayout
import app.common.CurrentDateTimeWrapper
import com.cyriro.android.ContainerApplication
import com.cyriro.android.api.common.Choice
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.util.AccessibleText
import com.cyriro.android.widget.BorderedCardView
import events.ReloadCallback
import app.sync.AccountManager as Datastore
import app.sync.ReminderPreferences as ReminderSchedule
import app.sync.ExamDataStore as SelectedExamData
import support.ResourceProvider as ReminderFormatter
import prefs.PreferenceStore
import quiz.ChoiceState
import app.ralsaro.PeriodLabelFormatter as DayRangeLabel
import app.ralsaro.ReminderStatus.ExamDateMissing
import app.ralsaro.StudyReminderRow as ReminderCardState
import app.ralsaro.State as ReminderSettings
import app.ralsaro.ReminderType
import app.model.DayOfWeek as Weekday
import views.ViewLookup
import java.time.format.DateTimeFormatter

/**
 * Shared holder whose fields are interpreted according to [kind]; each constructor sets up one use.
 */
class AppDeps : AsyncFunction<Any, Any>, ViewBinding {

    /**
     * Tag set by every constructor; only getRoot reads it, to choose how primary is cast.
     */
    val kind: Int
    /**
     * The meaning of primary through extra depends entirely on the constructor used; the comment
     * above each constructor gives the layout methods rely on.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?
    var extra: Any? = null

    /**
     * General form that stores values exactly as given under a caller-chosen kind;
     * createContentView uses it with kind 3, putting the root view in primary and the four
     * looked-up children in secondary through extra.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.extra = extra
    }

    /**
     * Kind 9, used by reloadPreferences: namespace names the SharedPreferences file, decoder turns
     * each stored string into a value, and onReload runs after every reload. extra starts as an
     * empty insertion-ordered map that each reload refills in place.
     */
    constructor(
        namespace: String,
        store: PreferenceStore,
        decoder: (String) -> Any?,
        encoder: (Any?) -> Any?,
        onReload: ReloadCallback?
    ) {
        kind = 9
        primary = namespace
        secondary = store
        tertiary = decoder
        quaternary = onReload
        extra = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Kind 18 holds resources and four date patterns: short and full month names, each with and
     * without a year.
     */
    constructor(resources: Resources) {
        kind = 18
        primary = resources
        secondary = DateTimeFormatter.ofPattern("MMM d")
        tertiary = DateTimeFormatter.ofPattern("MMM d, yyyy")
        quaternary = DateTimeFormatter.ofPattern("MMMM d")
        extra = DateTimeFormatter.ofPattern("MMMM d, yyyy")
    }

    /**
     * Kind 25 serves labelParts; the three strings are read once here and become the two
     * alternative prefixes (tertiary, quaternary) and the suffix (extra).
     */
    constructor(resources: Resources, selectedExamData: SelectedExamData) {
        kind = 25
        primary = resources
        secondary = selectedExamData
        tertiary = resources.getString(2132018414)
        quaternary = resources.getString(2132018431)
        extra = resources.getString(2132018415)
    }

    /**
     * Kind 21 pairs a clock, resources and the account store with full-month date patterns, with
     * and without a year.
     */
    constructor(currentDateTimeWrapper: CurrentDateTimeWrapper, resources: Resources, datastore: Datastore) {
        kind = 21
        primary = currentDateTimeWrapper
        secondary = resources
        tertiary = datastore
        quaternary = DateTimeFormatter.ofPattern("MMMM d")
        extra = DateTimeFormatter.ofPattern("MMMM d, yyyy")
    }

    /**
     * Kind 13 is the layout buildReminderRow expects: primary supplies strings, secondary supplies
     * day names, its own resources and a time formatter for the summary, quaternary formats the
     * time field and extra formats the exam date.
     */
    constructor(resources: Resources, formatter: ReminderFormatter, currentDateTimeWrapper: CurrentDateTimeWrapper) {
        kind = 13
        primary = resources
        secondary = formatter
        tertiary = currentDateTimeWrapper
        quaternary = DateTimeFormatter.ofPattern("h:mm a")
        extra = DateTimeFormatter.ofPattern("MMM d, yyyy")
    }

    /**
     * Kind 1 binding; getRoot returns primary as a FrameLayout.
     */
    constructor(layout: FrameLayout, imageView: ImageView, card: BorderedCardView, secondImageView: ImageView, textView: TextView) {
        kind = 1
        primary = layout
        secondary = imageView
        quaternary = card
        tertiary = secondImageView
        extra = textView
    }

    /**
     * Kind 8 binding; getRoot has no branch for 8, so it uses its fallback and returns primary as
     * CardRootLayout.
     */
    constructor(
        root: CardRootLayout,
        imageView: ImageView,
        container: ConstraintLayout,
        firstView: View,
        secondView: View,
        secondImageView: ImageView,
        textView: TextView
    ) {
        kind = 8
        primary = root
        secondary = imageView
        tertiary = firstView
        quaternary = secondView
        extra = textView
    }

    companion object {

        @JvmStatic
        fun createContentView(view: View): AppDeps {
            var id = 2131361999
            val divider = ViewLookup.findChildView(2131361999, view)
            if (divider != null) {
                id = 2131362051
                val card = ViewLookup.findChildView(2131362051, view) as BorderedCardView?
                if (card != null) {
                    id = 2131362250
                    val firstText = ViewLookup.findChildView(2131362250, view) as TextView?
                    if (firstText != null) {
                        id = 2131362482
                        val secondText = ViewLookup.findChildView(2131362482, view) as TextView?
                        if (secondText != null) {
                            return AppDeps(view as ConstraintLayout, divider, card, firstText, secondText, 3)
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null; the root is cast to
            // ConstraintLayout only on the success path.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        @JvmStatic
        fun getChoiceState(selected: Boolean, choice: Choice, checked: Boolean): ChoiceState {
            val correct = choice.isCorrect
            if (selected && !correct && checked) {
                return ChoiceState.SELECTED_INCORRECT
            }
            // Catches every selected choice the first check let through, whether it is correct or
            // not and whether it is checked or not.
            if (selected) {
                return ChoiceState.SELECTED
            }
            if (!selected && checked && correct) {
                return ChoiceState.CHECKED_NOT_SELECTED_INCORRECT
            }
            return ChoiceState.NOT_CHECKED
        }
    }

    /** Kind 13: the reminder screen's clock. */
    val currentDateTimeWrapper: CurrentDateTimeWrapper get() = tertiary as CurrentDateTimeWrapper

    /**
     * Builds the display state for one reminder type from a kind-13 instance. Ordinal 0 selects
     * qotdReminderPreferences and ordinal 1 selects studyReminderPreferences; any other ordinal
     * throws in each when block. enabled is passed through unchanged as the expanded flag.
     */
    fun buildReminderRow(state: ReminderSettings, type: ReminderType, enabled: Boolean): ReminderCardState {
        val settings = state
        val isExpanded = enabled
        val titleId = when (type.ordinal) {
            0 -> 2132018658
            1 -> 2132018664
            else -> throw NoWhenBranchMatchedException()
        }
        val firstSchedule = settings.qotdReminderPreferences
        val secondSchedule = settings.studyReminderPreferences
        val disabledId: Int
        val schedule: ReminderSchedule
        when (type.ordinal) {
            0 -> {
                disabledId = 2132018656
                schedule = firstSchedule
            }
            1 -> {
                disabledId = 2132018662
                schedule = secondSchedule
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val resources = primary as Resources
        val text: AccessibleText
        // The summary shows days and time only when the schedule is on and all three system grants
        // hold; otherwise it shows the type's disabled message.
        if (schedule.isEnabled && settings.notificationPermissionGranted && settings.notificationChannelEnabled && settings.exactAlarmPermissionGranted) {
            // Keeps only the days marked true, in the order daySelections iterates them.
            val selectedDays = LinkedHashMap<Weekday, Boolean>()
            for ((day, selected) in schedule.daySelections) {
                if (selected) {
                    selectedDays[day] = selected
                }
            }
            val days = ArrayList<Weekday>(selectedDays.size)
            for (entry in selectedDays.entries) {
                days.add(entry.key)
            }
            val formatter = secondary as ReminderFormatter
            val res = formatter.resources
            // No selected days gives a fixed message with identical visible and spoken text.
            if (days.isEmpty()) {
                val string = res.getString(2132018685)
                text = AccessibleText(string, string)
            } else {
                val dayText: AccessibleText
                // All seven days, or exactly Saturday plus Sunday, each get a single fixed label
                // instead of ranges.
                if (days.size == 7) {
                    val string = res.getString(2132018666)
                    dayText = AccessibleText(string, string)
                } else if (days.size == 2 && days.containsAll(listOf(Weekday.SATURDAY, Weekday.SUNDAY))) {
                    val string = res.getString(2132018700)
                    dayText = AccessibleText(string, string)
                } else {
                    // Group consecutive days into ranges
                    val groups = ArrayList<List<Weekday>>()
                    // Each pass removes one day, then absorbs neighbours backwards through
                    // previous() and forwards through next() while they are still in remaining.
                    // For example, Mon, Tue, Wed and Fri give [Mon, Wed] on the first pass and
                    // [Fri] on the second.
                    val remaining = days.toMutableList()
                    while (remaining.isNotEmpty()) {
                        var last = remaining.removeAt(0)
                        var first = last
                        // The backward walk is needed because the day taken first need not be the
                        // earliest in its run.
                        while (remaining.contains(first.previous())) {
                            remaining.remove(first.previous())
                            first = first.previous()
                        }
                        while (remaining.contains(last.next())) {
                            remaining.remove(last.next())
                            last = last.next()
                        }
                        if (first != last) {
                            groups.add(listOf(first, last))
                            continue
                        }
                        groups.add(listOf(first))
                    }
                    // The two joins differ only in DayRangeLabel's second argument; the first
                    // result becomes the visible text and the second the content description.
                    val label = groups.joinToString(transform = DayRangeLabel(formatter, 0))
                    val spoken = groups.joinToString(transform = DayRangeLabel(formatter, 1))
                    dayText = AccessibleText(label, spoken)
                }
                val time = schedule.time
                // This time comes from the formatter's timeFormatter, not from quaternary, which
                // formats the separate time field below.
                val formattedTime = if (time != null) formatter.timeFormatter.format(time) else null
                val spokenDays = dayText.contentDescription
                val shownDays = dayText.text
                // With a time, both texts fill the same days-and-time template, and the spoken
                // version is also wrapped in an outer template. Without a time, the visible text
                // is the day list alone and only the spoken text is wrapped.
                if (formattedTime != null) {
                    val string = res.getString(2132018675, shownDays, formattedTime)
                    val string1 = res.getString(2132018675, spokenDays, formattedTime)
                    val string2 = res.getString(2132018659, string1)
                    text = AccessibleText(string, string2)
                } else {
                    val string = res.getString(2132018659, spokenDays)
                    text = AccessibleText(shownDays, string)
                }
            }
        } else {
            val string = resources.getString(disabledId)
            text = AccessibleText(string, string)
        }
        // ready needs all three system grants; active also needs the selected schedule to be
        // enabled.
        val alarmsAllowed = settings.exactAlarmPermissionGranted
        val channelEnabled = settings.notificationChannelEnabled
        val notificationsEnabled = settings.notificationPermissionGranted
        val ready = notificationsEnabled && channelEnabled && alarmsAllowed
        val scheduleEnabled = when (type.ordinal) {
            0 -> firstSchedule.isEnabled
            1 -> secondSchedule.isEnabled
            else -> throw NoWhenBranchMatchedException()
        }
        val active = scheduleEnabled && notificationsEnabled && channelEnabled && alarmsAllowed
        val daysLabelId = when (type.ordinal) {
            0 -> 2132018654
            1 -> 2132018660
            else -> throw NoWhenBranchMatchedException()
        }
        val scheduleDays = when (type.ordinal) {
            0 -> firstSchedule.daySelections
            1 -> secondSchedule.daySelections
            else -> throw NoWhenBranchMatchedException()
        }
        val timeLabelId = when (type.ordinal) {
            0 -> 2132018657
            1 -> 2132018663
            else -> throw NoWhenBranchMatchedException()
        }
        val scheduleTime = when (type.ordinal) {
            0 -> firstSchedule.time
            1 -> secondSchedule.time
            else -> throw NoWhenBranchMatchedException()
        }
        val timeText: AccessibleText
        // A set time shows the quaternary-formatted time and appends the type's label to the
        // spoken text; no time shows a shared placeholder with a type-specific spoken hint.
        if (scheduleTime != null) {
            val spokenId = when (type.ordinal) {
                0 -> 2132018657
                1 -> 2132018663
                else -> throw NoWhenBranchMatchedException()
            }
            val formatted = (quaternary as DateTimeFormatter).format(scheduleTime)
            val string = resources.getString(spokenId)
            timeText = AccessibleText(formatted, "$formatted, $string")
        } else {
            val spokenId = when (type.ordinal) {
                0 -> 2132018655
                1 -> 2132018661
                else -> throw NoWhenBranchMatchedException()
            }
            val string = resources.getString(2132018693)
            val string1 = resources.getString(spokenId)
            timeText = AccessibleText(string, string1)
        }
        val study = ReminderType.STUDY
        val isStudy = type == study
        val message = when (type.ordinal) {
            0 -> firstSchedule.customMessage
            1 -> secondSchedule.customMessage
            else -> throw NoWhenBranchMatchedException()
        }
        val showsExamDate = type == study
        // The countdown opt-in always comes from the study schedule, but studyOptedIn is true only
        // for STUDY.
        val optedIn = secondSchedule.showExamCountdown
        val studyOptedIn = type == study && optedIn
        val examDateText: AccessibleText
        // Only STUDY gets exam-date text; other types get an empty AccessibleText.
        if (type == study) {
            val examDate = settings.examDate
            if (examDate != null) {
                val formatted = (extra as DateTimeFormatter).format(examDate)
                val string = resources.getString(2132018676)
                examDateText = AccessibleText(formatted, "$formatted, $string")
            } else {
                val string = resources.getString(2132018691)
                val string1 = resources.getString(2132018692)
                examDateText = AccessibleText(string, string1)
            }
        } else {
            examDateText = AccessibleText()
        }
        // Requires STUDY, opt-in on the secondary schedule, and a missing exam status (until a date is picked).
        val examDateMissing = type == study && optedIn && settings.saveRemindersState == ExamDateMissing && settings.examDate == null
        // Arguments are positional, so this order must match ReminderCardState's constructor.
        return ReminderCardState(
            type, titleId, text, ready, active, daysLabelId, scheduleDays, timeLabelId, timeText,
            isStudy, message, showsExamDate, studyOptedIn, examDateText, examDateMissing, isExpanded
        )
    }

    /**
     * The input is ignored. It copies the stored user with the new email and names, writes that
     * copy to storage under "User" and only then sets it as currentUser, so a throwing write
     * leaves the in-memory user unchanged.
     */
    override fun apply(input: Any): Any {
        val user = (primary as ParseUser).copy(
            email = secondary as String, firstName = tertiary as String, lastName = quaternary as String
        )
        val datastore = extra as Datastore
        datastore.fileStorage.writeToStorage(user, "User")
        datastore.currentUser = user
        return Unit
    }

    /**
     * Kinds 0 through 7 cast primary to their layout type; every other kind, including 8, falls
     * through to CardRootLayout.
     */
    override fun getRoot(): View {
        return when (kind) {
            0 -> primary as ConstraintLayout
            1 -> primary as FrameLayout
            2 -> primary as ConstraintLayout
            3 -> primary as ConstraintLayout
            4 -> primary as ConstraintLayout
            5 -> primary as ConstraintLayout
            6 -> primary as FrameLayout
            7 -> primary as ConstraintLayout
            else -> primary as CardRootLayout
        }
    }

    /**
     * Kind 25. Parts come out as optional prefix, label, optional suffix; for example, hasPrefix
     * true, primaryPrefix false and hasSuffix true give [quaternary, label, extra].
     */
    fun labelParts(label: String, hasPrefix: Boolean, primaryPrefix: Boolean, hasSuffix: Boolean): ArrayList<String> {
        val parts = ArrayList<String>()
        if (hasPrefix) {
            if (primaryPrefix) {
                parts.add(tertiary as String)
            } else {
                parts.add(quaternary as String)
            }
        }
        parts.add(label)
        if (hasSuffix) {
            parts.add(extra as String)
        }
        return parts
    }

    /**
     * Kind 9. Only String values are copied from the namespace's private SharedPreferences, with
     * the store locked. Decoding then runs outside the lock, and any value that decodes to null or
     * throws is dropped. For example, {a:"1", b:5, c:"x"} with a decoder that throws on "x" keeps
     * only a.
     */
    fun reloadPreferences() {
        val store = secondary as PreferenceStore
        val namespace = primary as String
        val stored = synchronized(store) {
            val sharedPreferences = (store.context as ContainerApplication).getSharedPreferences(namespace, 0)
            val values = LinkedHashMap<String, String>()
            for ((key, value) in sharedPreferences.all) {
                if (value is String) {
                    values[key] = value
                }
            }
            values
        }
        val decoded = ArrayList<Pair<String, Any>>()
        for (entry in stored.entries) {
            var pair: Pair<String, Any>? = null
            try {
                val value = (tertiary as (String) -> Any?).invoke(entry.value)
                if (value != null) {
                    pair = Pair(entry.key, value)
                }
            } catch (e: Exception) {
                // values that fail to decode are skipped
            }
            if (pair != null) {
                decoded.add(pair)
            }
        }
        // The cache map is cleared and refilled rather than replaced, so anything holding the same
        // map object sees the new contents before onReload is called.
        val decodedMap = decoded.toMap()
        (extra as LinkedHashMap<Any?, Any?>).clear()
        (extra as LinkedHashMap<Any?, Any?>).putAll(decodedMap)
        val onReload = quaternary as ReloadCallback?
        onReload?.invoke()
    }
}
