package com.cyriro.android.launch

import navextras.NavigationExtras

import launchflow.Callbacks
import launchflow.ContextAvailableListener
import app.ui.ErrorDialogConsumer
import app.ui.InsetPaddingListener
import app.ui.ReauthReceiver

import quiz.results.QuizResultsAction

import review.ReviewNavigator

import actionmode.ActionSetMode

import app.common.AppContextHolder
import app.common.BillingClientWrapper

import launching.LaunchListener

import referrals.ReferralsListener

import scrollpositions.TabScrollPositions

import androidx.core.view.WindowCompat as ImageWidget

import app.parcel.CallAdapterHolder

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.EntryPointLookup
import com.cyriro.android.R

import stats.ReviewRepository

import app.di4.SwitchingCallbackHandler
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint as ViewModelEntryPointComponent

import viewmodels.ViewModelEntryPoint
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory as InjectingViewModelFactory
import viewmodels.RetainedViewModelFactory

import launchbinding.LaunchActivityBinding

import androidx.lifecycle.ViewModelProvider as ViewModelProviderCompat

import app.home.ActionMarker

import dagger.hilt.internal.GeneratedComponentManagerHolder as GeneratedComponentOwner

import io.reactivex.rxjava3.internal.operators.observable.ObservableSubscribeOn as ScheduledObservable

import androidx.appcompat.app.AppCompatActivity as CompatActivity

import login.LoginListener

import onboarding.Navigator

import dispatch.DispatchListener

import androidx.navigation.NavController as NavigationController
import androidx.navigation.Navigation as NavigationLookups

import quiz.Action
import quiz.QuizSubmissionDialogUtil

import chooseplan.ChoosePlanCallbacks

import app.zaldenix.SelectExamVersionNavigator

import screens.ScreenListener

import updatepassword.UpdatePasswordListener

import accountdetails.AccountDetailsCallbacks

import app.exam.ui.ExamSettingsListener

import levelup.LevelUpListener

import createaccount.CreateAccountListener

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel as ActivityViewModel
import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentManager

import navbuilders.NavOptionsBuilder

import app.dispatch2.ActionDispatcher

import results.ResultListener

import com.google.android.gms.internal.measurement.CompositeKeyParser

import sequences.ObservableOps

import androidx.activity.ComponentActivity as BaseComponentActivity
import androidx.activity.EdgeToEdge as EdgeToEdgeHelper

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

import keys.ViewModelKeys

import io.reactivex.rxjava3.internal.observers.LambdaObserver as CallbackObserver
import io.reactivex.rxjava3.internal.observers.LambdaObserver as ConsumerObserver

import io.reactivex.rxjava3.internal.disposables.DisposableHelper as DisposeHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers

import io.reactivex.rxjava3.core.Scheduler as BackgroundScheduler

import viewbindings.ViewLookup

import androidx.core.app.ActivityCompat as ActivityViews

import androidx.core.content.ContextCompat as ReceiverRegistration

import presentercallbacks.PresenterCallback

import kotlin.jvm.internal.ThrowableHelper

import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
class LaunchActivity : CompatActivity(),
                       Callbacks,
                       Navigator,
                       CreateAccountListener,
                       LoginListener,
                       ScreenListener,
                       ResultListener,
                       DispatchListener,
                       SelectExamVersionNavigator,
                       ActionMarker,
                       ReviewRepository,
                       ReviewNavigator,
                       ActionSetMode,
                       Action,
                       QuizResultsAction,
                       AccountDetailsCallbacks,
                       UpdatePasswordListener,
                       LaunchListener,
                       ChoosePlanCallbacks,
                       TabScrollPositions,
                       ExamSettingsListener,
                       ReferralsListener,
                       LevelUpListener,
                       GeneratedComponentOwner {
    @Inject lateinit var presenter: ReauthReceiver

    @Inject lateinit var localBroadcastManagerWrapper: AppContextHolder
    @Inject lateinit var quizSubmissionDialogUtil: QuizSubmissionDialogUtil
    @Inject lateinit var billingClientWrapper: BillingClientWrapper

    lateinit var navController: NavigationController
    lateinit var binding: LaunchActivityBinding

    var viewModelHolder: SwitchingCallbackHandler? = null

    @Volatile
    var delegate: ComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // The listener is registered in init so that it fires as soon as a context is available,
        // before onCreate runs.
        addOnContextAvailableListener(ContextAvailableListener(this, 0))
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val factory = super.getDefaultViewModelProviderFactory()
        val component: CallAdapterHolder =
                (EntryPointLookup.get(ViewModelEntryPoint::class.java, this) as ViewModelEntryPointComponent).factoryParts()
        return InjectingViewModelFactory(component.keySet as ViewModelKeys, factory,
                component.componentBuilder as ViewModelComponentBuilder)
    }

    override fun generatedComponent(): Any? {
        return getComponentManager().generatedComponent()
    }

    // Creates the component manager lazily, once, under a lock.
    fun getComponentManager(): ComponentManager {
        // Double-checked locking: the field is volatile, so the unlocked read is only a fast path,
        // and the second check under the lock keeps two threads from each creating a manager.
        if (delegate == null) {
            synchronized(componentManagerLock) {
                if (delegate == null) {
                    delegate = ComponentManager(this)
                }
            }
        }
        return delegate!!
    }

    /**
     * With a target, the back stack is popped to it and kept; with null, only one level is gone
     * up.
     */
    fun navigateToTarget(@IdRes target: Int?) {
        if (target != null) {
            navController.popBackStack(target, false)
            presenter.checkReauthDestination()
        } else {
            navController.navigateUp()
        }
    }

    fun navigateTo(destination: Int?) {
        if (destination != null) {
            navController.popBackStack(destination, false)
            presenter.checkReauthDestination()
        } else {
            navController.navigateUp()
        }
    }

    fun navigateHome() {
        // The quiz selector is opened before the delete retry runs.
        navController.navigate(R.id.nav_quizSelector, null, null)
        presenter.retryDeleteAccount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EdgeToEdgeHelper.enable(this)
        // initViewModel calls super.onCreate, so this runs before the layout is inflated and
        // before any injected field is used.
        initViewModel(savedInstanceState)
        val view = layoutInflater.inflate(2131558429, null, false)
        val textView = ViewLookup.findChildView(2131362671, view) as TextView?
        if (textView == null) {
            val resourceName = view.resources.getResourceName(2131362671)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as CoordinatorLayout
        binding = LaunchActivityBinding(1, layout, textView)
        setContentView(layout)

        ImageWidget.setDecorFitsSystemWindows(window, false)
        window.decorView.setOnApplyWindowInsetsListener(InsetPaddingListener())

        val billing = billingClientWrapper
        Log.d("BillingClientWrapper", "startConnection")
        // The billing wrapper is passed as its own connection listener.
        billing.billingClient.startConnection(billing)
        // Capability 12 and transport types 1 and 0 are passed to the request as they stand.
        val request = NetworkRequest.Builder().addCapability(12).addTransportType(1).addTransportType(0)
                .build()
        billing.context.getSystemService(ConnectivityManager::class.java)
                .registerNetworkCallback(request, billing.networkCallback)
        // The activity is handed to the dialog utility here and cleared in onDestroy, so the
        // utility holds it only while it is alive.
        quizSubmissionDialogUtil.activity = this

        // From API level P the container is looked up through the compat helper; below that,
        // findViewById is used and a missing view throws.
        val navHostFragment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityViews.requireNavContainer(this)
        } else {
            findViewById<View>(R.id.nav_container)
                    ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        // Walks up the view hierarchy and takes the first NavController found.
        val controller = ObservableOps.firstOrNull(ObservableOps.mapNotNull(
                ObservableOps.generate(NavigationLookups.PARENT_VIEW, navHostFragment),
                NavigationLookups.VIEW_NAV_CONTROLLER)) as NavigationController?
        checkNotNull(controller) { "Activity $this does not have a NavController set on 2131362630" }
        navController = controller

        val launchPresenter = presenter
        // Only on first creation: after a restore, the back stack is rebuilt and the session check
        // would repeat.
        if (savedInstanceState == null) {
            val model = launchPresenter.model
            val string = model.preferences.sharedPreferences.getString("CompositeKey", null)
            // The session is loaded only when a stored composite key parses to a non-null value.
            if (string?.let { CompositeKeyParser.parse(it) } != null) {
                val launchView = launchPresenter.view as LaunchActivity
                val navOptions = NavigationExtras.navOptions(NavOptionsBuilder(2))
                // Navigation happens at once, before the session load finishes on the background
                // scheduler.
                launchView.navController.navigate(2131362162, null, navOptions)
                val source = model.session.subscribeOn(BackgroundScheduler.INSTANCE)
                        .observeOn(MainThreadSchedulers.mainThread())
                val scheduler = MainThreadSchedulers.mainThread()
                val observable = ScheduledObservable(source, scheduler, 0)
                val onComplete = ErrorDialogConsumer(launchPresenter)
                val observer = ConsumerObserver(ActionDispatcher(6, launchPresenter))
                try {
                    observable.subscribe(CallbackObserver(observer, onComplete, 0))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw ThrowableHelper.wrap(e, e, "Actually not, but can't throw other exceptions due to RS", e)
                }
            }
        }
        // Handles a link in the launch intent, even on recreation.
        handleDeepLink(intent.data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent.data)
    }

    fun handleDeepLink(data: Uri?) {
        data?.let {
            val launchPresenter = presenter
            launchPresenter.model.session.subscribeOn(BackgroundScheduler.INSTANCE)
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(ConsumerObserver(LaunchActivityBinding(4, launchPresenter, it)))
            // The intent data is cleared after it is handled, so the same link is not handled
            // again when onCreate runs once more with this intent.
            intent.data = null
        }
    }

    override fun onStart() {
        super.onStart()
        // The reauth receiver is registered in onStart and removed in onStop, so reauth broadcasts
        // reach it only while the activity is started.
        ReceiverRegistration.register(localBroadcastManagerWrapper.context, presenter, IntentFilter("reauth"), 4)
        val launchPresenter = presenter
        val events = launchPresenter.model.authManager.events.observeOn(MainThreadSchedulers.mainThread())
        val observer = ConsumerObserver(PresenterCallback(6, launchPresenter))
        events.subscribe(observer)
        // The subscription is stored so that onStop can dispose it.
        launchPresenter.subscription = observer
        // Runs after the receiver and auth events are set up, so a reauth state reached while
        // stopped is checked on return.
        presenter.checkReauthDestination()
    }

    override fun onStop() {
        val launchPresenter = presenter
        // The subscription is disposed and nulled before the receiver is unregistered, which
        // mirrors onStart.
        launchPresenter.subscription?.let { DisposeHelper.dispose(it) }
        launchPresenter.subscription = null
        localBroadcastManagerWrapper.context.unregisterReceiver(presenter)
        super.onStop()
    }

    override fun onDestroy() {
        // releaseViewModel calls super.onDestroy, so the activity is dropped from the dialog
        // utility first.
        quizSubmissionDialogUtil.activity = null
        releaseViewModel()
    }

    fun initViewModel(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained view model is only set up when the application owns a generated component.
        if (application is GeneratedComponentOwner) {
            val retainedManager = getComponentManager().delegate as ComponentManager
            val owner = retainedManager.activity
            val context = retainedManager.delegate as BaseComponentActivity
            val factory = RetainedViewModelFactory(1, context)
            val viewModelStore = owner.viewModelStore
            val creationExtras = owner.defaultViewModelCreationExtras
            val provider = ViewModelProviderCompat(viewModelStore, factory, creationExtras)
            val modelClass = ActivityViewModel::class
            val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val holder = (provider.getViewModel(modelClass,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName) as ActivityViewModel).holder
            viewModelHolder = holder
            // The target is set only if empty, so a value kept from before a configuration change
            // stays.
            if (holder.target == null) {
                holder.target = defaultViewModelCreationExtras
            }
        }
    }

    fun releaseViewModel() {
        super.onDestroy()
        // The retained holder's target is cleared after super.onDestroy.
        viewModelHolder?.target = null
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
