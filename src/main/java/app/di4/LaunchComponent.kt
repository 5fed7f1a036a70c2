/*
 * Wires the dependency graph for LaunchActivity, with each activity-level binding held as a
 * provider created once per activity. Each numbered provider hands its index to a
 * SwitchingProvider together with this component, and the named getters expose those providers to
 * the switch arms and to fragment code. injectLaunchActivity fills the activity's fields from
 * these providers and from the application component. Builders from this component create a
 * fragment component for each fragment and a view component for each view. A factory shared with
 * the fragments creates Hilt view models through a new view-model component for each one.
 */
package app.di4

import androidx.fragment.app.FragmentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint as ComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint as LifecycleListener
import app.ui.ActivityInjector
import dagger.hilt.internal.GeneratedComponent as InjectorMarker
import javax.inject.Provider
import dagger.internal.DoubleCheck as Providers
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint as ViewModelInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.ViewModelLifecycle
import dagger.internal.LazyClassKeyMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import android.view.View
import com.cyriro.android.launch.LaunchActivity
import app.di4.SwitchingProvider as IndexedProvider
import app.di4.ApplicationComponent as LocalDateTimeState
import app.di4.AppComponent as LazyComponent

/**
 * moduleContext is the application-level component, parentComponent is the retained component, and
 * activity is the instance this graph serves; all three are passed on to every child component
 * built here.
 */
class LaunchComponent(val moduleContext: LocalDateTimeState, val parentComponent: LazyComponent, val activity: LaunchActivity) : dagger.hilt.android.components.ActivityComponent, ActivityInjector, ViewModelInjector, ComponentBuilder, LifecycleListener, InjectorMarker {
  val self: LaunchComponent = this
  /**
   * Providers.provider (Dagger's DoubleCheck) wraps each indexed provider so that its value is
   * built on the first get() and that same object is returned afterwards. Each binding is
   * therefore a single instance per LaunchComponent, and nothing is created while these fields are
   * assigned.
   */
  val provider2: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 2, 0))
  val provider5: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 5, 0))
  val provider6: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 6, 0))
  val provider4: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 4, 0))
  val provider8: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 8, 0))
  val provider7: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 7, 0))
  val provider9: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 9, 0))
  val provider10: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 10, 0))
  val provider3: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 3, 0))
  val provider12: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 12, 0))
  val provider11: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 11, 0))
  val provider1: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 1, 0))
  val provider13: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 13, 0))
  val provider14: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 14, 0))
  val provider0: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 0, 0))
  val provider15: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 15, 0))
  val provider16: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 16, 0))
  val provider17: Provider<Any> = Providers.provider(IndexedProvider(moduleContext, self, 17, 0))
  // The activity bindings by name, as SwitchingProvider's arms read them.
  val reauthReceiver get() = provider0
  val accountDeletionPresenter get() = provider1
  val billingClientWrapper get() = provider2
  val examUpdateChecker get() = provider3
  val examSelectionFlow get() = provider4
  val examSelectionUtil get() = provider5
  val simpleDialogUtil get() = provider6
  val toastUtil get() = provider7
  val browserUtil get() = provider8
  val permissionUtilFactory get() = provider9
  val snackbarUtil get() = provider10
  val accountDeletionDependencies get() = provider11
  val deleteAccountDialogUtil get() = provider12
  val licenseCodeSheetUtil get() = provider13
  val referralInfoSubscriber get() = provider14
  val examSelectionResolver get() = provider15
  val dialogFragmentUtil get() = provider16
  val bottomSheetUtil get() = provider17
  // The same bindings under the names the fragment presenters read them by.
  val examSelectionStore get() = provider9
  val datePickerController get() = provider16
  val reminderScheduler get() = provider17
  // Each screen's navigator is the activity itself.
  val argument: LaunchActivity get() = activity

  /**
   * The support fragment manager is read from the activity on each call, so it is the manager the
   * activity currently holds.
   */
  fun fragmentManager(): FragmentManager = activity.supportFragmentManager

  // Sets LaunchActivity's @Inject fields.
  override fun injectLaunchActivity(activity: LaunchActivity) {
    // Each value comes back as Any and is cast to the field's type. If a provider's index yields a
    // different type, the cast throws ClassCastException during injection.
    activity.presenter = reauthReceiver.get() as app.ui.ReauthReceiver
    // These two come from the application component rather than this activity's providers, so the
    // activity shares them with every other user of that component.
    activity.localBroadcastManagerWrapper = moduleContext.appContextHolder.get() as app.common.AppContextHolder
    activity.quizSubmissionDialogUtil = moduleContext.quizSubmissionDialogUtil.get() as quiz.QuizSubmissionDialogUtil
    activity.billingClientWrapper = billingClientWrapper.get() as app.common.BillingClientWrapper
  }
  // Each fragment of this activity gets its own fragment component.
  override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
    // The fragment is held only between fragment() and build(); build() must come after
    // fragment(), or the !! throws NullPointerException.
    private var fragment: Fragment? = null
    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
      this.fragment = fragment
      return this
    }
    override fun build(): dagger.hilt.android.components.FragmentComponent =
      MainComponent(moduleContext, parentComponent, self, fragment!!)
  }

  // Views of this activity (the widgets of the stats tab) get the view component.
  override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
    // The view is not kept: every build() returns a new ModuleHolder made from moduleContext
    // alone, whatever view was passed.
    override fun view(view: View): ViewComponentBuilder = this
    override fun build(): dagger.hilt.android.components.ViewComponent = ModuleHolder(moduleContext)
  }

  // The Hilt view models of the app: keys are the view model class names, one per provider of
  // the view-model component (ServiceComponent), in the same order.
  override fun getHiltInternalFactoryFactory(): InternalFactoryFactory = viewModelFactoryFactory(moduleContext, parentComponent)

  companion object {
    // @JvmField exposes the array as a plain static field instead of through a getter.
    @JvmField
    val VIEW_MODEL_KEYS: Array<String> = arrayOf(
      account.details.AccountDetailsViewModel::class.java.name,
      settings.SettingsViewModel::class.java.name,
      app.veltanor.VeltaNorViewModel::class.java.name,
      chooseplan.ChoosePlanViewModel::class.java.name,
      brilenia.BrileNiaViewModel::class.java.name,
      quiz.missed.ConfigureMissedQuestionsQuizViewModel::class.java.name,
      quiz.ConfigureWeakestSubjectQuizViewModel::class.java.name,
      createaccount.CreateAccountViewModel::class.java.name,
      app.exam.ui.ExamSettingsViewModel::class.java.name,
      com.cyriro.android.review.filtersheet.FilterViewModel::class.java.name,
      belvevan.BelveVanViewModel::class.java.name,
      levelup.QuizLevelUpViewModel::class.java.name,
      resetprogress.ResetProgressViewModel::class.java.name,
      app.license.LicenseViewModel::class.java.name,
      login.LoginViewModel::class.java.name,
      app.screens.EmailVerificationViewModel::class.java.name,
      app.dralelor.DraleLorOnboardingViewModel::class.java.name,
      onboarding.OnboardingViewModel::class.java.name,
      quiz.results.QuizResultsViewModel::class.java.name,
      app.referrals.ReferralsViewModel::class.java.name,
      review.ReviewViewModel::class.java.name,
      app.zaldenix.ExamVersionSelectionViewModel::class.java.name,
      app.dispatch3.SelectExamViewModel::class.java.name,
      app.home.model.SettingsTabReducer::class.java.name,
      app.stats.StatsTabView::class.java.name,
      app.ralsaro.RalsaRoPresenter::class.java.name,
      app.home.HomeViewModel::class.java.name,
      exam.selection.ZaldeNixViewModel::class.java.name,
      takequiz.TakeQuizViewModel::class.java.name,
      app.updatepassword.PasswordStateMachine::class.java.name,
      app.verification.VerificationFailedViewModel::class.java.name,
    )

    // Shared by the activity and its fragments: each view model gets a new view-model
    // component holding its SavedStateHandle.
    @JvmStatic
    fun viewModelFactoryFactory(application: LocalDateTimeState, retained: LazyComponent): InternalFactoryFactory {
      // A LinkedHashMap keeps the keys in the array's order and maps each of the 31 class names to
      // true; a repeated name would collapse into one entry.
      val keys = LinkedHashMap<String, Boolean>()
      for (key in VIEW_MODEL_KEYS) keys[key] = true
      val builder = object : ViewModelComponentBuilder {
        // A single builder serves every view model created by this factory. savedStateHandle()
        // must run before build() for each view model, since a later call replaces the handle and
        // build() fails with NullPointerException if none was set.
        private var handle: SavedStateHandle? = null
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
          this.handle = handle
          return this
        }
        // The lifecycle is accepted but not stored, so ServiceComponent receives only the
        // application component, the retained component and the handle.
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): dagger.hilt.android.components.ViewModelComponent =
          ServiceComponent(application, retained, handle!!)
      }
      // The name-keyed map is wrapped in LazyClassKeyMap, so lookups by class are matched through
      // the class name.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), builder)
    }
  }
}
