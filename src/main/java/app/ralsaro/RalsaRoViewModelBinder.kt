package app.ralsaro

import app.common.AlarmManagerWrapper
import app.common.DatePickerController
import app.common.PermissionUtil
import app.common.SnackbarUtil
import app.common.TimePickerController
import app.presenter.Presenter
import androidx.core.view.isVisible
import com.cyriro.android.R
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.cyriro.android.settings.ralsaro.RalsaRoFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import scrollpositions.TabScrollPositions

class RalsaRoViewModelBinder(
    private val view: RalsaRoFragment,
    private val navigator: TabScrollPositions,
    private val timePickerDialogUtil: TimePickerController,
    private val datePickerDialogUtil: DatePickerController,
    private val permissionUtil: PermissionUtil,
    private val snackbarUtil: SnackbarUtil,
    private val alarmManagerWrapper: AlarmManagerWrapper
) : Presenter<RalsaRoPresenter>() {

    override fun attach(viewModel: RalsaRoPresenter) {
        super.attach(viewModel)
        if (!permissionUtil.hasNotificationPermission()) {
            view.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    /** Stores and schedules the reminders as they stand (the screen's back press). */
    fun triggerPersistence() {
        viewModel?.let { it.persistReminders(it.currentState()) }
    }

    /**
     * All row actions, picker results and toolbar saves are merged into one stream and folded from
     * the current state; distinctUntilChanged keeps unchanged states from reaching the model.
     */
    override fun createDisposables(viewModel: RalsaRoPresenter): Disposable {
        val disposables = CompositeDisposable()
        val binding = view.binding
        // Only dismiss item clicks count as saves; each becomes Unit before the save call.
        val toolbarSaves = binding.toolbar.itemClicks()
            .filter(SettingsMenuMapper.defaultMapper)
            .map(SettingsMenuMapper.menuItemMapper)
        // A picked time belongs to the row whose time was tapped.
        val timeSelections = timePickerDialogUtil.onTimeSelected
            .filter { viewModel.currentState().tapEvent is SetTimeTapped }
            .map<ReminderAction> { SetTime((viewModel.currentState().tapEvent as SetTimeTapped).type, it) }
        val actions: Observable<ReminderAction> = Observable.merge(
            listOf<Observable<out ReminderAction>>(
                view.adapter.onReminderToggled,
                view.adapter.onDayOfWeekSelectionChanged,
                // Time and date cancels become NoPermissionRow, which clears the tap.
                Observable.merge<Any>(
                    view.adapter.onSetTimeTapped,
                    view.adapter.onSetExamDateTapped,
                    Observable.merge<Any>(timePickerDialogUtil.onTimeCanceled, datePickerDialogUtil.cancelSubject)
                        .map(SettingsMenuMapper.toolbarItemMapper)
                ).map(SettingsMenuMapper.eventMapper).map { it as ReminderAction },
                timeSelections,
                view.adapter.onMessageChanged,
                view.adapter.onShowExamCountdownToggled,
                datePickerDialogUtil.dateSubjectView.map<ReminderAction> { SetExamDate(it.atStartOfDay()) },
                // Allowed notifications enable the reminders at once (the channel follows the permission).
                view.permissionResults.flatMapIterable<ReminderAction> {
                    listOf(SetNotificationPermissionGranted(it), SetNotificationChannelEnabled(viewModel.notificationUtil.areRemindersEnabled()))
                },
                // A study reminder counting down to the exam needs the exam date before it saves.
                toolbarSaves.map<ReminderAction> {
                    val state = viewModel.currentState()
                    if (state.studyReminderPreferences.isEnabled && state.studyReminderPreferences.showExamCountdown && state.examDate == null) {
                        SetSaveRemindersState(ReminderStatus.ExamDateMissing)
                    } else {
                        viewModel.persistReminders(state)
                        SetSaveRemindersState(ReminderStatus.Saved)
                    }
                }
            )
        )
        disposables.add(
            actions.scan(viewModel.currentState()) { state, action -> viewModel.reduce(action, state) }
                .distinctUntilChanged()
                .subscribe { viewModel.setState(it) }
        )
        disposables.add(
            viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                view.adapter.submitList(state.rows)
                // Greyed reminders say why: notifications, exact alarms or the channel are off.
                binding.titleText.isVisible = state.showNoPermissionState
                binding.titleText.setText(state.noPermissionTextRes)
                binding.toolbar.menu.findItem(R.id.dismiss)?.isEnabled = state.saveIsEnabled
            }
        )
        // Pickers open for the tapped row; a finished save leaves the screen.
        disposables.add(
            viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe { effect ->
                when (effect) {
                    is ShowTimePickerDialog -> timePickerDialogUtil.showTimePicker(effect.time)
                    is ShowDatePickerDialog -> datePickerDialogUtil.showDatePicker(effect.params)
                    ToggleState.ON -> navigator.goToPrevious()
                    else -> Unit
                }
            }
        )
        // Navigation and back presses leave only while the fragment is still added, so late
        // events after removal are ignored.
        disposables.add(
            Observable.merge(binding.toolbar.navigationClicks(), view.disposables)
                .filter { view.isAdded }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.goToPrevious() }
        )
        return disposables
    }
}
