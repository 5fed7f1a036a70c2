package app.di4

import androidx.fragment.app.FragmentManager
import app.parcel.CallAdapterHolder
import com.google.common.collect.CollectPreconditions as Checks
import app.tasks.ItemRepository
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint as ComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint as LifecycleListener
import app.multi.MultiHandler
import app.ui.ActivityInjector
import dagger.hilt.internal.GeneratedComponent as InjectorMarker
import app.provider.MapProvider
import javax.inject.Provider
import dagger.internal.DoubleCheck as Providers
import app.viewmodel.ViewModelInjector
import com.cyriro.android.launch.LaunchActivity
import app.di4.SwitchingProvider as IndexedProvider
import app.di4.ApplicationComponent as LocalDateTimeState
import app.di4.AppComponent as LazyComponent

internal class LaunchComponent(val moduleContext: LocalDateTimeState, val parentComponent: LazyComponent, val activity: LaunchActivity) : dagger.hilt.android.components.ActivityComponent, ActivityInjector, ViewModelInjector, ComponentBuilder, LifecycleListener, InjectorMarker {
  val self: LaunchComponent = this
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

  fun fragmentManager(): FragmentManager = activity.supportFragmentManager

  // Sets LaunchActivity's @Inject fields.
  override fun injectLaunchActivity(activity: LaunchActivity) {
    activity.presenter = reauthReceiver.get() as app.ui.ReauthReceiver
    activity.localBroadcastManagerWrapper = moduleContext.appContextHolder.get() as app.common.AppContextHolder
    activity.quizSubmissionDialogUtil = moduleContext.quizSubmissionDialogUtil.get() as quiz.QuizSubmissionDialogUtil
    activity.billingClientWrapper = billingClientWrapper.get() as app.common.BillingClientWrapper
  }
  override val supportFragmentManager: FragmentManager
    get() = activity.supportFragmentManager
  override val buildItemProvider: CallAdapterHolder
    get() {
      Checks.checkNonNegative(31, "expectedSize")
      val builder = ItemRepository(31, 9)
      val value = true
      // Keys are class names; each one maps to true.
      builder.put("K9.w", value)
      builder.put("L9.m", value)
      builder.put("ja.D", value)
      builder.put("v9.v", value)
      builder.put("la.A", value)
      builder.put("oa.g", value)
      builder.put("qa.j", value)
      builder.put("l9.r", value)
      builder.put("N9.E", value)
      builder.put("com.cyriro.android.review.filtersheet.c", value)
      builder.put("m9.o", value)
      builder.put("ma.G", value)
      builder.put("na.h", value)
      builder.put("Q9.u", value)
      builder.put("n9.A", value)
      builder.put("o9.w", value)
      builder.put("pa.K", value)
      builder.put("p9.r", value)
      builder.put("D9.e0", value)
      builder.put("R9.u", value)
      builder.put("F9.G", value)
      builder.put("r9.H", value)
      builder.put("q9.D", value)
      builder.put("I9.l0", value)
      builder.put("ba.e0", value)
      builder.put("U9.P", value)
      builder.put("ga.S", value)
      builder.put("V9.z", value)
      builder.put("ra.H0", value)
      builder.put("X9.z", value)
      builder.put("x9.k", value)
      val keys = builder.build()
      val keyProvider = MapProvider(0, keys)
      val handler = MultiHandler(23, moduleContext, parentComponent)
      return CallAdapterHolder(20, keyProvider, handler, false)
    }
}
