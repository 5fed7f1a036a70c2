package com.cyriro.android.launch

import androidx.navigation.navOptions

import launchflow.Callbacks
import launchflow.ContextAvailableListener
import app.ui.ErrorDialogConsumer
import app.sync.SubscriptionSyncHandler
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

import com.cyriro.android.R

import stats.ReviewRepository

import dagger.hilt.android.internal.managers.SavedStateHandleHolder as SwitchingCallbackHandler
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import launchbinding.LaunchActivityBinding


import app.home.ActionMarker

import dagger.hilt.internal.GeneratedComponentManagerHolder as GeneratedComponentOwner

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

import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentManager

import navbuilders.NavOptionsBuilder


import results.ResultListener

import app.serial.ValueJsonAdapter

import androidx.activity.enableEdgeToEdge

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers

import androidx.viewbinding.ViewBindings as ViewLookup

import androidx.core.app.ActivityCompat as ActivityViews

import androidx.core.content.ContextCompat as ReceiverRegistration

import presentercallbacks.PresenterCallback

import javax.inject.Inject

import androidx.core.os.bundleOf
import app.dispatch3.SelectExamVersionArgs
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.takequiz.TakeQuizParams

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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any? {
        return getComponentManager().generatedComponent()
    }

    override fun componentManager(): ComponentManager = getComponentManager()

    // Run by the context-available listener, before onCreate: sets the @Inject fields once.
    fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as app.ui.ActivityInjector).injectLaunchActivity(this)
        }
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

    fun navigateHome(args: Bundle? = null) {
        // The quiz selector is opened before the delete retry runs.
        navController.navigate(R.id.nav_quizSelector, args, null)
        presenter.retryDeleteAccount()
    }

    // Select exam: the chosen exam's versions.
    override fun navigateToSelectExamVersion(args: SelectExamVersionArgs) {
        navController.navigate(R.id.selectExamVersionFragment,
                bundleOf("examName" to args.examName, "examGuid" to args.examGuid), null)
    }

    override fun backToSelectYear() {
        navController.navigateUp()
    }

    override fun goToPrevious() {
        navController.navigateUp()
    }

    override fun navigateBack() {
        navController.navigateUp()
    }

    override fun onCancelClicked() {
        navController.navigateUp()
    }

    override fun onSecondaryButtonClicked() {
        navController.navigate(R.id.updatePasswordFragment)
    }

    // Quiz results: review and retake open the take-quiz screen with their params; an assignment's "View
    // assignments" goes back to the dashboard, whose study tab opens the assignments as the `assignment` link does.
    override fun navigate(event: quiz.results.QuizEvent) {
        when (event) {
            is quiz.results.ReviewQuizQuestions -> showTakeQuiz(event.params)
            is quiz.results.RetakeQuiz -> showTakeQuiz(event.params)
            quiz.results.ActionSetLanguage -> {
                navController.popBackStack(R.id.dashboardFragment, false)
                presenter.deepLinkSource.deepLinks.onNext(java.util.Optional.of(Uri.parse("https://exam-app.example/assignment")))
            }
            else -> {}
        }
    }

    override fun close() {
        navController.navigateUp()
    }

    override fun showTakeQuiz(params: TakeQuizParams) {
        navController.navigate(R.id.takeQuizFragment, bundleOf("Params" to params), null)
    }

    // The out-of-free-questions dialog's trial button: the plans, each with its trial.
    override fun openTrialPicker() {
        openChoosePlan(ChoosePlanParams())
    }

    fun openChoosePlan(params: ChoosePlanParams) {
        navController.navigate(R.id.onboardingChoosePlanFragment, bundleOf("Params" to params), null)
    }

    fun openLink(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    // Signed in (e-mail link): the dashboard on a cleared back stack; with no exam picked yet (the
    // bundle offers several), the exam choice first, over the log-in screens.
    fun showMain(args: Bundle?) {
        if (presenter.model.selectedExamData.selectedExam == null) navController.navigate(R.id.action_launchFlow_selectNewExam)
        else navigateHome(args)
    }

    fun openDestination(@IdRes destination: Int) {
        navController.navigate(destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // initViewModel calls super.onCreate, so this runs before the layout is inflated and
        // before any injected field is used.
        initViewModel(savedInstanceState)
        val view = layoutInflater.inflate(2131558429, null, false)
        val textView = ViewLookup.findChildViewById<TextView>(view, 2131362671)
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
        billing.activity.getSystemService(ConnectivityManager::class.java)!!
                .registerNetworkCallback(request, billing.networkListener)
        // The activity is handed to the dialog utility here and cleared in onDestroy, so the
        // utility holds it only while it is alive.
        quizSubmissionDialogUtil.activity = this

        // From API level P the container is looked up through the compat helper; below that,
        // findViewById is used and a missing view throws.
        val navHostFragment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityViews.requireViewById<View>(this, R.id.nav_container)
        } else {
            findViewById<View>(R.id.nav_container)
                    ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        // Walks up the view hierarchy and takes the first NavController found.
        val controller: NavigationController? = NavigationLookups.findNavController(navHostFragment)
        checkNotNull(controller) { "Activity $this does not have a NavController set on 2131362630" }
        navController = controller

        val launchPresenter = presenter
        // Only on first creation: after a restore, the back stack is rebuilt and the session check
        // would repeat.
        if (savedInstanceState == null) {
            val model = launchPresenter.model
            val string = model.selectedExamData.prefs.getString("CompositeKey", null)
            // The session is loaded only when a stored composite key parses to a non-null value.
            if (string?.let { ValueJsonAdapter(9).fromJsonValue(it) } != null) {
                val launchView = launchPresenter.view as LaunchActivity
                val navOptions = navOptions(NavOptionsBuilder(2))
                // Navigation happens at once, before the session load finishes on the background
                // scheduler.
                launchView.navController.navigate(2131362162, null, navOptions)
                model.session.subscribeOn(model.ioScheduler)
                        .observeOn(MainThreadSchedulers.mainThread())
                        // A failed load is a data sync error, logged (DataSync) and not shown: an expired
                        // session has already led to the log-in through the API client's auth events.
                        .subscribe(PresenterCallback(7, launchPresenter), SubscriptionSyncHandler(model.datastore, 0))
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
            launchPresenter.model.session.subscribeOn(launchPresenter.model.ioScheduler)
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(LaunchActivityBinding(4, launchPresenter, it))
            // The intent data is cleared after it is handled, so the same link is not handled
            // again when onCreate runs once more with this intent.
            intent.data = null
        }
    }

    override fun onStart() {
        super.onStart()
        // The reauth receiver is registered in onStart and removed in onStop, so reauth broadcasts
        // reach it only while the activity is started.
        ReceiverRegistration.registerReceiver(localBroadcastManagerWrapper.context, presenter, IntentFilter("reauth"), ReceiverRegistration.RECEIVER_NOT_EXPORTED)
        val launchPresenter = presenter
        val events = launchPresenter.model.authManager.events.observeOn(MainThreadSchedulers.mainThread())
        // The subscription is stored so that onStop can dispose it.
        launchPresenter.disposable = events.subscribe(PresenterCallback(6, launchPresenter))
        // Runs after the receiver and auth events are set up, so a reauth state reached while
        // stopped is checked on return.
        presenter.checkReauthDestination()
    }

    override fun onStop() {
        val launchPresenter = presenter
        // The subscription is disposed and nulled before the receiver is unregistered, which
        // mirrors onStart.
        launchPresenter.disposable?.dispose()
        launchPresenter.disposable = null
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
            // The holder lives in the retained component, so it outlives configuration changes.
            val holder = getComponentManager().savedStateHandleHolder
            viewModelHolder = holder
            // The extras are set only if empty, so a value kept from before a configuration change
            // stays.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun releaseViewModel() {
        super.onDestroy()
        // The retained holder's extras are cleared after super.onDestroy.
        viewModelHolder?.clear()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
