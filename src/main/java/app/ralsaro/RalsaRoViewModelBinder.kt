package app.ralsaro

import app.common.AlarmManagerWrapper
import app.common.DatePickerController
import app.common.PermissionUtil
import app.common.SnackbarUtil
import app.common.TimePickerController
import app.presentation.Presenter
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.cyriro.android.settings.ralsaro.RalsaRoFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RalsaRoViewModelBinder(
    private val view: RalsaRoFragment,
    private val navigator: TabScrollPositions,
    private val timePickerDialogUtil: TimePickerController,
    private val datePickerDialogUtil: DatePickerController,
    private val permissionUtil: PermissionUtil,
    private val snackbarUtil: SnackbarUtil,
    private val alarmManagerWrapper: AlarmManagerWrapper
) : Presenter<RalsaRoPresenter>() {

    override fun onViewModelAttached(viewModel: RalsaRoPresenter) {
        super.onViewModelAttached(viewModel)
        if (!permissionUtil.hasPostNotifications()) {
            view.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    /**
     * All row actions, picker results and toolbar saves are merged into one stream and folded from
     * the initial state, and distinctUntilChanged keeps unchanged states from reaching the
     * updater.
     */
    override fun bindIntents(viewModel: RalsaRoPresenter): CompositeDisposable {
        val disposables = CompositeDisposable()
        // Only dismiss item clicks count as saves; each becomes Unit before the save call.
        val toolbarSaves = view.binding!!.toolbar.itemClicks()
            .filter(SettingsMenuMapper.defaultMapper)
            .map(SettingsMenuMapper.menuItemMapper)
        // Time and date cancels are mapped to NoPermissionRow first, then merged with the tap
        // events and wrapped as SetTapEvent.
        disposables.add(
            Observable.merge(
                listOf(
                    view.adapter.onReminderToggled,
                    view.adapter.onDayOfWeekSelectionChanged,
                    Observable.merge(
                        view.adapter.onSetTimeTapped,
                        view.adapter.onSetExamDateTapped,
                        Observable.merge(
                            timePickerDialogUtil.onTimeCanceled,
                            datePickerDialogUtil.onDateCanceled
                        ).map(SettingsMenuMapper.toolbarItemMapper)
                    ).map(SettingsMenuMapper.eventMapper),
                    timePickerDialogUtil.onTimeSelected.flatMap(ActionReducer(viewModel)),
                    view.adapter.onMessageChanged,
                    view.adapter.onShowExamCountdownToggled,
                    datePickerDialogUtil.onDateSelected.flatMap(StateConsumer(viewModel)),
                    toolbarSaves.flatMap { viewModel.saveReminders() }
                        .map(SettingsMenuMapper.timePickerMapper)
                )
            ).scan(viewModel.initialState, ActionReducer(viewModel))
                .distinctUntilChanged()
                .subscribe(StateUpdater(viewModel))
        )
        // Progress, dismiss and UI clicks are moved to the main thread because they touch views.
        disposables.add(
            viewModel.onShowProgress.observeOn(AndroidSchedulers.mainThread()).subscribe { view.showProgress(it) }
        )
        disposables.add(
            viewModel.onDismiss.observeOn(AndroidSchedulers.mainThread()).subscribe { navigator.goToPrevious() }
        )
        // Navigation and back presses dismiss only while the fragment is still added, so late
        // events after removal are ignored.
        disposables.add(
            Observable.merge(
                view.binding!!.toolbar.navigationClicks(),
                view.onBackPressed
            ).filter { view.isAdded }.observeOn(AndroidSchedulers.mainThread()).subscribe { view.dismiss() }
        )
        disposables.add(
            view.binding!!.actionButton.clicks()
                .observeOn(AndroidSchedulers.mainThread()).subscribe { viewModel.toggleExamSettings() }
        )
        return disposables
    }

    /**
     * Three seed actions are folded from the initial state in merge order, so reminders are
     * applied last.
     */
    override fun bindState(viewModel: RalsaRoPresenter): Disposable {
        return Observable.merge(
            Observable.just(SetPremiumAccess(viewModel.premiumAccess.canAccess)),
            Observable.just(ClearTapEvent(viewModel.tapEvents.canAccess)),
            Observable.just(SetReminders(viewModel.reminders.current))
        ).scan(viewModel.initialState, StateUpdater(viewModel)).subscribe(StateConsumer(viewModel))
    }
}
