/*
 * Builds, on request, the object behind one dependency binding, chosen by two integers fixed at
 * construction. switchId picks one of two tables: 0 selects the launch-component table, and any
 * other value selects the service-component table. id then picks the entry within that table. Each
 * get() call casts the held component to the type that table expects, pulls every constructor
 * argument from a provider or method on that component or on the application component, casts each
 * one to the parameter type, and returns the new object as Any. Several import aliases rename
 * classes, so a name in the code may stand for a class declared under another name.
 */
package app.di4

import analytics.AnalyticsTracker
import app.common.AccountDeletionDependencies
import app.common.AlarmManagerWrapper
import app.common.BillingClientWrapper
import app.common.TimePickerController as BottomSheetUtil
import app.common.BrowserUtil
import app.common.ConnectivityUtil
import app.common.CurrentDateTimeWrapper
import app.common.DeleteAccountDialogUtil
import app.common.DatePickerController as DialogFragmentUtil
import app.common.ExamSelectionResolver
import app.common.ExamUpdateChecker
import app.common.NightModeUtil
import app.common.NotificationScheduler
import app.common.PermissionUtil
import app.common.ReferralMessageManager as QueryHelper
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import app.common.TappableSpanUtil
import app.common.ContentErrorDialogHelper as ToastUtil
import app.deeplink.DeepLinkSource
import app.coroutine.QotdSource
import app.examversion.ExamVersionUpdateSource
import app.dispatch3.SelectExamViewModel
import app.exam.ui.ExamSettingsFormatter as AccountDetailsFormatter
import app.exam.ui.ExamSettingsViewModel
import app.examdate.ExamDateFormatter
import app.veltanor.DueInTextFormatter
import app.veltanor.VeltaNorViewModel
import app.zaldenix.ExamVersionSelectionViewModel
import brilenia.BrileNiaViewModel as ExamSettingsReducer
import app.text.LabelSource as TappableSpanUtilFactory
import app.sync.QuestionSelector
import app.ui.binding.AppDeps as ExamDateSource
import app.zaldenix.VersionRowMapper
import chooseplan.ChoosePlanViewModel
import text.ChoosePlanStrings
import belvevan.BelveVanViewModel
import exam.selection.SwitchExamSheetUtil as PermissionUtilFactory
import exam.selection.ZaldeNixViewModel
import support.ResourceProvider as DraleLorFormatter
import e4.NotificationModel
import app.text.LabelSource
import app.format.ReminderTimeFormatter
import app.home.HomeViewModel
import app.home.model.SettingsTabReducer
import app.home.model.SettingsTabEnvironment
import account.details.AccountDetailsViewModel
import app.homeitems.HomeItemMapper
import app.homeitems.StudyCalendarFormatter
import javax.inject.Provider as InstanceProvider
import app.license.LicenseCodeSheetUtil
import app.license.LicenseMapper
import app.license.LicenseViewModel
import app.dralelor.DraleLorOnboardingViewModel
import app.ralrotec.MissedQuestionsQuizMapper
import app.quizscreen.QuizTextFormatter
import app.referrals.ReferralInfoSubscriber
import app.referrals.ReferralsViewModel
import support.ResourceProvider as TextResourceMapper
import support.ResourceProvider
import levelup.LevelUpDependencies
import levelup.QuizLevelUpViewModel
import io.reactivex.rxjava3.core.Scheduler as BackgroundScheduler
import app.screens.EmailVerificationViewModel
import app.stats.StatsTabDeps
import app.stats.StatsTabView
import app.ralsaro.RalsaRoPresenter
import app.sync.AccountManager
import app.sync.ElkEventReporter
import app.sync.ExamDataStore
import app.sync.ExamSelectionFlow
import app.sync.OnboardingCompleter
import app.sync.PreferenceStore
import app.scores.QuizSummaryBuilder
import app.text.ResourceTextMapper
import app.sync.SetPremiumAccess
import reducer.SetExamsReducer
import settings.SettingsMapper as ThemeSettingsMapper
import settings.SettingsViewModel as ThemeSettingsViewModel
import app.ui.AccountDeletionPresenter
import launchflow.Callbacks
import app.ui.ReauthReceiver
import app.updatepassword.PasswordStateMachine
import app.verification.StateMapper
import app.verification.VerificationFailedViewModel
import quiz.WeakestSubjectRepository
import com.cyriro.android.review.filtersheet.FilterViewModel
import createaccount.CreateAccountMapper
import createaccount.CreateAccountViewModel
import login.LoginFunction
import login.LoginViewModel
import onboarding.ActionMapper
import onboarding.OnboardingViewModel
import quiz.ConfigureWeakestSubjectQuizViewModel
import quiz.missed.ConfigureMissedQuestionsQuizViewModel
import quiz.results.QuizResultsMapper
import quiz.results.QuizResultsViewModel
import resetprogress.ResetProgressViewModel
import review.ReviewItemMapper
import review.ReviewViewModel
import takequiz.QuizSubmitter
import takequiz.TakeQuizViewModel
import android.content.res.Resources
import java.time.format.DateTimeFormatter
// The components' generated names, joined to the hand-restored classes.
import app.di4.ApplicationComponent as ApplicationComponentImpl
import app.di4.LaunchComponent as ActivityComponentImpl
import app.di4.ServiceComponent as ViewModelComponentImpl

class SwitchingProvider(
            @JvmField val applicationComponent: ApplicationComponentImpl,
            @JvmField val component: Any,
            @JvmField val id: Int,
            @JvmField val switchId: Int
        ) : InstanceProvider<Any> {
            /**
             * The backticks only quote the name; this overrides javax.inject.Provider.get
             * (imported as InstanceProvider). Each call runs the selected constructor again, so
             * the returned object is new on every call. Whether its arguments are fresh or shared
             * is decided by the providers they are read from, not here. Every `as` on a provider
             * result is checked only at run time, so a provider yielding another type throws
             * ClassCastException at that argument.
             */
            override fun `get`(): Any {
                // switchId 0 serves activity-scoped bindings, any other value view-model bindings
                if (switchId == 0) {
                    // LaunchComponent is imported as ActivityComponentImpl. The cast runs before
                    // id is examined, so a mismatched component fails even for an id that would
                    // otherwise throw AssertionError.
                    val activityComponent = component as ActivityComponentImpl
                    // The when is an expression whose arms each end in a constructor call, and
                    // that object becomes phase. The ids handled here are 0 to 4 and 6 to 17. Any
                    // other id, such as 5, 18 or a negative number, reaches the else arm and
                    // throws AssertionError carrying the id.
                    val phase = when (id) {
                        0 -> {
                                  // ReauthReceiver mixes launch-scoped helpers with the
                                  // application's deep-link source and resources.
                                  // activityComponent.activity is cast to launchflow.Callbacks, so
                                  // the activity held by the launch component must implement that
                                  // interface or this arm throws ClassCastException.
                                  ReauthReceiver(
                                      activityComponent.accountDeletionPresenter.get() as
                                          AccountDeletionPresenter,
                                      activityComponent.activity as Callbacks,
                                      activityComponent.licenseCodeSheetUtil.get() as
                                          LicenseCodeSheetUtil,
                                      activityComponent.simpleDialogUtil.get() as
                                          SimpleDialogUtil,
                                      activityComponent.browserUtil.get() as BrowserUtil,
                                      activityComponent.referralInfoSubscriber.get() as
                                          ReferralInfoSubscriber,
                                      applicationComponent.deepLinkSource.get() as
                                          DeepLinkSource,
                                      applicationComponent.resources.get() as Resources
                                  )
                              }
                        1 -> {
                                  // Account, exam and onboarding services come from the
                                  // application component. Billing, update checking and deletion
                                  // dependencies come from the launch component. The scheduler is
                                  // an RxJava 3 Scheduler, imported here under the alias
                                  // BackgroundScheduler.
                                  AccountDeletionPresenter(
                                      applicationComponent.examDataStore.get() as ExamDataStore,
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.onboardingCompleter.get() as
                                          OnboardingCompleter,
                                      activityComponent.billingClientWrapper.get() as
                                          BillingClientWrapper,
                                      activityComponent.examUpdateChecker.get() as
                                          ExamUpdateChecker,
                                      activityComponent.accountDeletionDependencies.get() as
                                          AccountDeletionDependencies,
                                      applicationComponent.connectivityUtil.get() as
                                          ConnectivityUtil,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler
                                  )
                              }
                        2 -> {
                                  // The activity is passed as is, not through a provider, so the
                                  // wrapper receives whichever activity the launch component holds
                                  // at the time of the call.
                                  BillingClientWrapper(activityComponent.activity)
                              }
                        3 -> {
                                  // ToastUtil is the import alias of ContentErrorDialogHelper, and
                                  // PermissionUtilFactory is the alias of
                                  // exam.selection.SwitchExamSheetUtil. Both come from
                                  // launch-component providers, next to the snackbar helper. The
                                  // exam selection flow is read from the launch component, while
                                  // account and exam data come from the application component.
                                  ExamUpdateChecker(
                                      activityComponent.examSelectionFlow.get() as
                                          ExamSelectionFlow,
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.examDataStore.get() as
                                          ExamDataStore,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler,
                                      activityComponent.toastUtil.get() as ToastUtil,
                                      activityComponent.permissionUtilFactory.get() as
                                          PermissionUtilFactory,
                                      activityComponent.snackbarUtil.get() as SnackbarUtil,
                                      applicationComponent.resources.get() as Resources
                                  )
                              }
                        // Uses SimpleDialogUtil (id 6) from the activity, and account, exam data and the background scheduler from the
                        // application.
                        4 -> {
                                  // Resources are fetched as an argument here, the same way as in
                                  // the neighbouring arms, through a fresh get() on the
                                  // application component's provider.
                                  ExamSelectionFlow(
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.examDataStore.get() as
                                          ExamDataStore,
                                      applicationComponent.resources.get() as Resources,
                                      activityComponent.simpleDialogUtil.get() as
                                          SimpleDialogUtil,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler
                                  )
                              }
                        6 -> {
                                  // fragmentManager() is a method call, not a provider, so it is
                                  // evaluated anew on each get(). The dialog helper is tied to
                                  // whatever fragment manager the launch component reports at that
                                  // moment.
                                  SimpleDialogUtil(activityComponent.fragmentManager())
                              }
                        7 -> {
                                  // Constructs the class imported as ContentErrorDialogHelper,
                                  // using the alias ToastUtil. It receives resources, the fragment
                                  // manager, a BrowserUtil taken from the launch component, and
                                  // the analytics tracker.
                                  ToastUtil(
                                      applicationComponent.resources.get() as Resources,
                                      activityComponent.fragmentManager(),
                                      activityComponent.browserUtil.get() as BrowserUtil,
                                      applicationComponent.analyticsTracker.get() as
                                          AnalyticsTracker
                                  )
                              }
                        8 -> {
                                  // Like BillingClientWrapper and SnackbarUtil, this helper takes
                                  // the raw activity rather than the fragment manager.
                                  BrowserUtil(activityComponent.activity)
                              }
                        9 -> {
                                  // PermissionUtilFactory names
                                  // exam.selection.SwitchExamSheetUtil. The fragment manager is
                                  // its only input.
                                  PermissionUtilFactory(activityComponent.fragmentManager())
                              }
                        10 -> {
                                  // The snackbar helper is built from the activity alone. Arms 3
                                  // and 11 receive it through activityComponent.snackbarUtil
                                  // rather than building it themselves.
                                  SnackbarUtil(activityComponent.activity)
                              }
                        11 -> {
                                  // Collects the account manager, scheduler, clock wrapper,
                                  // deletion dialog helper, resources and snackbar helper into one
                                  // object. AccountDeletionPresenter reads this object from the
                                  // launch component in arm 1.
                                  AccountDeletionDependencies(
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      activityComponent.deleteAccountDialogUtil.get() as
                                          DeleteAccountDialogUtil,
                                      applicationComponent.resources.get() as Resources,
                                      activityComponent.snackbarUtil.get() as SnackbarUtil
                                  )
                              }
                        12 -> {
                                  // This is the only launch-table arm here that takes both the
                                  // activity and its fragment manager.
                                  DeleteAccountDialogUtil(
                                      activityComponent.activity,
                                      activityComponent.fragmentManager()
                                  )
                              }
                        13 -> {
                                  // The fragment manager is the license sheet helper's only input.
                                  // ReauthReceiver obtains its LicenseCodeSheetUtil through a
                                  // launch-component provider rather than from this arm directly.
                                  LicenseCodeSheetUtil(activityComponent.fragmentManager())
                              }
                        14 -> {
                                  // The fragment manager comes from the launch component and the
                                  // account manager from the application component.
                                  ReferralInfoSubscriber(
                                      activityComponent.fragmentManager(),
                                      applicationComponent.accountManager.get() as
                                          AccountManager
                                  )
                              }
                        15 -> {
                                  // Takes the same account, exam-data and scheduler inputs as
                                  // ExamSelectionFlow, plus the clock wrapper. The flow itself is
                                  // read from the launch component's provider.
                                  ExamSelectionResolver(
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      activityComponent.examSelectionFlow.get() as
                                          ExamSelectionFlow,
                                      applicationComponent.examDataStore.get() as
                                          ExamDataStore,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler
                                  )
                              }
                        16 -> {
                                  // DialogFragmentUtil is the import alias of
                                  // app.common.DatePickerController.
                                  DialogFragmentUtil(activityComponent.fragmentManager())
                              }
                        17 -> {
                                  // BottomSheetUtil is the import alias of
                                  // app.common.TimePickerController. Like arm 16, it needs only
                                  // the fragment manager.
                                  BottomSheetUtil(activityComponent.fragmentManager())
                              }
                        else -> throw AssertionError(id)
                    }
                    // phase is typed Any, so callers must cast the result back to the type they
                    // registered for this id.
                    return phase
                } else {
                    // Reached for every switchId other than 0, including negative values. The
                    // component must be a ServiceComponent, imported as ViewModelComponentImpl, or
                    // this cast throws.
                    val viewModelComponent = component as ViewModelComponentImpl
                    // Ids 0 through 30 are handled in this table. Any other id throws
                    // AssertionError with that id.
                    val phase = when (id) {
                        0 -> {
                                  // The ResourceProvider argument reads resources through
                                  // viewModelComponent.applicationComponent, while the remaining
                                  // arguments use this provider's own applicationComponent field.
                                  // These are two separate references, and nothing here checks
                                  // that they are the same object. Many arms below mix the two
                                  // paths in the same way.
                                  AccountDetailsViewModel(
                                      ResourceProvider(viewModelComponent.applicationComponent.resources.get() as
                                          Resources),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.resources.get() as Resources,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper
                                  )
                              }
                        1 -> {
                                  // Constructs settings.SettingsViewModel under the alias
                                  // ThemeSettingsViewModel, giving it a settings.SettingsMapper
                                  // built from the literal 10 together with preference, night-mode
                                  // and account services.
                                  ThemeSettingsViewModel(
                                      ThemeSettingsMapper(10),
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore,
                                      applicationComponent.nightModeUtil.get() as NightModeUtil,
                                      applicationComponent.accountManager.get() as
                                          AccountManager
                                  )
                              }
                        2 -> {
                                  // Resources are read once into this local and used only by
                                  // DueInTextFormatter. The clock wrapper is fetched twice: once
                                  // for the formatter and once as the view model's own argument.
                                  val formatterResources =
                                      viewModelComponent.applicationComponent.resources.get() as
                                          Resources
                                  // The view model takes the service component's savedStateHandle
                                  // as its last argument. That handle belongs to the service
                                  // component, not to the application component.
                                  VeltaNorViewModel(
                                      DueInTextFormatter(
                                          viewModelComponent.applicationComponent.currentDateTimeWrapper.get() as
                                              CurrentDateTimeWrapper,
                                          formatterResources
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.examDataStore.get() as
                                          ExamDataStore,
                                      applicationComponent.deepLinkSource.get() as
                                          DeepLinkSource,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler,
                                      applicationComponent.analyticsTracker.get() as
                                          AnalyticsTracker,
                                      viewModelComponent.savedStateHandle
                                  )
                              }
                        3 -> {
                                  // ChoosePlanStrings wraps resources reached through the service
                                  // component. The saved state handle is passed first, ahead of
                                  // the strings.
                                  ChoosePlanViewModel(
                                      viewModelComponent.savedStateHandle,
                                      ChoosePlanStrings(viewModelComponent.applicationComponent.resources.get() as
                                          Resources),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.analyticsTracker.get() as
                                          AnalyticsTracker,
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore,
                                      applicationComponent.examDataStore.get() as
                                          ExamDataStore
                                  )
                              }
                        // The build-your-own quiz: the subject chips' labels take the
                        // resources; account and preferences come from the application.
                        4 -> {
                                  // ExamSettingsReducer is the import alias of
                                  // brilenia.BrileNiaViewModel, and TappableSpanUtilFactory is the
                                  // alias of app.text.LabelSource. The account manager is fetched
                                  // twice: once to build the QuestionSelector and once as the view
                                  // model's own argument.
                                  ExamSettingsReducer(
                                      TappableSpanUtilFactory(viewModelComponent.applicationComponent.resources.get()
                                          as Resources),
                                      QuestionSelector(applicationComponent.accountManager.get() as
                                          AccountManager),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore
                                  )
                              }
                        5 -> {
                                  // The mapper gets its account manager through the service
                                  // component's application component, and the view model gets
                                  // another through this provider's field.
                                  ConfigureMissedQuestionsQuizViewModel(
                                      MissedQuestionsQuizMapper(
                                          viewModelComponent.applicationComponent.accountManager.get()
                                              as AccountManager
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager
                                  )
                              }
                        6 -> {
                                  // A new WeakestSubjectRepository is created on each call. It is
                                  // built from premium access, account and resources, all reached
                                  // through the service component.
                                  ConfigureWeakestSubjectQuizViewModel(
                                      WeakestSubjectRepository(
                                          viewModelComponent.applicationComponent.setPremiumAccess.get()
                                              as SetPremiumAccess,
                                          viewModelComponent.applicationComponent.accountManager.get()
                                              as AccountManager,
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.examDataStore.get() as
                                          ExamDataStore
                                  )
                              }
                        7 -> {
                                  // CreateAccountMapper is built from the literal 6. The remaining
                                  // inputs are account, onboarding and resources from the
                                  // application component.
                                  CreateAccountViewModel(
                                      CreateAccountMapper(6),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.onboardingCompleter.get() as
                                          OnboardingCompleter,
                                      applicationComponent.resources.get() as Resources
                                  )
                              }
                        8 -> {
                                  // AccountDetailsFormatter is the import alias of
                                  // app.exam.ui.ExamSettingsFormatter. The clock wrapper is
                                  // fetched twice, once for that formatter and once as the last
                                  // argument of ExamSettingsViewModel.
                                  ExamSettingsViewModel(
                                      AccountDetailsFormatter(
                                          viewModelComponent.applicationComponent.currentDateTimeWrapper.get()
                                              as CurrentDateTimeWrapper,
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.resources.get() as Resources,
                                      applicationComponent.examDataStore.get() as
                                          ExamDataStore,
                                      applicationComponent.examVersionUpdateSource.get() as ExamVersionUpdateSource,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper
                                  )
                              }
                        // NotificationModel is given both the subject chips' builder over resources
                        // and the resources themselves.
                        9 -> {
                                  // LabelSource here is the same class that arm 4 uses under the
                                  // alias TappableSpanUtilFactory. Resources are fetched twice
                                  // inside the NotificationModel expression, once for LabelSource
                                  // and once directly.
                                  FilterViewModel(
                                      viewModelComponent.savedStateHandle,
                                      NotificationModel(LabelSource(viewModelComponent.applicationComponent.resources.get()
                                          as Resources), viewModelComponent.applicationComponent.resources.get()
                                          as Resources),
                                      applicationComponent.accountManager.get() as
                                          AccountManager
                                  )
                              }
                        10 -> {
                                  // Uses the same one-argument ResourceProvider form as arm 0. It
                                  // takes only the saved state handle and that provider, with no
                                  // service from the application component.
                                  BelveVanViewModel(
                                      viewModelComponent.savedStateHandle,
                                      ResourceProvider(viewModelComponent.applicationComponent.resources.get()
                                          as Resources)
                                  )
                              }
                        // The Level Up set-up view model: its dependencies take quizLauncher().
                        11 -> {
                                  // quizLauncher() is a method on the service component, called
                                  // once here to build LevelUpDependencies. The preference store
                                  // is fetched twice, once for the dependencies and once for the
                                  // view model.
                                  QuizLevelUpViewModel(
                                      LevelUpDependencies(
                                          viewModelComponent.quizLauncher(),
                                          viewModelComponent.applicationComponent.preferenceStore.get() as
                                              PreferenceStore,
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore,
                                      viewModelComponent.savedStateHandle
                                  )
                              }
                        12 -> {
                                  // The account manager is this view model's only dependency.
                                  ResetProgressViewModel(applicationComponent.accountManager.get()
                                      as AccountManager)
                              }
                        13 -> {
                                  // LicenseMapper is built from the literal 5. The saved state
                                  // handle is passed last, after account and resources.
                                  LicenseViewModel(
                                      LicenseMapper(5),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.resources.get() as Resources,
                                      viewModelComponent.savedStateHandle
                                  )
                              }
                        14 -> {
                                  // LoginFunction is built from the literal 14. Account and
                                  // resources come from this provider's application component
                                  // field.
                                  LoginViewModel(
                                      viewModelComponent.savedStateHandle,
                                      LoginFunction(14),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.resources.get() as Resources
                                  )
                              }
                        15 -> {
                                  // TextResourceMapper is one of three import aliases of
                                  // support.ResourceProvider, alongside ResourceProvider and
                                  // DraleLorFormatter. This arm uses the two-argument constructor
                                  // with 2.
                                  EmailVerificationViewModel(
                                      viewModelComponent.savedStateHandle,
                                      TextResourceMapper(viewModelComponent.applicationComponent.resources.get()
                                          as Resources, 2),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.resources.get() as Resources
                                  )
                              }
                        16 -> {
                                  // DraleLorFormatter is again support.ResourceProvider, here in
                                  // its one-argument form, as in arms 0 and 10.
                                  DraleLorOnboardingViewModel(
                                      DraleLorFormatter(viewModelComponent.applicationComponent.resources.get()
                                          as Resources),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.examDataStore.get() as ExamDataStore
                                  )
                              }
                        // Both constructor arguments are constants, and no component services are
                        // used; SwitchingCallbackHandler(29) holds the onboarding pages.
                        17 -> {
                                  // SwitchingCallbackHandler has no import, so it resolves from
                                  // this package app.di4. A new ActionMapper and a new handler are
                                  // created on each get().
                                  OnboardingViewModel(ActionMapper(4), SwitchingCallbackHandler(29))
                              }
                        18 -> {
                                  // QuizResultsMapper draws on two service-component methods,
                                  // quizSummaryBuilder() and quizLauncher(), alongside clock and
                                  // resources. QueryHelper is the import alias of
                                  // app.common.ReferralMessageManager. The clock wrapper is
                                  // fetched twice, once for the mapper and once as the view
                                  // model's last argument.
                                  QuizResultsViewModel(
                                      viewModelComponent.savedStateHandle,
                                      QuizResultsMapper(
                                          viewModelComponent.quizSummaryBuilder(),
                                          viewModelComponent.applicationComponent.currentDateTimeWrapper.get()
                                              as CurrentDateTimeWrapper,
                                          viewModelComponent.quizLauncher(),
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.qotdSource.get() as QotdSource,
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore,
                                      applicationComponent.elkEventReporter.get() as
                                          ElkEventReporter,
                                      applicationComponent.queryHelper.get() as QueryHelper,
                                      applicationComponent.analyticsTracker.get() as
                                          AnalyticsTracker,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper
                                  )
                              }
                        19 -> {
                                  // Again support.ResourceProvider under the TextResourceMapper
                                  // alias, this time built with 0, where arm 15 passes 2.
                                  ReferralsViewModel(
                                      TextResourceMapper(viewModelComponent.applicationComponent.resources.get()
                                          as Resources, 0),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.elkEventReporter.get() as
                                          ElkEventReporter,
                                      applicationComponent.analyticsTracker.get() as
                                          AnalyticsTracker
                                  )
                              }
                        20 -> {
                                  // ReviewItemMapper takes resources, account, clock and
                                  // preferences, all reached through the service component. The
                                  // data store is passed before the account manager, so these
                                  // arguments must keep the constructor's positional order.
                                  ReviewViewModel(
                                      ReviewItemMapper(
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources,
                                          viewModelComponent.applicationComponent.accountManager.get() as
                                              AccountManager,
                                          viewModelComponent.applicationComponent.currentDateTimeWrapper.get() as
                                              CurrentDateTimeWrapper,
                                          viewModelComponent.applicationComponent.preferenceStore.get() as
                                              PreferenceStore
                                      ),
                                      applicationComponent.examDataStore.get() as ExamDataStore,
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.qotdSource.get() as QotdSource,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler
                                  )
                              }
                        // Builds the version row mapper from resources.
                        21 -> {
                                  // The saved state handle comes first and the exam data store
                                  // second, ahead of the mapper. Account and clock close the list.
                                  ExamVersionSelectionViewModel(
                                      viewModelComponent.savedStateHandle,
                                      applicationComponent.examDataStore.get() as ExamDataStore,
                                      VersionRowMapper(viewModelComponent.applicationComponent.resources.get()
                                          as Resources),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper
                                  )
                              }
                        22 -> {
                                  // SetExamsReducer is built with no arguments, so it draws
                                  // nothing from any component.
                                  SelectExamViewModel(
                                      SetExamsReducer(),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.examDataStore.get() as ExamDataStore
                                  )
                              }
                        // SettingsTabEnvironment receives a reminder formatter, a ResourceProvider built
                        // with 0, and resources. RalsaRoPresenter (id 25) builds a
                        // ResourceProvider with 1.
                        23 -> {
                                  // Besides the environment, the reducer reads account, exam data,
                                  // night mode, preferences, exam-version updates and deep links
                                  // from this provider's application component field.
                                  SettingsTabReducer(
                                      SettingsTabEnvironment(
                                          ReminderTimeFormatter(viewModelComponent.applicationComponent.resources.get()
                                              as Resources),
                                          ResourceProvider(viewModelComponent.applicationComponent.resources.get()
                                              as Resources, 0),
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.examDataStore.get() as ExamDataStore,
                                      applicationComponent.nightModeUtil.get() as NightModeUtil,
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore,
                                      applicationComponent.examVersionUpdateSource.get() as ExamVersionUpdateSource,
                                      applicationComponent.deepLinkSource.get() as
                                          DeepLinkSource
                                  )
                              }
                        24 -> {
                                  // This local named component shadows the class property
                                  // component for the rest of the arm. Here it means the service
                                  // component's application component. Code added to this arm that
                                  // needs the constructor's component must write this.component.
                                  val component = viewModelComponent.applicationComponent
                                  // Resources are read once here and reused for the two getString
                                  // calls and the resources field. The formatter and source
                                  // constructors below call resources.get() again.
                                  val resources = component.resources.get() as Resources
                                  val appPreferences = component.preferenceStore.get() as
                                      PreferenceStore
                                  // ExamDateFormatter takes resources and the literal 0.
                                  val examDateFormatter = ExamDateFormatter(
                                      component.resources.get() as Resources, 0)
                                  // This arm uses the service component's quizSummaryBuilder(),
                                  // whereas arm 28 constructs its own builder.
                                  val quizSummaryBuilder = viewModelComponent.quizSummaryBuilder()
                                  // ExamDateSource is the import alias of app.ui.binding.AppDeps.
                                  // This is its one-argument constructor, taking resources only.
                                  val examDateSource = ExamDateSource(
                                      component.resources.get() as Resources)
                                  // This is app.text.ResourceTextMapper, a different class from
                                  // the TextResourceMapper alias of support.ResourceProvider. It
                                  // is built with 1.
                                  val textMapper = ResourceTextMapper(
                                      component.resources.get() as Resources, 1)
                                  // A second AppDeps built through its three-argument constructor,
                                  // from clock, resources and account. It is stored as
                                  // dueDateSource, separate from the examDateSource built above.
                                  val dueDateSource = ExamDateSource(
                                      component.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      component.resources.get() as Resources,
                                      component.accountManager.get() as AccountManager
                                  )
                                  // StatsTabDeps is created empty and filled field by field. All
                                  // assignments below run before the StatsTabView call, so the
                                  // object is complete by the time it is handed over.
                                  val statsTabDeps = StatsTabDeps()
                                  // The same resources instance read above is stored here, so the
                                  // deps and the labels below use one resources object.
                                  statsTabDeps.resources = resources
                                  // The preference store read above is stored in the deps.
                                  // StatsTabView also receives the preference store as its own
                                  // argument, through a separate get() on this provider's field.
                                  statsTabDeps.appPreferences = appPreferences
                                  // Stores the formatter built with resources and 0.
                                  statsTabDeps.examDateFormatter = examDateFormatter
                                  // Stores the builder from the service component's
                                  // quizSummaryBuilder().
                                  statsTabDeps.quizSummaryBuilder = quizSummaryBuilder
                                  // The single-argument AppDeps goes into examDateSource.
                                  statsTabDeps.examDateSource = examDateSource
                                  // Stores the app.text.ResourceTextMapper built with 1.
                                  statsTabDeps.textMapper = textMapper
                                  // The three-argument AppDeps goes into dueDateSource, so the two
                                  // AppDeps instances must not be swapped between these fields.
                                  statsTabDeps.dueDateSource = dueDateSource
                                  // ofPattern without a locale uses the default locale. MMMM
                                  // prints the full month name, dd prints a two-digit day (so day
                                  // 7 prints as 07), and yyyy prints the year, as in month, day,
                                  // comma, year.
                                  statsTabDeps.dateFormatter =
                                      DateTimeFormatter.ofPattern("MMMM dd, yyyy")
                                  // getString resolves the text once, when this arm runs, from the
                                  // current configuration. The label does not follow a later
                                  // locale change unless the object is rebuilt. An id with no
                                  // matching string throws Resources.NotFoundException.
                                  statsTabDeps.primaryLabel = resources.getString(2132018330)
                                  // Resolved in the same way as the primary label, at build time
                                  // and through the same resources instance.
                                  statsTabDeps.secondaryLabel = resources.getString(2132018617)
                                  // Besides the deps, StatsTabView reads account, exam data,
                                  // clock, preferences and the tappable span helper from this
                                  // provider's application component field.
                                  StatsTabView(
                                      statsTabDeps,
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.examDataStore.get() as ExamDataStore,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore,
                                      applicationComponent.tappableSpanUtil.get() as
                                          TappableSpanUtil
                                  )
                              }
                        25 -> {
                                  // Uses the third AppDeps constructor, which takes resources, a
                                  // ResourceProvider built with 1, and the clock wrapper.
                                  // Notification scheduling, permissions and the alarm manager
                                  // wrapper are all read from the application component.
                                  RalsaRoPresenter(
                                      ExamDateSource(
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources,
                                          ResourceProvider(viewModelComponent.applicationComponent.resources.get()
                                              as Resources, 1),
                                          viewModelComponent.applicationComponent.currentDateTimeWrapper.get()
                                              as CurrentDateTimeWrapper
                                      ),
                                      applicationComponent.preferenceStore.get() as
                                          PreferenceStore,
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.notificationScheduler.get() as
                                          NotificationScheduler,
                                      applicationComponent.permissionUtil.get() as PermissionUtil,
                                      applicationComponent.alarmManagerWrapper.get() as
                                          AlarmManagerWrapper,
                                      applicationComponent.analyticsTracker.get() as
                                          AnalyticsTracker,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.resources.get() as Resources
                                  )
                              }
                        26 -> {
                                  // HomeItemMapper takes six inputs, five through the service
                                  // component's application component plus quizLauncher().
                                  // StudyCalendarFormatter is built over resources. QueryHelper is
                                  // the ReferralMessageManager alias.
                                  HomeViewModel(
                                      HomeItemMapper(
                                          viewModelComponent.applicationComponent.accountManager.get() as
                                              AccountManager,
                                          StudyCalendarFormatter(viewModelComponent.applicationComponent.resources.get()
                                              as Resources),
                                          viewModelComponent.applicationComponent.resources.get() as
                                              Resources,
                                          viewModelComponent.applicationComponent.currentDateTimeWrapper.get()
                                              as CurrentDateTimeWrapper,
                                          viewModelComponent.applicationComponent.setPremiumAccess.get() as
                                              SetPremiumAccess,
                                          viewModelComponent.quizLauncher()
                                      ),
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.qotdSource.get() as QotdSource,
                                      applicationComponent.examDataStore.get() as ExamDataStore,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.queryHelper.get() as QueryHelper,
                                      applicationComponent.tappableSpanUtil.get() as
                                          TappableSpanUtil
                                  )
                              }
                        // The switch-exam sheet's view model (exam.selection.ZaldeNixViewModel).
                        27 -> {
                                  // Nothing is built locally here. Every argument is a provider
                                  // result from the application component, plus the saved state
                                  // handle.
                                  ZaldeNixViewModel(
                                      applicationComponent.examDataStore.get() as ExamDataStore,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler,
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      viewModelComponent.savedStateHandle
                                  )
                              }
                        // This arm builds its own QuizSummaryBuilder instead of calling
                        // quizSummaryBuilder(), so the formatter gets a separate instance.
                        28 -> {
                                  // The saved state handle and data store are read into locals
                                  // first, so they are evaluated before the formatter is
                                  // assembled.
                                  val savedStateHandle = viewModelComponent.savedStateHandle
                                  // This data store comes from the provider's own
                                  // applicationComponent field, not from the shadowing local
                                  // declared next.
                                  val examDataStore = applicationComponent.examDataStore.get() as
                                      ExamDataStore
                                  // Shadows the class property component, as in arm 24. Only
                                  // resources are read through it in this arm.
                                  val component = viewModelComponent.applicationComponent
                                  // A new builder is created on each get() and is referenced only
                                  // by the formatter below.
                                  val quizSummaryBuilder = QuizSummaryBuilder()
                                  val formatterResources = component.resources.get() as Resources
                                  // QuizTextFormatter is built from the literal 0, with its
                                  // builder and resources filled in by the next two assignments.
                                  val quizTextFormatter = QuizTextFormatter(0)
                                  // Both property assignments run before TakeQuizViewModel is
                                  // constructed, so the formatter is fully set when it is passed
                                  // in.
                                  quizTextFormatter.quizSummaryBuilder = quizSummaryBuilder
                                  quizTextFormatter.resources = formatterResources
                                  // The quiz view model takes the submitter, qotd source, tracker,
                                  // clock and scheduler from the application component, after the
                                  // locals prepared above.
                                  TakeQuizViewModel(
                                      savedStateHandle,
                                      examDataStore,
                                      quizTextFormatter,
                                      applicationComponent.quizSubmitter.get()
                                          as QuizSubmitter,
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.qotdSource.get() as QotdSource,
                                      applicationComponent.analyticsTracker.get() as
                                          AnalyticsTracker,
                                      applicationComponent.currentDateTimeWrapper.get() as
                                          CurrentDateTimeWrapper,
                                      applicationComponent.ioScheduler.get() as
                                          BackgroundScheduler
                                  )
                              }
                        29 -> {
                                  // Takes only account and resources. No saved state handle or
                                  // service-component method is used.
                                  PasswordStateMachine(
                                      applicationComponent.accountManager.get() as
                                          AccountManager,
                                      applicationComponent.resources.get() as Resources
                                  )
                              }
                        30 -> {
                                  // StateMapper is built from the literal 3. The saved state
                                  // handle is the first argument.
                                  VerificationFailedViewModel(
                                      viewModelComponent.savedStateHandle,
                                      StateMapper(3),
                                      applicationComponent.accountManager.get() as
                                          AccountManager
                                  )
                              }
                        else -> throw AssertionError(id)
                    }
                    // As in the launch table, the value is returned as Any, and the caller casts
                    // it to the type bound to this id.
                    return phase
                }
            }
        }
