package app.exam.ui

import analytics.AnalyticsTracker
import android.content.res.Resources
import app.ui.binding.ProgressDetailBinding
import base.Presenter
import com.cyriro.android.review.filtersheet.FilterSheetLauncher
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import dispatch.DispatchConsumer
import dispatch.DispatchHandler
import app.license.LicenseCodeSheetUtil
import switchexam.SwitchExamSheetUtil
import app.common.BrowserUtil
import app.common.DatePickerController
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable as IterableSource
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil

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
   * Wires every view input and model stream; each observer is added to the returned container so
   * the caller can dispose all of them together.
   */
  override fun bind(viewModel: ExamSettingsViewModel): Zb.a_2 {
    val cd = Zb.a_2(0)
    val clicks = simpleDialogUtil.clicks(2131362261)
    val dateSubjectView = datePickerDialogUtil.dateSubjectView
    val selectedExamData = viewModel.selectedExamData
    val datastore = viewModel.datastore

    // Combines the exam metadata stream with the object id stream so the model refreshes when
    // either changes.
    val refreshModelStream = Yb.e_2.b(
      selectedExamData.examMetadataStream,
      datastore.objectIdStream,
      ActionSetTheme.COMBINE_EXAM_METADATA
    )

    val availableExamsSource = datastore.availableExams
      .j(ActionSetTheme.FROM_AVAILABLE_EXAMS)

    val showDatePickerSource = datastore.currentDateTimeWrapper
      .j(ActionSetTheme.FROM_CURRENT_DATE_TIME)

    val showSwitchExamSheetSource = clicks.t(
      ActionSetQuizCount(
        viewModel
      )
    ).j(ActionSetTheme.FROM_SWITCH_EXAM)

    val showInputCodeDialogSource = dateSubjectView.t(ExamSettingsMapper(viewModel, 1))
      .j(ActionSetTheme.EXAM_DATE_RESULT)

    val showFilterSheetSource = viewModel.examVersionUpdateSource.updates.j(
      ActionSetTheme.FROM_EXAM_VERSION_UPDATE
    )

    val showOtherExamsDialogSource = Yb.e_2.b(
      datastore.userSource,
      selectedExamData.examMetadataStream,
      ActionSetTheme.COMBINE_USER_METADATA
    ).j(ActionSetTheme.FROM_USER_METADATA)

    // All action sources are merged into one stream feeding the state reducer; the order of this
    // list is the order the sources are subscribed in.
    val actionStream = IterableSource(
      10,
      listOf<Yb.e_2>(
        refreshModelStream,
        availableExamsSource,
        showDatePickerSource,
        showSwitchExamSheetSource,
        showInputCodeDialogSource,
        showFilterSheetSource,
        showOtherExamsDialogSource
      )
    )

    val identity = dc.b_2.a
    // Int.MAX_VALUE as concurrency lets every source stay subscribed at once instead of queueing
    // behind one another.
    val viewModelStream = actionStream.g(identity, Int.MAX_VALUE)
      .v(
        viewModel.initialState,
        ExamSettingsTransformer(viewModel, 1)
      )
    val stateObserver = fc.f_2(
      ActionSetQuizCount(
        viewModel
      )
    )
    // Any subscription failure other than a NullPointerException is rethrown wrapped in one
    try {
      // Subscription failures other than NullPointerException are rethrown wrapped, so callers
      // only see that one exception type.
      viewModelStream.r(jc.l(stateObserver, identity, dc.b_2.f))
    } catch (e: NullPointerException) {
      throw e
    } catch (e: Throwable) {
      throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
    }
    // Added only after subscribing succeeded; if it throws, nothing is added to the container.
    cd.a(stateObserver)

    // State, effects and UI clicks are observed on the same scheduler from Xb.c_2.a(), keeping
    // rendering off other threads.
    val stateSource = viewModel.states.n(Xb.c_2.a())
    val renderObserver = fc.f_2(ExamSettingsRenderer(view))
    stateSource.r(renderObserver)
    cd.a(renderObserver)

    val effectSource = viewModel.effects.n(Xb.c_2.a())
    val effectObserver = fc.f_2(ExamSettingsEffectHandler(this, 1))
    effectSource.r(effectObserver)
    cd.a(effectObserver)

    val toolbarSource = Yb.e_2.k(
      com.bumptech.glide.d_2.r((view.binding!! as ProgressDetailBinding).toolbar),
      view.scrollHelper
    ).f(ExamSettingsRenderer(view))
      .n(Xb.c_2.a())
    val toolbarObserver = fc.f_2(ExamSettingsDialogHandler(this, 1))
    toolbarSource.r(toolbarObserver)
    cd.a(toolbarObserver)

    val primaryButtonSource = com.bumptech.glide.c_2.i((view.binding!! as ProgressDetailBinding).primaryButton)
      .j(ExamSettingsTransformer(viewModel, 0))
      .n(Xb.c_2.a())
    val primaryButtonObserver = fc.f_2(DispatchConsumer(21, datePickerDialogUtil))
    primaryButtonSource.r(primaryButtonObserver)
    cd.a(primaryButtonObserver)

    val appBarSource = com.bumptech.glide.c_2.i((view.binding!! as ProgressDetailBinding).appBar)
      .j(FilterParamsMapper(viewModel))
      .n(Xb.c_2.a())
    val appBarObserver = fc.f_2(FilterParamsConsumer(filterBottomSheetUtil))
    appBarSource.r(appBarObserver)
    cd.a(appBarObserver)

    val secondaryButtonSource = com.bumptech.glide.c_2.i((view.binding!! as ProgressDetailBinding).secondaryButton)
      .n(Xb.c_2.a())
    val secondaryButtonObserver = fc.f_2(ExamSettingsEffectHandler(this, 2))
    secondaryButtonSource.r(secondaryButtonObserver)
    cd.a(secondaryButtonObserver)

    val actionButtonSource = com.bumptech.glide.c_2.i((view.binding!! as ProgressDetailBinding).actionButton)
      .j(ExamSettingsMapper(viewModel, 0))
      .n(Xb.c_2.a())
    val actionButtonObserver = fc.f_2(ExamSettingsEffectHandler(this, 0))
    actionButtonSource.r(actionButtonObserver)
    cd.a(actionButtonObserver)

    val footerButtonSource = com.bumptech.glide.c_2.i((view.binding!! as ProgressDetailBinding).footerButton)
      .n(Xb.c_2.a())
    val footerButtonObserver = fc.f_2(ExamSettingsDialogHandler(this, 0))
    footerButtonSource.r(footerButtonObserver)
    cd.a(footerButtonObserver)

    // This click source uses a different id from the switch-exam clicks created at the start of
    // bind.
    val dialogClicks = simpleDialogUtil.clicks(2131362259)
    val dialogObserver = fc.f_2(DispatchHandler(28, this))
    dialogClicks.r(dialogObserver)
    cd.a(dialogObserver)

    return cd
  }
}
