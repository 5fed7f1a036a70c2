package app.di4

import android.content.res.Resources

import app.cache.AnswerCache
import app.cache.CacheManager
import app.cache.CacheRefresher
import app.cache.PreferenceCache
import app.cache.ProgressCache
import app.cache.QuestionCache
import app.cache.RemoteCache
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory as RetrofitCallAdapterDelegate
import retrofit2.converter.moshi.MoshiConverterFactory as RetrofitConverterFactory
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher
import kotlinx.coroutines.Dispatchers as DispatcherPool
import app.execution.ExecutionContext
import kotlinx.serialization.json.JsonBuilder as MoshiBuilder
import okhttp3.OkHttpClient as HttpClient
import javax.inject.Provider as InstanceProvider
import app.interceptor.RetryInterceptor
import dagger.hilt.android.internal.Contexts as NavControllerFinder
import app.platform.AssetLoader
import app.platform.DeviceInfo
import app.platform.DeviceInfoReporter
import app.platform.EventDispatcher
import app.platform.FeatureFlags
import app.platform.LocalStore
import app.platform.NetworkMonitor
import app.platform.ProgressTracker
import app.platform.SessionManager
import app.platform.SettingsManager
import app.platform.SettingsStorage
import app.platform.TextFormatter
import app.platform.TimeSource
import takequiz.QuizSubmitter
import app.quiz.QuizTimer
import app.repository.AccountStore
import app.sync.ApiCallAdapterFactory
import app.repository.ContentRepository
import app.common.FileStorage
import app.repository.RemoteApi
import app.repository.RemoteService
import app.repository.RepositoryWatcher
import app.repository.StudyRepository
import app.repository.SyncCoordinator
import app.repository.UserDataLoader
import app.repository.UserPreferences
import kotlinx.serialization.json.Json as SerializationFormat
import app.stats.ExamStatsSource
import app.stats.StatsCalculator
import app.stats.StatsReporter
import dagger.internal.Preconditions as ButtonUtils

import com.google.firebase.messaging.r

import java.util.ArrayList

class ComponentFactory(
    val module: ApplicationComponent,
    val switchId: Int
) : InstanceProvider<Any>
{
    // Each switchId builds one binding of the application graph.
    override fun get(): Any
    {
        when (switchId)
        {
            // Resolves every dependency through the module's providers, so each one is scoped
            // however the module defines it, and only this binding decides whether StudyRepository
            // itself is shared.
            0 -> return StudyRepository((module.contentRepositoryProvider.get() as ContentRepository), (module.fileStorageProvider.get() as FileStorage), (module.userPreferencesProvider.get() as UserPreferences), (module.accountStoreProvider.get() as AccountStore), (module.sessionManagerProvider.get() as SessionManager), (module.settingsManagerProvider.get() as SettingsManager), (module.networkMonitorProvider.get() as NetworkMonitor), (module.featureFlagsProvider.get() as FeatureFlags), (module.cacheManagerProvider.get() as CacheManager), (module.assetLoaderProvider.get() as AssetLoader), (module.executionContextProvider.get() as ExecutionContext))
            1 -> return ContentRepository((module.localStoreProvider.get() as LocalStore), (module.preferenceCacheProvider.get() as PreferenceCache))
            2 ->
            {
                // The application context is used, not an activity context, so objects built here
                // can outlive any single screen without holding on to it.
                val context = module.applicationContextModule.applicationContext
                // Throws if the context was not provided, so construction fails right here instead
                // of passing null into the built object.
                ButtonUtils.checkProvided(context)
                return LocalStore(context)
            }
            3 -> return PreferenceCache((module.userPreferencesProvider.get() as UserPreferences))
            4 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return UserPreferences(context)
            }
            5 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return FileStorage(context)
            }
            6 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return AccountStore(context, (module.userPreferencesProvider.get() as UserPreferences))
            }
            7 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return SessionManager(context, (module.cacheManagerProvider.get() as CacheManager), (module.contentRepositoryProvider.get() as ContentRepository))
            }
            // Pulls four caches and AccountStore, so switching any of them to a new instance per
            // call gives CacheManager a copy that other consumers do not see.
            8 -> return CacheManager((module.preferenceCacheProvider.get() as PreferenceCache), (module.questionCacheProvider.get() as QuestionCache), (module.answerCacheProvider.get() as AnswerCache), (module.progressCacheProvider.get() as ProgressCache), (module.accountStoreProvider.get() as AccountStore))
            9 -> return QuestionCache()
            10 -> return AnswerCache()
            11 -> return ProgressCache()
            12 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return SettingsManager(context, (module.settingsStorageProvider.get() as SettingsStorage))
            }
            13 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return SettingsStorage(context)
            }
            14 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return NetworkMonitor(context)
            }
            15 -> return FeatureFlags()
            16 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return AssetLoader(context)
            }
            17 ->
            {
                // Returns the shared io dispatcher from DispatcherPool instead of creating one, so
                // every consumer of this binding runs on the same pool.
                val dispatcher: TaskDispatcher = DispatcherPool.io
                return dispatcher
            }
            18 -> return EventDispatcher()
            19 -> return UserDataLoader((module.studyRepositoryProvider.get() as StudyRepository), (module.userPreferencesProvider.get() as UserPreferences))
            20 ->
            {
                // Resources come from the context resolved from the application context, so they
                // follow that context's configuration and not any particular activity.
                val context = NavControllerFinder.resolveContext(module.applicationContextModule.applicationContext)
                ButtonUtils.checkProvided(context)
                val resources: Resources = context.resources
                return resources
            }
            21 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return TextFormatter(context)
            }
            22 -> return StatsCalculator()
            23 -> return QuizTimer()
            24 -> return DeviceInfoReporter((module.deviceInfoProvider.get() as DeviceInfo))
            25 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return DeviceInfo(context)
            }
            26 -> return CacheRefresher((module.studyRepositoryProvider.get() as StudyRepository), (module.userPreferencesProvider.get() as UserPreferences))
            27 -> return SyncCoordinator((module.remoteCacheProvider.get() as RemoteCache), (module.studyRepositoryProvider.get() as StudyRepository), (module.userPreferencesProvider.get() as UserPreferences))
            28 -> return RemoteCache((module.remoteServiceProvider.get() as RemoteService))
            29 ->
            {
                // Builds the whole HTTP stack inline, so every call to this binding creates a new
                // client and API instance unless the module caches the result.
                val instance = RemoteService()
                val build = com.google.firebase.messaging.n_2(5)
                // The retry interceptor is added to the builder before the client is built, so
                // every request made through the client passes through it.
                val retryInterceptor = RetryInterceptor(build)
                val clientBuilder = HttpClient().newBuilder()
                clientBuilder.interceptors.add(retryInterceptor)
                // The client is made from the builder holding the interceptor; a client built from
                // a fresh builder would skip retries.
                val okHttpClient = HttpClient(clientBuilder)
                val formatConfig = MoshiBuilder(1)
                val format = SerializationFormat(formatConfig)
                val moshiConverterFactory = RetrofitConverterFactory(1, format)
                val callAdapterDelegate = RetrofitCallAdapterDelegate(1)
                val rxJava3CallAdapterFactory = ApiCallAdapterFactory(0, callAdapterDelegate)
                val retrofitBuilder = r(14)
                retrofitBuilder.x("https://transport.quizhost.example/")
                // The converter and call adapter must be registered before y() builds the
                // instance, since later changes to the builder do not reach it.
                retrofitBuilder.C = okHttpClient
                retrofitBuilder.v(moshiConverterFactory)
                (retrofitBuilder.F as ArrayList<Any>).add(rxJava3CallAdapterFactory)
                val retrofit = retrofitBuilder.y()
                val api = retrofit.b(RemoteApi::class.java)
                // The api field is set after construction, so RemoteService cannot use it from
                // inside its own constructor.
                instance.api = api as RemoteApi
                return instance
            }
            30 -> return RepositoryWatcher((module.studyRepositoryProvider.get() as StudyRepository))
            31 ->
            {
                val userPreferences = module.userPreferencesProvider.get() as UserPreferences
                val studyRepository = module.studyRepositoryProvider.get() as StudyRepository
                return ExamStatsSource(studyRepository, userPreferences)
            }
            32 ->
            {
                val context = module.applicationContextModule.applicationContext
                ButtonUtils.checkProvided(context)
                return StatsReporter(context, (module.studyRepositoryProvider.get() as StudyRepository), (module.featureFlagsProvider.get() as FeatureFlags))
            }
            33 -> return ProgressTracker((module.studyRepositoryProvider.get() as StudyRepository), (module.featureFlagsProvider.get() as FeatureFlags))
            34 -> return TimeSource()
            // A switchId outside 0..35 fails loudly rather than returning null, which marks a
            // mismatch between the module and this factory.
            35 -> return QuizSubmitter((module.studyRepositoryProvider.get() as StudyRepository), (module.quizTimerProvider.get() as QuizTimer))
            else -> throw AssertionError(switchId)
        }
    }
}
