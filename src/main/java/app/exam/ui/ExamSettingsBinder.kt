/*
 * Connects the exam settings screen to its view model through RxJava streams. Data store changes,
 * dialog and date picker results and exam version updates become ExamEvent actions. These are
 * merged and folded by one reducer into new states, which are stored on the view model. States and
 * effects are observed on the main thread for rendering and handling, while toolbar, back and
 * button clicks open pickers, sheets or dialogs. Every subscription goes into one
 * CompositeDisposable, so disposing the returned value stops the whole binding.
 */
package app.exam.ui

import analytics.AnalyticsTracker
import android.content.res.Resources
import app.presenter.Presenter
import com.cyriro.android.review.filtersheet.FilterSheetLauncher
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import app.license.LicenseCodeSheetUtil
import exam.selection.SwitchExamSheetUtil
import app.common.BrowserUtil
import app.common.DatePickerController
import app.common.DatePickerParams
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional

/**
 * The binder passes itself to ExamSettingsEffectHandler and ExamSettingsDialogHandler, so those
 * handlers receive this object with all of the collaborators listed here.
 */
class ExamSettingsBinder constructor(
  val view: ExamSettingsFragment,
  val navigator: ExamSettingsListener,
  val simpleDialogUtil: SimpleDialogUtil,
  val snackbarUtil: SnackbarUtil,
  val datePickerDialogUtil: DatePickerController,
  val filterBottomSheetUtil: FilterSheetLauncher,
  val licenseCodeSheetUtil: LicenseCodeSheetUtil,
  val switchExamSheetUtil: SwitchExamSheetUtil,
  val browserUtil: BrowserUtil,
  val resources: Resources,
  val analytics: AnalyticsTracker
) : Presenter<ExamSettingsViewModel>() {
  /**
   * Each call builds fresh streams and subscriptions, so a second call without disposing the first
   * result runs both bindings side by side.
   */
  override fun createDisposables(viewModel: ExamSettingsViewModel): Disposable {
    val cd = CompositeDisposable()
    val selectedExamData = viewModel.selectedExamData
    val datastore = viewModel.datastore
    // The binding is read once here, so the click streams below stay attached to the views that
    // exist at this call.
    val binding = view.binding

    // The exam metadata comes with the bundle it belongs to (none before the bundle is loaded).
    val refreshModelStream: Observable<ExamEvent> = selectedExamData.examMetadataStream.mapOptional { metadata ->
      Optional.ofNullable(datastore.appBundle?.let { SetExamMetadata(metadata, it) })
    }

    // The keys of the data store map are dropped, and the questions are regrouped by their own
    // subject, in first-seen order.
    val availableQuestionsSource: Observable<ExamEvent> = datastore.examQuestionMapStream
      .map { questions -> SetAvailableQuestions(questions.values.groupBy { it.subject }) }

    val userExamMetadataSource: Observable<ExamEvent> = datastore.userExamMetadataStream.map { SetUserExamMetadata(it) }

    // Reset from the confirmation dialog's reset button or the failure dialog's retry button.
    val resetProgressSource: Observable<ExamEvent> = Observable.merge(
      simpleDialogUtil.buttonClicks(2131362260),
      simpleDialogUtil.buttonClicks(2131362259)
    ).switchMap {
      // Through switchMap, a new click drops the result of a reset still running. Errors are
      // turned into items, so a failed reset does not end the merged action stream.
      datastore.resetProgress().toObservable()
        .map<SettingsAction> { LoadingState.ResetProgressSuccess }
        .onErrorReturn { ExamSettingsTransformer(viewModel, 1).apply(it) as SettingsAction }
        .startWithItem(LoadingState.Loading)
        .map { SetLoadingState(it) }
    }

    // A picked date is saved as the exam date.
    val examDateSource: Observable<ExamEvent> = datePickerDialogUtil.dateSubjectView
      .switchMap { ExamSettingsMapper(viewModel, 1).apply(it.atStartOfDay()) as Observable<ExamEvent> }

    // The update payload is ignored, and each emission asks the source again whether a newer
    // version exists.
    val newVersionSource: Observable<ExamEvent> = viewModel.examVersionUpdateSource.updates
      .map { SetShowNewExamVersionPrompt(viewModel.examVersionUpdateSource.newerVersionAvailable()) }

    // All action sources are merged into one stream feeding the state reducer.
    val actionStream = Observable.merge(
      listOf(
        refreshModelStream,
        availableQuestionsSource,
        userExamMetadataSource,
        resetProgressSource,
        examDateSource,
        newVersionSource
      )
    )

    // One reducer instance is reused for every action.
    val reducer = ExamSettingsTransformer(viewModel, 1)
    // The scan starts from the current state, and skip(1) drops that seed, so setState only
    // receives states produced by an action.
    cd.add(
      actionStream.scan(viewModel.currentState() as ExamSettingsState) { state, action -> reducer.apply(action, state) }
        .skip(1)
        .subscribe { viewModel.setState(it) }
    )

    // State, effects and UI clicks are observed on the main thread, keeping rendering off other
    // threads.
    cd.add(viewModel.viewStates.map { it as ExamSettingsViewState }.observeOn(AndroidSchedulers.mainThread()).subscribe(ExamSettingsRenderer(view)))

    // Effects are delivered on the main thread, the same as rendering.
    cd.add(viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe(ExamSettingsEffectHandler(this, 1)))

    // Back (toolbar or back press) only while input is enabled.
    cd.add(
      Observable.merge(binding.toolbar.navigationClicks(), view.scrollHelper)
        .filter { ExamSettingsRenderer(view).test(Unit) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { ExamSettingsDialogHandler(this, 1).accept(Unit) }
    )

    // The click only opens the picker, and the chosen date returns through dateSubjectView into
    // examDateSource above.
    cd.add(
      binding.primaryButton.clicks()
        .map { ExamSettingsTransformer(viewModel, 0).apply(it) as DatePickerParams }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { datePickerDialogUtil.showDatePicker(it) }
    )

    // The filter parameters are built at click time from the latest state, not when the stream is
    // subscribed.
    cd.add(
      // The "2 of 3 subjects active" button opens the subject editor.
      binding.labelF.clicks()
        .map(FilterParamsMapper(viewModel))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(FilterParamsConsumer(filterBottomSheetUtil))
    )

    cd.add(
      binding.secondaryButton.clicks()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { ExamSettingsEffectHandler(this, 2).accept(Unit) }
    )

    // ExamSettingsMapper mode 0 decides the event. For example, zero subject groups with the
    // version prompt shown gives ShowSwitchExamSheet, while exactly one group gives
    // OpenQuestionSources.
    cd.add(
      binding.actionButton.clicks()
        .map { ExamSettingsMapper(viewModel, 0).apply(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ExamSettingsEffectHandler(this, 0))
    )

    // Sends a fixed event through the same handler type and mode as actionButton.
    cd.add(
      binding.tertiaryButton.clicks()
        .map<Any> { SimpleEvent.ShowLicenseCodeSheet }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ExamSettingsEffectHandler(this, 0))
    )

    cd.add(
      binding.footerButton.clicks()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { ExamSettingsDialogHandler(this, 0).accept(Unit) }
    )

    // The caller owns this disposable and must dispose it to unbind.
    return cd
  }
}
