/*
 * Builds each object of the application dependency graph on demand: a ComponentFactory is tied to
 * one switchId, and get picks the matching constructor or shared value. Dependencies are not built
 * in place but fetched through the module's providerN fields and cast to the type that case N of
 * this same switch produces, so a provider number that drifts from its case ends in a
 * ClassCastException. Building AccountManager (case 0) therefore pulls eleven other bindings, and
 * RemoteApiClient alone pulls AppContextHolder and SessionState, which in turn pulls
 * ExamDataStore. Anything needing Android state takes the application Context through context().
 */
package app.di4

import android.content.res.Resources

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.DataStoreExamHolder
import analytics.IntercomWrapper
import analytics.SessionState
import app.common.AlarmManagerWrapper
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.ConnectivityUtil
import app.common.ContextCompatWrapper
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.common.NightModeUtil
import app.common.NotificationScheduler
import app.common.PermissionUtil
import app.common.ReferralMessageManager
import app.common.TappableSpanUtil
import app.coroutine.QotdSource
import app.deeplink.DeepLinkSource
import app.examversion.ExamVersionUpdateSource
import app.sync.AccountManager
import app.sync.ElkEventReporter
import app.sync.ExamDataStore
import app.sync.OnboardingCompleter
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import app.sync.SetPremiumAccess
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider as InstanceProvider
import quiz.QuizSubmissionDialogUtil
import takequiz.QuizSubmitter
import util.AdvertisingIdClientWrapper

/**
 * A provider for a single binding: module supplies the other providers and the context module, and
 * switchId is fixed at construction, so one instance always builds the same kind of object.
 */
class ComponentFactory(
    val module: ApplicationComponent,
    val switchId: Int
) : InstanceProvider<Any>
{
    // Each switchId builds one binding of the application graph.
    override fun get(): Any
    {
        // Cases 28 and 29 have no branch here, so those ids fall through to the AssertionError
        // like any other unknown value.
        when (switchId)
        {
            // Resolves every dependency through the module's providers, so each one is scoped
            // however the module defines it.
            0 -> return AccountManager((module.provider1.get() as RemoteApiClient), (module.provider5.get() as SessionStore), (module.provider4.get() as ExamDataStore), (module.provider6.get() as PreferenceStore), (module.provider7.get() as FileStorage), (module.provider12.get() as NotificationScheduler), (module.provider14.get() as CollapsibleCardStateUtil), (module.provider15.get() as CurrentDateTimeWrapper), (module.provider8.get() as AnalyticsTracker), (module.provider16.get() as AdvertisingIdClientWrapper), (module.provider17.get() as Scheduler))
            // The dependency chain here is 1 → 2 and 3, and 3 → 4, so a RemoteApiClient request
            // indirectly resolves ExamDataStore too.
            1 -> return RemoteApiClient((module.provider2.get() as AppContextHolder), (module.provider3.get() as SessionState))
            2 -> return AppContextHolder(context())
            3 -> return SessionState((module.provider4.get() as ExamDataStore))
            4 -> return ExamDataStore(context())
            5 -> return SessionStore(context())
            6 -> return PreferenceStore(context(), (module.provider4.get() as ExamDataStore))
            7 -> return FileStorage(context(), (module.provider8.get() as AnalyticsTracker), (module.provider1.get() as RemoteApiClient))
            8 -> return AnalyticsTracker((module.provider3.get() as SessionState), (module.provider9.get() as IntercomWrapper), (module.provider10.get() as CrashlyticsReporter), (module.provider11.get() as CustomerIoTracker), (module.provider6.get() as PreferenceStore))
            9 -> return IntercomWrapper()
            10 -> return CrashlyticsReporter()
            11 -> return CustomerIoTracker()
            12 -> return NotificationScheduler(context(), (module.provider13.get() as AlarmManagerWrapper))
            13 -> return AlarmManagerWrapper(context())
            14 -> return CollapsibleCardStateUtil(context())
            // Returned without a constructor call, so every request for this binding hands back
            // the same single instance; case 34 works the same way.
            15 -> return CurrentDateTimeWrapper
            16 -> return AdvertisingIdClientWrapper(context())
            // The shared io scheduler, so every consumer of this binding runs on the same pool.
            17 -> return Schedulers.io()
            18 -> return DeepLinkSource()
            // Depending on AccountManager makes this binding resolve the whole set that case 0
            // lists.
            19 -> return DataStoreExamHolder((module.provider0.get() as AccountManager), (module.provider4.get() as ExamDataStore))
            // Resources of the application, so they follow its configuration and not any
            // particular activity.
            20 ->
            {
                val resources: Resources = Contexts.getApplication(context()).resources
                return resources
            }
            21 -> return ConnectivityUtil(context())
            22 -> return TappableSpanUtil()
            23 -> return QuizSubmissionDialogUtil()
            24 -> return PermissionUtil((module.provider25.get() as ContextCompatWrapper))
            25 -> return ContextCompatWrapper(context())
            // Cases 26 to 35 that take AccountManager all reach it through provider0, so they
            // share whatever instance and scoping that provider gives.
            26 -> return OnboardingCompleter((module.provider0.get() as AccountManager))
            27 -> return ElkEventReporter((module.provider0.get() as AccountManager))
            30 -> return SetPremiumAccess((module.provider0.get() as AccountManager))
            31 -> return QotdSource((module.provider0.get() as AccountManager))
            32 -> return ExamVersionUpdateSource((module.provider0.get() as AccountManager))
            33 -> return ReferralMessageManager((module.provider0.get() as AccountManager), (module.provider15.get() as CurrentDateTimeWrapper))
            34 -> return NightModeUtil
            35 -> return QuizSubmitter((module.provider0.get() as AccountManager), (module.provider23.get() as QuizSubmissionDialogUtil))
            // A switchId outside the bindings fails loudly rather than returning null, which
            // marks a mismatch between the module and this factory.
            else -> throw AssertionError(switchId)
        }
    }

    /**
     * Called afresh in every case that needs a Context, each time asking the module's
     * applicationContextModule for the application context.
     */
    private fun context() = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
}
