/*
 * Drives the reminder settings screen for the QOTD and STUDY reminder types. init seeds a State
 * from the stored preferences, and reduce applies each ReminderAction to produce a new State.
 * loadItem maps State to the rows and flags the view shows, and handleItem turns a pending tap or
 * a finished save into a one-off ScreenAction. State keeps both the initial preferences and the
 * edited ones, and comparing them decides whether Save is enabled and which reminders
 * persistReminders writes and reschedules.
 */
package app.ralsaro

import android.content.res.Resources
import analytics.AnalyticsTracker
import app.common.AlarmManagerWrapper
import app.common.CurrentDateTimeWrapper
import app.common.DatePickerParams
import app.common.NotificationScheduler
import app.common.PermissionUtil
import app.model.DayOfWeek2
import app.ralsaro.ReminderType.QOTD
import app.ralsaro.ReminderType.STUDY
import app.sync.AccountManager
import app.sync.PreferenceStore
import app.sync.ReminderPreferences
import app.ui.binding.AppDeps
import app.base.BaseViewModel
import com.cyriro.android.R
import io.reactivex.rxjava3.schedulers.Schedulers

class RalsaRoPresenter(
  private val reminderRows: AppDeps,
  private val appPreferences: PreferenceStore,
  private val datastore: AccountManager,
  val notificationUtil: NotificationScheduler,
  private val permissionUtil: PermissionUtil,
  private val alarmManagerWrapper: AlarmManagerWrapper,
  private val analytics: AnalyticsTracker,
  currentDateTimeWrapper: CurrentDateTimeWrapper,
  resources: Resources,
) : BaseViewModel<State, ScreenAction, RalsaRoViewState>() {

  init {
    val today = currentDateTimeWrapper.currentDateTime().dayOfWeek
    // This is null when the account has no exam metadata or no scheduled date. Then the default
    // STUDY countdown stays off and the date picker opens at the current date-time.
    val defaultExamDate = datastore.userExamMetadata?.scheduledExamDate?.iso

    val savedQotdReminderPreferences = appPreferences.qotdReminderPreferences
      .run {
        if (!isScheduled) {
          // An unscheduled QOTD reminder starts with only today selected, so on a Wednesday the
          // map is {WEDNESDAY: true}. Its other stored fields are kept.
          copy(daySelections = mapOf(DayOfWeek2.fromJavaDayOfWeek(today) to true))
        } else {
          this
        }
      }

    val savedStudyReminderPreferences = appPreferences.studyReminderPreferences
      .run {
        // An unscheduled STUDY reminder also gets the default message text, and its exam countdown
        // is on only when an exam date is known.
        if (!isScheduled) {
          val daySelections = mapOf(DayOfWeek2.fromJavaDayOfWeek(today) to true)
          val defaultMessageText = resources.getString(R.string.reminder_default_message)
          copy(
            daySelections = daySelections,
            customMessage = defaultMessageText,
            showExamCountdown = defaultExamDate != null,
          )
        } else {
          this
        }
      }

    // Initial and edited values start equal, so loadItem reports Save as disabled until something
    // changes. Because tapEvent starts as NoPermissionRow, handleItem first yields
    // ToggleState.OFF.
    setState(
      State(
        notificationPermissionGranted = permissionUtil.hasNotificationPermission(),
        exactAlarmPermissionGranted = alarmManagerWrapper.canScheduleAlarms,
        notificationChannelEnabled = notificationUtil.areRemindersEnabled(),
        initialQotdReminderPreferences = savedQotdReminderPreferences,
        initialStudyReminderPreferences = savedStudyReminderPreferences,
        initialExamDate = defaultExamDate,
        qotdReminderPreferences = savedQotdReminderPreferences.copy(),
        studyReminderPreferences = savedStudyReminderPreferences.copy(),
        examDate = defaultExamDate,
        tapEvent = NoPermissionRow,
        saveRemindersState = ReminderStatus.Idle,
      )
    )
  }

  /**
   * Each branch returns a copied State with one field changed, and any action type not matched
   * falls through to the unchanged state.
   */
  fun reduce(
    action: ReminderAction,
    state: State,
  ) = when (action) {
    is SetReminderIsEnabled -> when (action.type) {
      QOTD -> state.copy(
        qotdReminderPreferences = state.qotdReminderPreferences.copy(
          isEnabled = action.isEnabled
        )
      )

      STUDY -> state.copy(
        studyReminderPreferences = state.studyReminderPreferences.copy(
          isEnabled = action.isEnabled
        )
      )
    }

    is SetDayOfWeekSelectionAction -> when (action.type) {
      QOTD -> state.copy(
        qotdReminderPreferences = state.qotdReminderPreferences.run {
          // The day is written into a fresh map, so the previous State's map is left as it was.
          // Unchecking stores false instead of removing the key, and scheduleReminder later
          // filters out false entries.
          val updatedSelections = daySelections
            .toMutableMap()
            .also {
              it[action.dayOfWeek] = action.isChecked
            }
          copy(daySelections = updatedSelections)
        }
      )

      STUDY -> state.copy(
        studyReminderPreferences = state.studyReminderPreferences.run {
          val updatedSelections = daySelections
            .toMutableMap()
            .also {
              it[action.dayOfWeek] = action.isChecked
            }
          copy(daySelections = updatedSelections)
        }
      )
    }

    is SetTapEvent -> state.copy(tapEvent = action.event)

    is SetTime -> when (action.type) {
      // Setting a time also resets tapEvent to NoPermissionRow, so handleItem returns
      // ToggleState.OFF instead of reopening the picker.
      QOTD -> state.copy(
        qotdReminderPreferences = state.qotdReminderPreferences
          .copy(time = action.time),
        tapEvent = NoPermissionRow,
      )

      STUDY -> state.copy(
        studyReminderPreferences = state.studyReminderPreferences
          .copy(time = action.time),
        tapEvent = NoPermissionRow,
      )
    }

    is SetMessage -> when (action.type) {
      QOTD -> state.copy(
        qotdReminderPreferences = state.qotdReminderPreferences
          .copy(customMessage = action.message)
      )

      STUDY -> state.copy(
        studyReminderPreferences = state.studyReminderPreferences
          .copy(customMessage = action.message)
      )
    }

    is SetShowExamCountdown -> when (action.type) {
      QOTD -> state.copy(
        qotdReminderPreferences = state.qotdReminderPreferences
          .copy(showExamCountdown = action.enabled)
      )

      STUDY -> state.copy(
        studyReminderPreferences = state.studyReminderPreferences
          .copy(showExamCountdown = action.enabled)
      )
    }

    is SetExamDate -> state.copy(
      examDate = action.date,
      tapEvent = NoPermissionRow,
    )

    is SetSaveRemindersState -> state.copy(saveRemindersState = action.state)

    is SetNotificationPermissionGranted -> state.copy(notificationPermissionGranted = action.granted)

    is SetExactAlarmPermissionGranted -> state.copy(exactAlarmPermissionGranted = action.granted)

    is SetNotificationChannelEnabled -> state.copy(
      notificationChannelEnabled = action.enabled,
    )

    else -> state
  }

  /**
   * A completed save returns ToggleState.ON before any pending tap is looked at. A TimeRow tap
   * opens the time picker for the tapped reminder type, and an ExamDateRow tap opens the date
   * picker. Any other tap event yields ToggleState.OFF.
   */
  override fun handleItem(state: State): ScreenAction {
    if (state.saveRemindersState == ReminderStatus.Saved) {
      return ToggleState.ON
    }
    val currentDateTimeWrapper = reminderRows.currentDateTimeWrapper
    return when (val tapEvent = state.tapEvent) {
      is TimeRow -> {
        val preferences = when (tapEvent.type) {
          QOTD -> state.qotdReminderPreferences
          STUDY -> state.studyReminderPreferences
        }
        // without a saved time the picker starts at the current time
        val time = preferences.time ?: currentDateTimeWrapper.currentDateTime().toLocalTime()
        ShowTimePickerDialog(time)
      }

      is ExamDateRow -> {
        // With no stored exam date and none picked, the picker opens at the current date-time.
        val date = state.examDate ?: currentDateTimeWrapper.currentDateTime()
        ShowDatePickerDialog(
          DatePickerParams(date, R.string.reminder_exam_date_picker_title)
        )
      }

      else -> ToggleState.OFF
    }
  }

  /**
   * While a save is in progress, both rows and all other interaction are disabled. reminderRows
   * builds each row from the whole State.
   */
  override fun loadItem(state: State) = state.run {
    val areRowsEnabled = saveRemindersState != ReminderStatus.Saving
    val rows = listOf(
      reminderRows.buildReminderRow(
        state = state,
        type = QOTD,
        enabled = areRowsEnabled,
      ),
      reminderRows.buildReminderRow(
        state = state,
        type = STUDY,
        enabled = areRowsEnabled,
      ),
    )
    // Save is enabled when either reminder or the exam date differs from its initial value. For
    // example, changing only the QOTD time makes the first comparison true.
    val reminderPreferencesChanged = initialQotdReminderPreferences != qotdReminderPreferences ||
        initialStudyReminderPreferences != studyReminderPreferences ||
        initialExamDate != examDate
    val showNoPermissionState = !exactAlarmPermissionGranted
        || !notificationPermissionGranted
        || !notificationChannelEnabled
    // Only one message is shown. Missing notification permission wins over missing exact-alarm
    // permission, and the app-settings text covers a disabled channel. That text is also returned
    // when nothing is missing, but showNoPermissionState is then false.
    val noPermissionTextRes = when {
      !notificationPermissionGranted -> R.string.reminder_no_notification_permission
      !exactAlarmPermissionGranted -> R.string.reminder_no_alarms_permission
      else -> R.string.reminder_review_app_settings
    }

    RalsaRoViewState(
      rows = rows,
      userInteractionIsEnabled = areRowsEnabled,
      saveIsEnabled = reminderPreferencesChanged,
      showNoPermissionState = showNoPermissionState,
      noPermissionTextRes = noPermissionTextRes,
    )
  }

  /**
   * Only the reminder types whose edited preferences differ from the initial ones are written and
   * rescheduled. A changed exam date is then pushed, and analytics is updated on every call. The
   * initial values in State are not reset here.
   */
  fun persistReminders(state: State) {
    if (state.initialQotdReminderPreferences != state.qotdReminderPreferences) {
      // a disabled reminder keeps its initial settings and is only switched off
      val qotdReminderPreferences = if (!state.qotdReminderPreferences.isEnabled) {
        state.initialQotdReminderPreferences.copy(isEnabled = false)
      } else {
        state.qotdReminderPreferences
      }
      appPreferences.updateReminderPreferences(QOTD, qotdReminderPreferences)
      scheduleReminder(QOTD, qotdReminderPreferences)
    }

    if (state.initialStudyReminderPreferences != state.studyReminderPreferences) {
      // a disabled reminder keeps its initial settings and is only switched off
      val studyReminderPreferences = if (!state.studyReminderPreferences.isEnabled) {
        state.initialStudyReminderPreferences.copy(isEnabled = false)
      } else {
        state.studyReminderPreferences
      }
      appPreferences.updateReminderPreferences(STUDY, studyReminderPreferences)
      scheduleReminder(STUDY, studyReminderPreferences)
    }

    // A changed exam date goes to the account: the study reminder's exam countdown reads it there.
    if (state.initialExamDate != state.examDate) {
      // This runs on the io scheduler without blocking the caller. ignoreElement discards the
      // result value, and onErrorComplete drops any error.
      datastore.updateExamDate(state.examDate).ignoreElement().subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    analytics.updateReminderPreferencesInSession()
  }

  /**
   * Existing reminders of the type are always cancelled first, so a disabled reminder, or one
   * without a time, ends with nothing scheduled. Otherwise only days mapped to true are scheduled,
   * so {MON: true, TUE: false, FRI: true} schedules MON and FRI at the chosen time.
   */
  private fun scheduleReminder(type: ReminderType, preferences: ReminderPreferences) {
    notificationUtil.cancelReminders(type)
    if (preferences.isEnabled && preferences.time != null) {
      val selectedDows = preferences.daySelections
        .filter { it.value }
        .keys
        .toList()
      notificationUtil.scheduleReminders(
        reminderType = type,
        daySet = selectedDows,
        time = preferences.time,
      )
    }
  }
}
