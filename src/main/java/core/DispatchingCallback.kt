/*
 * Routes many unrelated callbacks through one class: the integer kind picks a branch and the
 * target field holds the object that branch casts and works on. If kind and target don't match, a
 * cast fails at runtime with ClassCastException. Each method's final else branch catches every
 * kind it doesn't list, so an unlisted kind lands on that branch's target type. One group of
 * branches renders UI state into view bindings, forwards actions to view models, and reduces
 * changes into new state copies. Other methods adapt remote calls into futures or continuations,
 * close menu panels, read a cached settings file, and re-register a bottom-sheet callback when
 * insets change.
 */
package core

import N1.u0_2
import android.util.Log
import android.view.View
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.ElkEvent
import com.cyriro.android.api.request.ResetLevelUpProgressRequest
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import databinding.FragmentCreateAccountBinding
import databinding.FragmentIntroBinding
import databinding.FragmentLaunchBinding
import databinding.FragmentLoginBinding
import databinding.FragmentOnboardingBinding
import databinding.FragmentQuestionCountBinding
import databinding.FragmentQuizSetupBinding
import form.FormState
import form.FormViewModel
import form.GenericError
import form.NestedApiError
import app.home.HomeViewModel
import intro.IntroFragment
import intro.IntroState
import io.reactivex.rxjava3.exceptions.CompositeException
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import launcher.LaunchAction
import launcher.LaunchPresenter
import launcher.NoOp
import launcher.OpenDestination
import launcher.ShowChoosePlan
import launcher.ShowError
import launcher.ShowExamDetails
import launcher.ShowLegacyPurchase
import launcher.ShowWelcome
import launcher.SignOut
import belvevan.BelveVanChange
import belvevan.BelveVanState
import levelup.LevelUpViewModel
import levelup.ResetErrorMapper
import levelup.ResetLoadingState
import levelup.ResetResultMapper
import login.LoginChange
import login.LoginStore
import login.LoginViewModel
import network.ErrorMappingCallAdapter
import onboarding.IdleStatus
import onboarding.LoadingChanged
import onboarding.OnboardingChange
import onboarding.OnboardingFragment
import onboarding.OnboardingState
import onboarding.PageAdvanceRequested
import onboarding.PageChanged
import onboarding.SelectionChanged
import onboarding.StatusChanged
import org.json.JSONObject
import practice.QuestionCountAction
import practice.QuestionCountFragment
import practice.QuestionCountState
import practice.QuestionCountViewModel
import quizsetup.AnswerTiming
import quizsetup.QuizSetupAction
import quizsetup.QuizSetupFragment
import quizsetup.QuizSetupState
import quizsetup.QuizSetupViewModel
import quizsetup.SubmitMode
import remote.ApiRequestFactory
import retrofit2.HttpException
import signup.FormField
import signup.SignUpAction
import signup.SignUpState
import signup.SignUpViewModel
import ui.LinkSpan
import ui.Snackbars
import welcome.ShowCreateAccount
import welcome.ShowLogin
import welcome.WelcomeAction
import welcome.WelcomeIdle
import welcome.WelcomePresenter

/**
 * Shared callback implementation; [kind] selects which behavior runs against [target].
 */
class DispatchingCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : bc.g_2<Any, Any>, ff.f_2<Any?, Any>, ff.g_2<Any?>, bc.e_2<Any>, Yb.f_2<Any?>, N1.t_2, o.v_2,
    bc.c_2<Any, Any, Any> {

    /**
     * Builds the kind-10 instance whose target is the settings JSON file inside the directory held
     * in fileStore.E; readCachedSettings needs target to be a File and does not check kind.
     */
    constructor(fileStore: i8.b_2) : this(10, File(fileStore.E as File, "com.crashlytics.settings.json"))

    /**
     * Kind 0 maps an error, kind 22 builds the Level Up reset stream, and every other kind ignores
     * t and reports whether the onboarding pager is on its last page.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                val error = t as Throwable
                val callAdapter = target as ErrorMappingCallAdapter
                // The adapter's own retrofit field is passed in with the raw error, so each
                // adapter maps errors with its own configuration.
                val mapped = ErrorMappingCallAdapter.mapError(callAdapter, callAdapter.retrofit as ff.P_2, error)
                // If mapping yields null, this throws NullPointerException with the message
                // "throwable is null" instead of wrapping a null value.
                Objects.requireNonNull(mapped, "throwable is null")
                ic.a_2(0, mapped)
            }
            22 -> {
                // The exam state and user metadata are both read from the repository, and the
                // reset runs only when both the composite key and the user metadata are present.
                val repository = (target as LevelUpViewModel).repository
                val examState = repository.examState
                val compositeKey = examState.examMetadata?.compositeKey
                val userExamMetadata = repository.userExamMetadata
                val reset = if (compositeKey != null && userExamMetadata != null) {
                    // Uppercasing with Locale.ROOT keeps the GUID the same whatever the device
                    // locale is.
                    val examGuid = compositeKey.examGuid.uppercase(Locale.ROOT)
                    // The numeric version is sent as text; version number 3 becomes "3".
                    val version = compositeKey.version.number.toString()
                    // objectId is read again with a safe call, so the request can carry a null
                    // objectId.
                    val request = ResetLevelUpProgressRequest(examGuid, examState.examMetadata?.objectId, version)
                    val api = repository.api
                    // The request is executed, then the result is chained into ResetProgressStep
                    // with the metadata, repository and key, and the chain is given the
                    // repository's io and main schedulers.
                    He.l.x(
                        api.execute(ApiRequestFactory(1, api, request))
                            .c(ResetProgressStep(userExamMetadata, repository, compositeKey, 0))
                            .i(repository.ioScheduler),
                        repository.mainScheduler
                    )
                } else {
                    // When the key or the metadata is missing, the result is an error stream with
                    // this message, so it takes the failure path below.
                    Yb.k_2.a<Any>(RuntimeException("Unable to reset Level Up progress"))
                }
                // Both branches are finished the same way: ResetResultMapper, then
                // ResetErrorMapper, then ResetLoadingState are applied in that order.
                reset.j().j(ResetResultMapper).o(ResetErrorMapper).q(ResetLoadingState)
            }
            else -> {
                val fragment = target as OnboardingFragment
                val binding = fragment.binding!! as FragmentOnboardingBinding
                // With 4 pages and current item 3, 3 == 4 - 1 gives true; any earlier page gives
                // false. The !! throws if the fragment's binding has already been cleared.
                val isLastPage = binding.viewPager.currentItem == fragment.pagerAdapter.itemCount - 1
                PageAdvanceRequested(isLastPage)
            }
        }
    }

    /**
     * Reducer entry point that takes the change first and the state second; kind 16 reduces
     * BelveVan state and every other kind reduces onboarding state.
     */
    override fun apply(t1: Any, t2: Any): Any {
        return when (kind) {
            16 -> {
                val change = t1 as BelveVanChange
                val state = t2 as BelveVanState
                // The state is copied before assignment, so the incoming state object is never
                // mutated.
                val newState = state.copy()
                when (change) {
                    is BelveVanChange -> newState.startStudyingTappedState = change.startStudyingTappedState
                }
                newState
            }
            else -> {
                val change = t1 as OnboardingChange
                val state = t2 as OnboardingState
                // Each change replaces one field of a copy. PageChanged also resets status to
                // IdleStatus, so a status set on one page is not kept after a page change.
                when (change) {
                    is PageChanged -> state.copy(page = change.page, status = IdleStatus)
                    is SelectionChanged -> state.copy(selection = change.selection)
                    is LoadingChanged -> state.copy(isLoading = change.isLoading)
                    is StatusChanged -> state.copy(status = change.status)
                }
            }
        }
    }

    private fun noOp() {}

    override fun a(d: Zb.b_2) {
        when (kind) {
            // Kind 4 forwards d to the wrapped observer. Other kinds store d through cc.a_2.e into
            // the target's F reference.
            4 -> (target as Yb.f_2<Any?>).a(d)
            else -> cc.a_2.e((target as fc.f_2).F as AtomicReference<Zb.b_2>, d)
        }
    }

    /**
     * Consumer dispatch: each kind casts t and target to its own pair of types, and any unlisted
     * kind handles a WelcomeAction.
     */
    override fun accept(t: Any) {
        when (kind) {
            3 -> {
                val span = t as LinkSpan
                val viewModel = target as HomeViewModel
                when (span) {
                    LinkSpan.STREAK_REFERRAL -> {
                        // The click is logged before the share sheet opens, so the event is
                        // recorded even if sharing fails to start.
                        val elkLogger = viewModel.elkLogger
                        val labels = elkLogger.labels()
                        elkLogger.log(ElkEvent("ReferralProgramV3", labels, "10 day streak notification click"))
                        val params = UtmParams(UtmSource.APP_REFERRAL, UtmCampaign.TEN_DAY_STREAK)
                        viewModel.referralSharer.share(params)
                    }
                    // Opens a fixed help article using the view model's environment context.
                    LinkSpan.MISSED_QUESTION_HELP -> B1_2.K(
                        viewModel.environment.context,
                        "https://help.studyapp.example/en/articles/9274176-how-do-you-define-a-missed-question"
                    )
                }
            }
            6 -> {
                val error = t as Throwable
                // Only an ApiException with a non-null nested error becomes NestedApiError. Any
                // other throwable, including an ApiException without one, becomes GenericError.
                val nestedError = (error as? ApiException)?.nestedError
                val formError = if (nestedError != null) NestedApiError(nestedError) else GenericError
                val viewModel = target as FormViewModel
                // The state is replaced by a copy where only the error changes.
                viewModel.state = (viewModel.state as FormState).copy(error = formError)
            }
            11 -> {
                val state = t as SignUpState
                val fragment = target as CreateAccountFragment
                val binding = fragment.binding!! as FragmentCreateAccountBinding
                val submitButton = binding.submitButton
                // Loading state drives the button spinner, while isInputEnabled enables or
                // disables the email field and the submit button together.
                submitButton.setLoading(state.isLoading)
                val emailField = binding.emailField
                val isInputEnabled = state.isInputEnabled
                emailField.isEnabled = isInputEnabled
                submitButton.isEnabled = isInputEnabled
                val error = state.error
                val inlineError = binding.inlineError
                // With an error, the email field is highlighted only when the error's field is
                // EMAIL, and the message is shown inline. Without an error, the highlight is
                // cleared and the inline view is hidden.
                if (error != null) {
                    emailField.setShowError(error.field == FormField.EMAIL)
                    inlineError.setText(error.message)
                    inlineError.visibility = View.VISIBLE
                } else {
                    emailField.setShowError(false)
                    inlineError.visibility = View.GONE
                }
            }
            // The action is passed through unchanged to the view model.
            12 -> (target as SignUpViewModel).dispatch(t as SignUpAction)
            13 -> {
                val state = t as QuizSetupState
                val fragment = target as QuizSetupFragment
                val binding = fragment.binding!! as FragmentQuizSetupBinding
                // Renders every quiz setup field from the state on each emission, so views hold no
                // leftover values between renders.
                binding.categoryList.setItems(state.categories)
                val startButton = binding.startButton
                startButton.isEnabled = state.isStartEnabled
                startButton.text = state.startButtonText
                val slider = binding.questionCountSlider
                slider.isEnabled = state.isSliderEnabled
                slider.value = state.questionCount
                slider.valueTo = state.maxQuestionCount
                val questionCountLabel = binding.questionCountLabel
                questionCountLabel.text = state.questionCountText
                val infoLabel = binding.infoLabel
                infoLabel.text = state.infoText
                J5.e_2.N(infoLabel, state.isInfoVisible)
                // Each checkbox is described together with its label for accessibility.
                val firstFilterLabel = binding.firstFilterLabel
                firstFilterLabel.text = state.firstFilterText
                val firstFilterCheckBox = binding.firstFilterCheckBox
                // Builds the description as the checkbox text, a space, then the label text, so
                // screen readers announce both together.
                firstFilterCheckBox.contentDescription = "${firstFilterCheckBox.text} ${firstFilterLabel.text}"
                val secondFilterLabel = binding.secondFilterLabel
                secondFilterLabel.text = state.secondFilterText
                val secondFilterCheckBox = binding.secondFilterCheckBox
                secondFilterCheckBox.contentDescription = "${secondFilterCheckBox.text} ${secondFilterLabel.text}"
                val thirdFilterLabel = binding.thirdFilterLabel
                thirdFilterLabel.text = state.thirdFilterText
                val thirdFilterCheckBox = binding.thirdFilterCheckBox
                thirdFilterCheckBox.contentDescription = "${thirdFilterCheckBox.text} ${thirdFilterLabel.text}"
                val fourthFilterLabel = binding.fourthFilterLabel
                fourthFilterLabel.text = state.fourthFilterText
                val fourthFilterCheckBox = binding.fourthFilterCheckBox
                fourthFilterCheckBox.contentDescription = "${fourthFilterCheckBox.text} ${fourthFilterLabel.text}"
                // An empty state hides the slider, its minimum label and the count label, and
                // shows the empty-state title instead.
                val isEmpty = state.isEmpty
                slider.visibility = if (isEmpty) View.GONE else View.VISIBLE
                binding.sliderMinLabel.visibility = if (isEmpty) View.GONE else View.VISIBLE
                questionCountLabel.visibility = if (isEmpty) View.GONE else View.VISIBLE
                binding.emptyStateTitle.visibility = if (isEmpty) View.VISIBLE else View.GONE
                // The radio button matching the state's timing is checked; the code does not
                // uncheck the other button itself.
                when (state.answerTiming) {
                    AnswerTiming.AS_I_GO -> binding.asIGoRadioButton.isChecked = true
                    AnswerTiming.AT_THE_END -> binding.atTheEndRadioButton.isChecked = true
                }
                when (state.submitMode) {
                    SubmitMode.AUTOMATIC -> binding.automaticRadioButton.isChecked = true
                    SubmitMode.MANUAL -> binding.manualRadioButton.isChecked = true
                }
                // The submit-answers description and its radio group are always shown or hidden
                // together.
                val showSubmitAnswers = state.showSubmitAnswers
                binding.submitAnswersDescription.visibility = if (showSubmitAnswers) View.VISIBLE else View.GONE
                binding.submitAnswersRadioGroup.visibility = if (!showSubmitAnswers) View.GONE else View.VISIBLE
            }
            14 -> (target as QuizSetupViewModel).dispatch(t as QuizSetupAction)
            17 -> {
                val state = t as IntroState
                val fragment = target as IntroFragment
                // The new page list is submitted before the pager position changes, so the index
                // refers to the updated list.
                fragment.pagerAdapter.submitList(state.pages)
                val binding = fragment.binding!! as FragmentIntroBinding
                val viewPager = binding.viewPager
                val currentPage = state.currentPage
                // The current item is set only when it differs, so re-rendering the same state
                // leaves the pager where it is.
                if (viewPager.currentItem != currentPage) {
                    viewPager.currentItem = currentPage
                }
                val pageLabel = binding.pageLabel
                J5.e_2.L(pageLabel, state.pageLabelText)
                pageLabel.visibility = if (state.isPageLabelVisible) View.VISIBLE else View.GONE
                val isComplete = state.isComplete
                // Exactly one of the in-progress and completed views is visible at a time.
                binding.inProgressView.visibility = if (!isComplete) View.VISIBLE else View.GONE
                binding.completedView.visibility = if (isComplete) View.VISIBLE else View.GONE
                val actionButton = binding.actionButton
                actionButton.isEnabled = state.isActionEnabled
                actionButton.text = state.actionText
            }
            19 -> {
                val fragment = target as LoginFragment
                // Kind 19 ignores t and acts only while the password layout is not visible,
                // passing the email field to P6.e_2.B.
                if ((fragment.binding!! as FragmentLoginBinding).passwordLayout.visibility != View.VISIBLE) {
                    P6.e_2.B((fragment.binding!! as FragmentLoginBinding).emailField)
                }
            }
            20 -> {
                // t is whether the password layout is visible, and it selects which screen name is
                // tracked.
                val passwordLayoutIsVisible = t as Boolean
                val viewModel = target as LoginViewModel
                if (passwordLayoutIsVisible) {
                    viewModel.analytics.trackScreen("Onboarding Password Login")
                } else {
                    viewModel.analytics.trackScreen("Onboarding Magic Email")
                }
            }
            // The change is passed through unchanged to the store.
            21 -> (target as LoginStore).dispatch(t as LoginChange)
            24 -> {
                val action = t as LaunchAction
                val presenter = target as LaunchPresenter
                when (action) {
                    is OpenDestination -> (presenter.navigator as LaunchActivity).openDestination(action.destination)
                    // Each action navigates by a fixed destination id, with a bundle built from
                    // key/value pairs where the destination needs arguments.
                    ShowWelcome -> (presenter.navigator as LaunchActivity).navController.n(2131361900, null, null)
                    is ShowExamDetails -> {
                        val activity = presenter.navigator as LaunchActivity
                        // The receiving screen must read the "examName" and "examGuid" keys.
                        val bundle = Q7.b_2.M(
                            zc.k_2("examName", action.examName),
                            zc.k_2("examGuid", action.examGuid)
                        )
                        activity.navController.n(2131361901, bundle, null)
                    }
                    ShowChoosePlan -> {
                        val activity = presenter.navigator as LaunchActivity
                        // The key here is "Params", but ShowLegacyPurchase uses "params". Keys are
                        // case-sensitive, so each receiving screen must read its own spelling.
                        val bundle = Q7.b_2.M(zc.k_2("Params", ChoosePlanParams()))
                        activity.navController.n(2131361899, bundle, null)
                    }
                    is ShowLegacyPurchase -> {
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = Q7.b_2.M(zc.k_2("params", action.params))
                        activity.navController.n(2131361898, bundle, null)
                    }
                    SignOut -> {
                        // The session is cleared first, then the app navigates away, then the
                        // launch controller is reset.
                        presenter.sessionManager.clearSession()
                        val activity = presenter.navigator as LaunchActivity
                        activity.navController.n(2131361897, null, null)
                        activity.launchController().reset()
                    }
                    is ShowError -> {
                        // The action's message is formatted into a string resource. The input
                        // field is emptied, and the text is shown in a snackbar on the root view.
                        val message = presenter.context.getString(2132018175, action.message)
                        (presenter.fragment.binding!! as FragmentLaunchBinding).inputField.setText("")
                        Snackbars.show(presenter.rootView, message)
                    }
                    NoOp -> {}
                }
            }
            25 -> {
                val state = t as QuestionCountState
                val fragment = target as QuestionCountFragment
                val binding = fragment.binding!! as FragmentQuestionCountBinding
                val emptyStateDescription = binding.emptyStateDescription
                val emptyStateTitle = binding.emptyStateTitle
                val howManyQuestionsLabel = binding.howManyQuestionsLabel
                val howManyQuestionsValueLabel = binding.howManyQuestionsValueLabel
                val sliderContainer = binding.sliderContainer
                // An empty state hides the slider and count labels and shows the empty-state title
                // and description; otherwise the reverse.
                if (state.isEmpty) {
                    sliderContainer.visibility = View.GONE
                    howManyQuestionsLabel.visibility = View.GONE
                    howManyQuestionsValueLabel.visibility = View.GONE
                    emptyStateTitle.visibility = View.VISIBLE
                    emptyStateDescription.visibility = View.VISIBLE
                } else {
                    sliderContainer.visibility = View.VISIBLE
                    howManyQuestionsLabel.visibility = View.VISIBLE
                    howManyQuestionsValueLabel.visibility = View.VISIBLE
                    emptyStateTitle.visibility = View.GONE
                    emptyStateDescription.visibility = View.GONE
                    // The slider container, shown just above, is hidden again when isSliderVisible
                    // is false.
                    sliderContainer.visibility = if (!state.isSliderVisible) View.GONE else View.VISIBLE
                    val maxQuestionCount = state.maxQuestionCount
                    binding.sliderMaxLabel.text = maxQuestionCount.toString()
                    val questionCount = state.questionCount
                    val slider = binding.questionCountSlider
                    // With max 50 and count 20, the slider gets value 20.0 and valueTo 50.0, and
                    // the labels read "50" and "20".
                    slider.value = questionCount.toFloat()
                    slider.valueTo = maxQuestionCount.toFloat()
                    howManyQuestionsValueLabel.text = questionCount.toString()
                }
                // The total and the description are set whether or not the state is empty.
                binding.totalQuestionsLabel.text = state.totalQuestions.toString()
                binding.descriptionLabel.text = state.description
            }
            26 -> (target as QuestionCountViewModel).dispatch(t as QuestionCountAction)
            else -> {
                // Every kind not listed above ends here and treats t as a WelcomeAction for a
                // WelcomePresenter. ShowLogin and ShowCreateAccount each navigate, and WelcomeIdle
                // does nothing.
                val action = t as WelcomeAction
                val presenter = target as WelcomePresenter
                when (action) {
                    is ShowLogin -> (presenter.navigator as LaunchActivity).navController.n(2131361909, null, null)
                    is ShowCreateAccount -> (presenter.navigator as LaunchActivity).navController.n(2131361908, null, null)
                    is WelcomeIdle -> {}
                }
            }
        }
    }

    override fun adapt(call: ff.d_2<Any?>): Any {
        val delegate = call as ff.w_2
        // The call is wrapped in ff.h_2, a callback built with selector 4 is enqueued on it, and
        // the wrapper is returned right after enqueue returns.
        val future = ff.h_2(delegate)
        delegate.enqueue(f7.b_2(4, future))
        return future
    }

    // Closes the panel that owns the menu; a sub-menu closes its root panel as well.
    override fun b(menu: o.k_2, allMenusAreClosing: Boolean) {
        // A menu whose root differs from itself is a sub-menu, and the panel is then looked up by
        // the root menu.
        val rootMenu = menu.k()
        val isSubMenu = rootMenu !== menu
        val panelMenu = if (isSubMenu) rootMenu else menu
        val delegate = target as k.A_2
        val panels = delegate.m0
        // A null panel array counts as zero panels, so nothing is closed.
        val count = panels?.size ?: 0
        var panel: k.z_2? = null
        // Linear search for the first non-null panel whose h field is the same object as the panel
        // menu.
        for (i in 0 until count) {
            val candidate = panels!![i]
            if (candidate != null && candidate.h === panelMenu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            // For a sub-menu, r is called with the panel and the root menu, and the panel is then
            // closed with true whatever allMenusAreClosing says.
            if (isSubMenu) {
                delegate.r(panel.a, panel, rootMenu)
                delegate.t(panel, true)
                return
            }
            // A top-level menu passes allMenusAreClosing on to t unchanged.
            delegate.t(panel, allMenusAreClosing)
        }
    }

    fun lookUpCached(): b5.a_2? {
        val owner = target as Ae.d_2
        val cache = owner.e as m4.f_2
        // owner.d(true) and the cache lookup run under the cache's lock, so no other code locking
        // on the cache can run between them.
        val entry = synchronized(cache) {
            owner.d(true)
            cache.e((owner.c as m4.b_2).a)
        }
        // A hit is wrapped with selector 1, and a miss returns null.
        if (entry != null) {
            return b5.a_2(1, entry)
        }
        return null
    }

    override fun e(t: Any?) {
        when (kind) {
            // Kind 4 rejects a null t with NullPointerException ("response == null"). Otherwise it
            // passes a new gf.c_2(0) to the observer, not t itself.
            4 -> {
                if (t == null) {
                    throw NullPointerException("response == null")
                }
                (target as Yb.f_2<Any?>).e(gf.c_2(0))
            }
            else -> (target as fc.f_2).lazySet(t)
        }
    }

    fun readCachedSettings(): JSONObject? {
        // Logging is guarded by Log.isLoggable, so the messages appear only when the tag is
        // enabled at that level.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            val file = target as File
            // A missing file returns null; the finally block still runs with a null stream.
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(file)
            // The whole file is read into a string and parsed, so a partly written or invalid file
            // throws here.
            return JSONObject(c8.f_2.i(stream))
        } catch (e: Exception) {
            // Any exception, whether from I/O or JSON parsing, is logged and turned into a null
            // result.
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // The stream is closed on every path, including the early return and the error path.
            c8.f_2.b(stream, "Error while closing settings cache file.")
        }
    }

    override fun g(subMenu: o.k_2): Boolean {
        // Only a top-level menu (one that is its own root) can trigger the notification.
        if (subMenu === subMenu.k()) {
            val delegate = target as k.A_2
            if (delegate.g0) {
                val callback = delegate.M.callback
                // The window callback is notified only when g0 is true, the callback exists and r0
                // is false. The method returns true in every case.
                if (callback != null && !delegate.r0) {
                    callback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }

    override fun onComplete() {
        when (kind) {
            // Only kind 4 forwards completion; other kinds ignore it.
            4 -> (target as Yb.f_2<Any?>).onComplete()
            else -> {}
        }
    }

    override fun onError(e: Throwable?) {
        when (kind) {
            // Kind 4: a null error throws inside the try. A non-null error sends a new gf.c_2(0)
            // to the observer and then completes it. Anything thrown along the way goes to the
            // observer's onError, and onComplete is skipped.
            4 -> {
                val observer = target as Yb.f_2<Any?>
                try {
                    if (e == null) {
                        throw NullPointerException("error == null")
                    }
                    observer.e(gf.c_2(0))
                } catch (inner: Throwable) {
                    try {
                        observer.onError(inner)
                    } catch (fatal: Throwable) {
                        // If the observer's onError also throws, both throwables are combined in a
                        // CompositeException and passed to Q7.a_2.i0.
                        v1_2.v(fatal)
                        Q7.a_2.i0(CompositeException(inner, fatal))
                    }
                    return
                }
                observer.onComplete()
            }
            else -> {
                // Other kinds run cc.a_2.a on the parent's E reference first and then deliver the
                // error to the parent's C.
                val parent = target as fc.f_2
                cc.a_2.a(parent.E as AtomicReference<Zb.b_2>)
                (parent.C as nc.a_2).onError(e)
            }
        }
    }

    override fun onFailure(call: ff.d_2<Any?>, t: Throwable) {
        (target as fe.i_2<Any?>).resumeWithException(t)
    }

    override fun onResponse(call: ff.d_2<Any?>, response: ff.N_2<Any?>) {
        val continuation = target as fe.i_2<Any?>
        // When the check on the response's a part passes, the caller resumes with b. Otherwise it
        // resumes with an HttpException wrapping the whole response.
        if (response.a.e()) {
            continuation.resume(response.b)
            return
        }
        continuation.resumeWithException(HttpException(response))
    }

    override fun responseType(): Type {
        // Throws ClassCastException if the target is not a Type.
        return target as Type
    }

    // Re-registers the edge-to-edge callback with the new insets.
    override fun u(view: View, insets: u0_2): u0_2 {
        val dialog = target as j7.d_2
        val previous = dialog.N
        if (previous != null) {
            // The previous callback is removed before a new one is built, so at most one such
            // callback stays registered.
            dialog.G.W.remove(previous)
        }
        // The new callback is built from dialog.J and the latest insets, and is applied to the
        // window before it is registered.
        dialog.N = j7.c_2(dialog.J, insets)
        dialog.N.e(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.G
        val current = dialog.N
        val callbacks = behavior.W
        // The callback is added only if absent, and the insets are returned unchanged to the
        // caller.
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }
}
