/*
 * Builds the presenter, binder, adapter or helper object for one screen as a
 * javax.inject.Provider, choosing what to build by a fixed integer index. Each call to get()
 * gathers that index's dependencies from three sources: app-wide services from component,
 * screen-level services and the caller-supplied argument from module, and the current fragment
 * plus a few shared controllers from holder. Every provider result arrives typed as Any and is
 * cast to the expected type. The cast values are then passed in positional order to a constructor.
 * Indexes 11, 15 and 17 build ChoosePlanDialogController, RalroTecSheetController and
 * FilterSheetLauncher from module.fragmentManager(), the same types that other indexes read from
 * holder.
 */
package app.di4

import account.details.AccountDetailsPresenter
import accountdetails.AccountDetailsCallbacks as AccountDetailsView
import analytics.AnalyticsTracker
import analytics.DataStoreExamHolder
import android.content.res.Resources
import app.chooseplan.ui.ChoosePlanDialogController
import app.common.AlarmManagerWrapper
import app.common.BillingClientWrapper
import app.common.BrowserUtil
import app.common.DatePickerController
import app.common.ExamSelectionResolver
import app.common.PermissionUtil
import app.common.TimePickerController as ReminderScheduler
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import app.dispatch3.SelectExamAdapter
import app.dispatch3.SelectExamPresenter
import dispatch.DispatchListener as SelectExamView
import app.zaldenix.SelectExamVersionAdapter
import app.zaldenix.SelectExamVersionNavigator
import app.zaldenix.SelectExamVersionPresenter
import app.exam.ui.ExamSettingsBinder
import app.exam.ui.ExamSettingsListener
import app.filter.FilterBottomSheetBinder
import app.home.ActionMarker
import app.home.QuizSelectFragment
import app.home.StudyTabPresenter
import actionmode.ActionSetMode
import app.home.model.SettingsFragment as ActionSetQuizCount
import app.home.model.SettingsTabPresenter as ActionSetReview
import app.home.model.SettingsTabListAdapter
import app.license.LicenseCodeFragment
import app.license.LicenseCodeSheetUtil
import app.license.LicenseViewBinder
import app.ralrotec.RalroTecSheetController
import app.referrals.ReferralInfoSubscriber
import app.screens.MagicLinkSentPresenter
import screens.ScreenListener as MagicLinkSentView
import app.stats.StatsPresenter
import app.stats.StatsTabFragment
import stats.ReviewRepository as StatsView
import scrollpositions.TabScrollPositions as RalsaRoView
import app.ralsaro.RalsaRoViewModelBinder
import app.sync.ElkEventReporter
import app.sync.ExamSelectionFlow
import app.sync.OnboardingCompleter
import app.updatepassword.UpdatePasswordBinder
import updatepassword.UpdatePasswordListener as UpdatePasswordView
import app.verification.VerificationFailedFragment
import app.verification.VerificationFailedPresenter
import chooseplan.ChoosePlanView
import chooseplan.ChoosePlanCallbacks as OnboardingChoosePlanNavigator
import chooseplan.OnboardingChoosePlanPresenter
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.belvevan.BelveVanFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterSheetLauncher
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import com.cyriro.android.settings.ralsaro.RalsaRoFragment
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import brilenia.ByoConfigSheet
import brilenia.QuizSettingsPresenter
import createaccount.CreateAccountPresenter
import createaccount.CreateAccountListener as CreateAccountView
import dashboard.DashboardPresenter
import app.deeplink.DeepLinkSource
import exam.selection.ZaldeNixFragment
import exam.selection.ZaldeNixPresenter
import exam.selection.SwitchExamSheetUtil as ExamSelectionStore
import belvevan.BelveVanPresenter
import launching.LaunchListener as BelveVanView
import login.LoginBinder
import login.LoginListener as LoginView
import onboarding.Navigator
import onboarding.OnboardingPagerAdapter
import onboarding.OnboardingPresenter
import settings.SettingsBinder as AppPreferencesPresenter
import results.ResultListener as AppPreferencesView
import quiz.ConfigureWeakestSubjectQuizFragment
import quiz.ConfigureWeakestSubjectQuizPresenter
import quiz.missed.ConfigureMissedQuestionsQuizFragment
import quiz.missed.ConfigureMissedQuestionsQuizPresenter
import quiz.results.QuizResultsAction
import quiz.results.QuizResultsPresenter
import review.ReviewNavigator
import review.ReviewPresenter
import review.ReviewView
import quiz.Action
import takequiz.TakeQuizBinder

/**
 * Holds the three dependency sources and the index that picks which object get() builds. The index
 * is fixed at construction, so one instance keeps building the same kind of object. Indexes 0
 * through 33 are handled, and any other value fails only when get() is called, not when the
 * provider is created.
 */
class FragmentInjectorProvider(
    val component: ApplicationComponent,
    val module: LaunchComponent,
    val holder: MainComponent,
    val index: Int
): javax.inject.Provider<Any> {
    /**
     * Builds a new object on every call and caches nothing, so any sharing of instances must come
     * from the providers it reads. Each 'as' cast is checked at runtime, so a provider or fragment
     * of the wrong type surfaces here as a ClassCastException, unless the branch checks the type
     * itself.
     */
    override fun get(): Any {
        // The when expression is the return value: each branch ends in the constructor call whose
        // result get() hands back.
        return when(index) {
        // Index 0 builds CreateAccountPresenter. module.argument is read directly, not through
        // get(), and must implement CreateAccountView, which is the import alias for
        // createaccount.CreateAccountListener.
        0 -> {
            // The fragment is cast first, so a mismatched fragment throws before any dependency
            // provider is asked for a value.
            val fragment = (holder.fragment) as CreateAccountFragment
            val view = (module.argument as CreateAccountView)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val onboardingCompleter = (component.onboardingCompleter.get() as OnboardingCompleter)
            // ExamSelectionResolver comes from module rather than component, as it also does at
            // indexes 1, 2, 3, 6 and 8.
            val examSelectionResolver = (module.examSelectionResolver.get() as ExamSelectionResolver)
            CreateAccountPresenter(fragment, view, analyticsTracker, onboardingCompleter, examSelectionResolver)
        }
        // Index 1 builds BelveVanPresenter with the services of index 0 plus SimpleDialogUtil and
        // Resources, passed in the constructor's positional order. BelveVanView is an alias for
        // launching.LaunchListener.
        1 -> {
            val fragment = (holder.fragment) as BelveVanFragment
            val view = (module.argument as BelveVanView)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val onboardingCompleter = (component.onboardingCompleter.get() as OnboardingCompleter)
            val resources = (component.resources.get() as Resources)
            val examSelectionResolver = (module.examSelectionResolver.get() as ExamSelectionResolver)
            BelveVanPresenter(fragment, view, simpleDialogUtil, analyticsTracker, onboardingCompleter, resources, examSelectionResolver)
        }
        // Index 2 builds LoginBinder with the same dependency set as index 0, in the same order,
        // taking a LoginView argument (an alias for login.LoginListener).
        2 -> {
            val fragment = (holder.fragment) as LoginFragment
            val view = (module.argument as LoginView)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val onboardingCompleter = (component.onboardingCompleter.get() as OnboardingCompleter)
            val examSelectionResolver = (module.examSelectionResolver.get() as ExamSelectionResolver)
            LoginBinder(fragment, view, analyticsTracker, onboardingCompleter, examSelectionResolver)
        }
        // Index 3 builds MagicLinkSentPresenter, which is the only entry among indexes 0 to 10
        // that also receives DeepLinkSource.
        3 -> {
            val fragment = (holder.fragment) as MagicLinkSentFragment
            val view = (module.argument as MagicLinkSentView)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val onboardingCompleter = (component.onboardingCompleter.get() as OnboardingCompleter)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            val resources = (component.resources.get() as Resources)
            val examSelectionResolver = (module.examSelectionResolver.get() as ExamSelectionResolver)
            val deepLinkSource = (component.deepLinkSource.get() as DeepLinkSource)
            MagicLinkSentPresenter(fragment, view, analyticsTracker, onboardingCompleter, snackbarUtil, resources, examSelectionResolver, deepLinkSource)
        }
        // Index 4 builds OnboardingPresenter. Here module.argument is expected to be an
        // onboarding.Navigator rather than a view interface.
        4 -> {
            val fragment = (holder.fragment) as OnboardingFragment
            val navigator = (module.argument as Navigator)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            OnboardingPresenter(fragment, navigator, analyticsTracker)
        }
        5 -> {
            // Index 5 reads nothing from the three sources. The SwitchingCallbackHandler is
            // created here with the fixed argument 29, so each adapter built gets its own handler
            // instance.
            val switchingCallbackHandler = SwitchingCallbackHandler(29)
            OnboardingPagerAdapter(switchingCallbackHandler)
        }
        6 -> {
            // Index 6 uses as? instead of a plain cast. A mismatched fragment becomes a
            // RuntimeException whose message ends with the actual fragment's javaClass, instead of
            // a bare ClassCastException.
            val fragment = (holder.fragment) as? SelectExamFragment ?: throw RuntimeException("Tried to inject a SelectExamView from an incompatible Fragment: " + holder.fragment.javaClass)
            val view = (module.argument as SelectExamView)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val onboardingCompleter = (component.onboardingCompleter.get() as OnboardingCompleter)
            val resources = (component.resources.get() as Resources)
            val examSelectionResolver = (module.examSelectionResolver.get() as ExamSelectionResolver)
            SelectExamPresenter(fragment, view, simpleDialogUtil, analyticsTracker, onboardingCompleter, resources, examSelectionResolver)
        }
        // Indexes 7, 9 and 20 build adapters with no injected dependencies, so each get() returns
        // a fresh, independent adapter.
        7 -> {
            SelectExamAdapter()
        }
        8 -> {
            // Index 8 handles a mismatched fragment the same way as index 6. Its argument is a
            // SelectExamVersionNavigator rather than a view.
            val fragment = (holder.fragment) as? SelectExamVersionFragment ?: throw RuntimeException("Tried to inject a SelectExamVersionView from an incompatible Fragment: " + holder.fragment.javaClass)
            val navigator = (module.argument as SelectExamVersionNavigator)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val onboardingCompleter = (component.onboardingCompleter.get() as OnboardingCompleter)
            val resources = (component.resources.get() as Resources)
            val examSelectionResolver = (module.examSelectionResolver.get() as ExamSelectionResolver)
            SelectExamVersionPresenter(fragment, navigator, simpleDialogUtil, analyticsTracker, onboardingCompleter, resources, examSelectionResolver)
        }
        9 -> {
            SelectExamVersionAdapter()
        }
        10 -> {
            val fragment = (holder.fragment)
            // Index 10 accepts any fragment that implements ChoosePlanView, not one specific
            // fragment class. After the 'is' check, Kotlin smart-casts fragment, so the presenter
            // receives it typed as ChoosePlanView. A mismatch throws IllegalArgumentException
            // naming the fragment's Kotlin class.
            if (fragment !is ChoosePlanView) throw IllegalArgumentException("Cannot inject a ChoosePlanView from class ${fragment::class}")
            // ChoosePlanCallbacks is imported here under the alias OnboardingChoosePlanNavigator,
            // so module.argument must implement chooseplan.ChoosePlanCallbacks.
            val navigator = (module.argument as OnboardingChoosePlanNavigator)
            val billingClientWrapper = (module.billingClientWrapper.get() as BillingClientWrapper)
            val browserUtil = (module.browserUtil.get() as BrowserUtil)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            // ChoosePlanDialogController is read from holder's provider rather than built inline.
            // Indexes 19, 28, 29, 30 and 33 read the same provider.
            val choosePlanDialogController = (holder.choosePlanDialogController.get() as ChoosePlanDialogController)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val onboardingCompleter = (component.onboardingCompleter.get() as OnboardingCompleter)
            val resources = (component.resources.get() as Resources)
            OnboardingChoosePlanPresenter(fragment, navigator, billingClientWrapper, browserUtil, simpleDialogUtil, choosePlanDialogController, analyticsTracker, onboardingCompleter, resources)
        }
        11 -> {
            // Index 11 gets its FragmentManager from module.fragmentManager(). That is a direct
            // function call, not a provider, and it runs again on each get().
            val fragmentManager = (module.fragmentManager())
            val billingClientWrapper = (module.billingClientWrapper.get() as BillingClientWrapper)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val resources = (component.resources.get() as Resources)
            ChoosePlanDialogController(fragmentManager, billingClientWrapper, simpleDialogUtil, resources)
        }
        12 -> {
            // Index 12 builds VerificationFailedPresenter. It reads no module.argument, only
            // billing, analytics and snackbar services.
            val fragment = (holder.fragment as VerificationFailedFragment)
            val billingClientWrapper = (module.billingClientWrapper.get() as BillingClientWrapper)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            VerificationFailedPresenter(fragment, billingClientWrapper, analyticsTracker, snackbarUtil)
        }
        13 -> {
            // Index 13 builds the dashboard presenter, which needs only the fragment and
            // DeepLinkSource.
            val fragment = (holder.fragment) as DashboardFragment
            val deepLinkSource = (component.deepLinkSource.get() as DeepLinkSource)
            DashboardPresenter(fragment, deepLinkSource)
        }
        14 -> {
            val fragment = (holder.fragment as QuizResultsFragment)
            // Index 14 requires module.argument to be a QuizResultsAction.
            val action = (module.argument as QuizResultsAction)
            val referralInfoSubscriber = (module.referralInfoSubscriber.get() as ReferralInfoSubscriber)
            // RalroTecSheetController comes from holder's provider, the same one index 29 reads.
            val ralroTecSheetController = (holder.ralroTecSheetController.get() as RalroTecSheetController)
            QuizResultsPresenter(fragment, action, referralInfoSubscriber, ralroTecSheetController)
        }
        15 -> {
            // Indexes 15 and 17 each wrap module.fragmentManager() in a new helper, the same way
            // index 11 does.
            val fragmentManager = (module.fragmentManager())
            RalroTecSheetController(fragmentManager)
        }
        16 -> {
            // Index 16 casts to the ReviewView interface, so any fragment implementing it is
            // accepted. Any other type fails with ClassCastException.
            val reviewView = (holder.fragment as ReviewView)
            val navigator = (module.argument as ReviewNavigator)
            // holder.filterSheetLauncher is also read by index 23.
            val filterSheetLauncher = (holder.filterSheetLauncher.get() as FilterSheetLauncher)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            ReviewPresenter(reviewView, navigator, filterSheetLauncher, analyticsTracker)
        }
        17 -> {
            val fragmentManager = (module.fragmentManager())
            FilterSheetLauncher(fragmentManager)
        }
        18 -> {
            // Index 18 builds FilterBottomSheetBinder from only the fragment and SnackbarUtil; no
            // argument is read.
            val fragment = (holder.fragment as FilterBottomSheetFragment)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            FilterBottomSheetBinder(fragment, snackbarUtil)
        }
        19 -> {
            // Index 19 uses import aliases. ActionSetQuizCount is app.home.model.SettingsFragment
            // and ActionSetReview is SettingsTabPresenter, so this builds a SettingsTabPresenter
            // for a SettingsFragment, with an ActionSetMode argument.
            val actionSetQuizCount = (holder.fragment as ActionSetQuizCount)
            val action = (module.argument as ActionSetMode)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val browserUtil = (module.browserUtil.get() as BrowserUtil)
            val choosePlanDialogController = (holder.choosePlanDialogController.get() as ChoosePlanDialogController)
            // ExamSelectionStore is an alias for exam.selection.SwitchExamSheetUtil, read from
            // module. Index 23 uses the same provider.
            val examSelectionStore = (module.examSelectionStore.get() as ExamSelectionStore)
            ActionSetReview(actionSetQuizCount, action, analyticsTracker, browserUtil, choosePlanDialogController, examSelectionStore)
        }
        20 -> {
            SettingsTabListAdapter()
        }
        21 -> {
            val fragment = (holder.fragment as AccountDetailsFragment)
            // Index 21 builds AccountDetailsPresenter. AccountDetailsView is an alias for
            // accountdetails.AccountDetailsCallbacks.
            val view = (module.argument as AccountDetailsView)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val browserUtil = (module.browserUtil.get() as BrowserUtil)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val resources = (component.resources.get() as Resources)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            AccountDetailsPresenter(fragment, view, simpleDialogUtil, browserUtil, analyticsTracker, resources, snackbarUtil)
        }
        22 -> {
            // Index 22 also uses aliases. AppPreferencesPresenter is settings.SettingsBinder and
            // AppPreferencesView is results.ResultListener.
            val fragment = (holder.fragment) as AppPreferencesFragment
            val view = (module.argument as AppPreferencesView)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            AppPreferencesPresenter(fragment, view, snackbarUtil)
        }
        23 -> {
            // Index 23 passes eleven arguments drawn from all three sources. They must match
            // ExamSettingsBinder's declared positional order, because only their types keep a
            // swapped pair from compiling.
            val fragment = (holder.fragment as ExamSettingsFragment)
            val listener = (module.argument as ExamSettingsListener)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            val datePickerController = (module.datePickerController.get() as DatePickerController)
            val filterSheetLauncher = (holder.filterSheetLauncher.get() as FilterSheetLauncher)
            val licenseCodeSheetUtil = (module.licenseCodeSheetUtil.get() as LicenseCodeSheetUtil)
            val examSelectionStore = (module.examSelectionStore.get() as ExamSelectionStore)
            val browserUtil = (module.browserUtil.get() as BrowserUtil)
            val resources = (component.resources.get() as Resources)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            ExamSettingsBinder(fragment, listener, simpleDialogUtil, snackbarUtil, datePickerController, filterSheetLauncher, licenseCodeSheetUtil, examSelectionStore, browserUtil, resources, analyticsTracker)
        }
        24 -> {
            // Index 24 builds LicenseViewBinder from only the fragment and SnackbarUtil.
            val fragment = (holder.fragment as LicenseCodeFragment)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            LicenseViewBinder(fragment, snackbarUtil)
        }
        25 -> {
            val fragment = (holder.fragment as RalsaRoFragment)
            // In index 25, RalsaRoView is an alias for scrollpositions.TabScrollPositions and
            // ReminderScheduler is an alias for app.common.TimePickerController. PermissionUtil
            // and AlarmManagerWrapper come from component, while the other services come from
            // module.
            val view = (module.argument as RalsaRoView)
            val reminderScheduler = (module.reminderScheduler.get() as ReminderScheduler)
            val datePickerController = (module.datePickerController.get() as DatePickerController)
            val permissionUtil = (component.permissionUtil.get() as PermissionUtil)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            val alarmManagerWrapper = (component.alarmManagerWrapper.get() as AlarmManagerWrapper)
            RalsaRoViewModelBinder(fragment, view, reminderScheduler, datePickerController, permissionUtil, snackbarUtil, alarmManagerWrapper)
        }
        26 -> {
            // Unlike most presenters, ZaldeNixPresenter gets no module.argument. Its screen
            // state comes from ExamSelectionFlow instead.
            val selectExamFragment = (holder.fragment as ZaldeNixFragment)
            // ExamSelectionFlow is read from module and is used by no other index.
            val examSelectionFlow = (module.examSelectionFlow.get() as ExamSelectionFlow)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val resources = (component.resources.get() as Resources)
            ZaldeNixPresenter(selectExamFragment, examSelectionFlow, snackbarUtil, simpleDialogUtil, analyticsTracker, resources)
        }
        27 -> {
            val fragment = (holder.fragment as UpdatePasswordFragment)
            // Index 27 requires module.argument to implement UpdatePasswordView, an alias for
            // updatepassword.UpdatePasswordListener.
            val view = (module.argument as UpdatePasswordView)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val resources = (component.resources.get() as Resources)
            val snackbarUtil = (module.snackbarUtil.get() as SnackbarUtil)
            UpdatePasswordBinder(fragment, view, simpleDialogUtil, resources, snackbarUtil)
        }
        28 -> {
            val fragment = (holder.fragment as StatsTabFragment)
            // In index 28, StatsView is an alias for stats.ReviewRepository, and the argument is
            // cast to it before being passed second to StatsPresenter.
            val view = (module.argument as StatsView)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val resources = (component.resources.get() as Resources)
            val datePickerController = (module.datePickerController.get() as DatePickerController)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val choosePlanDialogController = (holder.choosePlanDialogController.get() as ChoosePlanDialogController)
            val browserUtil = (module.browserUtil.get() as BrowserUtil)
            StatsPresenter(fragment, view, analyticsTracker, resources, datePickerController, simpleDialogUtil, choosePlanDialogController, browserUtil)
        }
        29 -> {
            // Index 29 builds StudyTabPresenter with twelve arguments, the most of any index. They
            // include both holder-owned controllers and DataStoreExamHolder and ElkEventReporter
            // from component, neither of which any other index uses.
            val fragment = (holder.fragment as QuizSelectFragment)
            val action = (module.argument as ActionMarker)
            val ralroTecSheetController = (holder.ralroTecSheetController.get() as RalroTecSheetController)
            val choosePlanDialogController = (holder.choosePlanDialogController.get() as ChoosePlanDialogController)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val referralInfoSubscriber = (module.referralInfoSubscriber.get() as ReferralInfoSubscriber)
            val dataStoreExamHolder = (component.dataStoreExamHolder.get() as DataStoreExamHolder)
            val resources = (component.resources.get() as Resources)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            val elkEventReporter = (component.elkEventReporter.get() as ElkEventReporter)
            val browserUtil = (module.browserUtil.get() as BrowserUtil)
            val deepLinkSource = (component.deepLinkSource.get() as DeepLinkSource)
            StudyTabPresenter(fragment, action, ralroTecSheetController, choosePlanDialogController, simpleDialogUtil, referralInfoSubscriber, dataStoreExamHolder, resources, analyticsTracker, elkEventReporter, browserUtil, deepLinkSource)
        }
        30 -> {
            // Index 30 requires the fragment to be a ByoConfigSheet and adds only the
            // ChoosePlanDialogController from holder.
            val byoConfigSheet = (holder.fragment as ByoConfigSheet)
            val choosePlanDialogController = (holder.choosePlanDialogController.get() as ChoosePlanDialogController)
            QuizSettingsPresenter(byoConfigSheet, choosePlanDialogController)
        }
        31 -> {
            // Indexes 31 and 32 pass only the fragment, with no services and no argument.
            val fragment = (holder.fragment as ConfigureMissedQuestionsQuizFragment)
            ConfigureMissedQuestionsQuizPresenter(fragment)
        }
        32 -> {
            val fragment = (holder.fragment as ConfigureWeakestSubjectQuizFragment)
            ConfigureWeakestSubjectQuizPresenter(fragment)
        }
        33 -> {
            val fragment = holder.fragment as TakeQuizFragment
            // Index 33 expects a quiz.Action argument, which is a different type from the
            // QuizResultsAction read at index 14.
            val action = (module.argument as Action)
            val simpleDialogUtil = (module.simpleDialogUtil.get() as SimpleDialogUtil)
            val choosePlanDialogController = (holder.choosePlanDialogController.get() as ChoosePlanDialogController)
            val resources = (component.resources.get() as Resources)
            val analyticsTracker = (component.analyticsTracker.get() as AnalyticsTracker)
            TakeQuizBinder(fragment, action, simpleDialogUtil, choosePlanDialogController, resources, analyticsTracker)
        }
        else -> throw AssertionError(index)
        }
    }
}
