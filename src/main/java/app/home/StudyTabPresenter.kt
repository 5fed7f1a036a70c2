/*
 * Drives the study tab. attach pushes a snapshot of the account and the selected exam to Intercom.
 * createDisposables feeds every data stream and view input into the view model's reducer and
 * renders each view state it emits. It also sends card taps, deep links and dialog button clicks
 * through the view model's onModeSelected, or a mapper, into handleEffect. handleEffect closes any
 * open sheet or plan dialog, then opens a quiz, a configuration sheet, or a resume or out-of-free
 * dialog whose button IDs createDisposables subscribes to. Opening a quiz goes through
 * navigateToTakeQuiz, which deletes the saved in-progress quiz first.
 */
package app.home

import android.content.res.Resources
import analytics.AnalyticsTracker
import analytics.ChoosePlanSource
import analytics.DataStoreExamHolder
import app.chooseplan.ui.ChoosePlanDialogController
import app.deeplink.DeepLinkSource
import app.deeplink.DeepLinkType
import androidx.core.view.isVisible
import android.text.method.LinkMovementMethod
import app.referrals.ReferralInfoSubscriber
import app.sync.ElkEventReporter
import app.ui.binding.CalendarToggleBinding
import calendar.StudyFilter
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.takequiz.TakeQuizParams
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.time.ZoneOffset
import java.util.Optional
import mvp.Presenter
import app.model.QuizMode
import app.ralrotec.AssignmentsConfigParams
import app.ralrotec.ByoRalroTecParams
import app.ralrotec.LevelUpConfigParams
import app.ralrotec.MissedQuestionsRalroTecParams
import app.ralrotec.DraleLorOnboardingParams
import app.ralrotec.RalroTecSheetController as RalroTecSheetUtil
import app.ralrotec.TimedRalroTecParams
import app.ralrotec.WeakestSubjectRalroTecParams
import app.common.BrowserUtil
import app.common.SimpleDialogUtil
import quiz.results.titleRes

/**
 * The study tab's presenter: folds the account's data into [HomeViewModel]'s state, renders its
 * view states, and turns card taps, deep links and dialog buttons into the routes the view model
 * picks ([Mode]), which [handleEffect] carries out.
 */
class StudyTabPresenter(
    val view: QuizSelectFragment,
    val navigator: ActionMarker,
    val ralroTecBottomSheetUtil: RalroTecSheetUtil,
    val choosePlanSheetUtil: ChoosePlanDialogController,
    val simpleDialogUtil: SimpleDialogUtil,
    val referralsSheetUtil: ReferralInfoSubscriber,
    val userAttributesFactory: DataStoreExamHolder,
    val resources: Resources,
    val analytics: AnalyticsTracker,
    val elkLogger: ElkEventReporter,
    val browserUtil: BrowserUtil,
    val deepLinkSource: DeepLinkSource
) : Presenter<HomeViewModel>() {

    /**
     * A JVM static bridge that passes its arguments unchanged to handleEffect; it adds no
     * behaviour of its own.
     */
    companion object {
        /** Carries out the route [selection] that the view model picked. */
        @JvmStatic
        fun handleSelection(presenter: StudyTabPresenter, selection: Mode, viewModel: HomeViewModel) =
            presenter.handleEffect(selection, viewModel)
    }

    /**
     * The base attach runs first, then user attributes are pushed once per attach, not on each
     * later state change.
     */
    override fun attach(viewModel: HomeViewModel) {
        super.attach(viewModel)
        updateUserAttributes(viewModel)
    }

    /**
     * Builds the Intercom profile from the data stores' current values rather than their streams,
     * so it reflects the moment of the call only; a screen view is also tracked on every call.
     */
    fun updateUserAttributes(viewModel: HomeViewModel) {
        analytics.trackScreenView("Study Tab")
        val userStore = userAttributesFactory.datastore
        val user = userStore.currentUser
        // A missing user gives an empty email rather than null.
        val email = user?.email ?: ""
        // The first and last name are joined by one space; a null last name leaves only the first
        // name, and a missing first name makes the whole name null, e.g. first "Ann" with no last
        // name gives "Ann".
        val name = user?.firstName?.let { firstName ->
            val lastName = user.lastName
            if (lastName != null) "$firstName $lastName" else firstName
        }
        val examStore = userAttributesFactory.selectedExamData
        val examMetadata = examStore.selectedExam
        val examName = examMetadata?.name ?: ""
        // Only the major part of the exam version is sent, as a string; a null anywhere in the
        // chain gives an empty string.
        val examVersion = examMetadata?.compositeKey?.examVersion?.major?.toString() ?: ""
        // Stays null when no exam date is scheduled, which decides below whether the date
        // attribute is sent at all.
        val examDate = userStore.userExamMetadata?.scheduledExamDate?.iso
        val examsTaken = userStore.savedQuestions.size
        // The serial of every question in the exam's question map, used as the set the answers
        // must cover.
        val questionSerials = userStore.examQuestionMap.map { it.value.serial }
        // Serials answered across all saved entries, each kept once however often it was answered.
        val answeredSerials = userStore.savedQuestions
            .flatMap { it.answers }
            .distinctBy { it.questionSerial }
            .map { it.questionSerial }
        // 1 only when the exam has questions and every one of their serials was answered. With
        // questions {1,2}, answers {1,2,3} give 1 and answers {1} give 0. An empty question map
        // gives 0 even when answers exist.
        val answeredAllQuestions =
            if (questionSerials.isNotEmpty() && answeredSerials.containsAll(questionSerials)) 1 else 0
        // The account holds no subscription records, only the exams it is enrolled in: premium is
        // access to the selected exam (enrolled, or a free exam).
        val premium = userStore.isAvailable()
        // The attribute key itself encodes premium versus free, so the "lapped" flag lands under a
        // different custom attribute depending on whether the exam is unlocked.
        val lappedAttribute = if (premium) "Premium test bank lapped" else "Free test bank lapped"
        // The values mix types: Premium is a boolean, the lapped flag an int 0 or 1, and the rest
        // are strings.
        val customAttributes = mutableMapOf<String, Any?>(
            "App ID" to "com.example.android.ems",
            "App Name" to "EMS",
            "Premium" to premium,
            "Exam Name" to examName,
            "Exam Version" to examVersion,
            "Exams Taken" to examsTaken.toString(),
            lappedAttribute to answeredAllQuestions
        )
        // The date goes out as epoch seconds, reading the stored date-time as UTC; without a
        // scheduled date the key is left out rather than sent empty.
        if (examDate != null) {
            customAttributes["Exam Date_at"] = examDate.toEpochSecond(ZoneOffset.UTC).toString()
        }
        // withName gets null when the user has no first name.
        val attributes = UserAttributes.Builder()
            .withEmail(email)
            .withName(name)
            .withCustomAttributes(customAttributes)
            .build()
        // The update is sent on the calling thread; nothing here reads or waits for its result.
        Intercom.client().updateUser(attributes)
    }

    /**
     * Every subscription made here goes into one CompositeDisposable, so disposing the returned
     * value tears them all down together. The view's binding must already hold the header and the
     * cards dereferenced with !!, or this throws.
     */
    override fun createDisposables(viewModel: HomeViewModel): Disposable {
        val disposables = CompositeDisposable()
        val userStore = viewModel.datastore
        val examStore = viewModel.selectedExamData
        val binding = view.binding
        val examSettings = binding.examSettings!!
        // The header's binding is cast to CalendarToggleBinding, so a header of another type
        // throws ClassCastException here.
        val calendarToggle = examSettings.headerBinding as CalendarToggleBinding
        // A missing saved quiz becomes an explicit empty Optional so the reducer always receives
        // one saved-quiz action; a file that can't be read counts as none.
        val savedQuiz = Maybe.fromCallable<Optional<Quiz>> {
            // Optional.of throws on a null read, and that error, like a failed read, becomes an
            // empty Optional through onErrorReturnItem below; the read runs on the data store's IO
            // scheduler.
            Optional.of(userStore.fileStorage.readFromStorage(Quiz::class, "InProgressQuiz", false))
        }
            .switchIfEmpty(Single.just(Optional.empty()))
            .subscribeOn(userStore.ioScheduler)
            .onErrorReturnItem(Optional.empty())
            .toObservable()
            .map(StudyRouteMapper.toQuizOptional)

        // Every data source and view input becomes an action that is folded into the state
        val reducer = StateReducerAdapter(viewModel)
        // Merged actions move to the main thread, are paired with the latest state and go to the
        // reducer, which serves as both combiner and subscriber. withLatestFrom drops any action
        // that arrives before states has emitted once.
        disposables.add(
            Observable.merge(
                listOf<Observable<out UiAction>>(
                    examStore.examMetadataStream.map(StudyRouteMapper.toExamMetadata),
                    examStore.examMetadataStream.map(StudyRouteMapper.toExamMetadataFlag),
                    userStore.premium.map(StudyRouteMapper.toBooleanValue),
                    userStore.userExamMetadataStream.map(StudyRouteMapper.toUserExamMetadata),
                    userStore.savedQuestionsStream.map(StudyRouteMapper.toQuestionList),
                    viewModel.qotdSource.updates.map { Optional.of(it) }.map(StudyRouteMapper.toFirstQuestion),
                    userStore.currentUserStream.map(StudyRouteMapper.toUserLastStudied),
                    savedQuiz,
                    calendarToggle.allStudyingTab.clicks().map { StudyRouteMapper.toQuizSelection(StudyFilter.ALL_STUDYING) },
                    calendarToggle.qotdTab.clicks().map { StudyRouteMapper.toQuizSelection(StudyFilter.QOTD) },
                    examSettings.toggleButton.checkedChanges().map(StudyRouteMapper.toBooleanFlag),
                    examStore.examMetadataStream.switchMap { LevelUpHandler(viewModel, 2).apply(it) as Observable<SetIsLevelUpEnabled> },
                    userStore.flagsRelay.map(StudyRouteMapper.toUserFlags),
                    userStore.assignmentsRelay.map(StudyRouteMapper.toListSize),
                    Observable.combineLatest(userStore.savedQuestionsStream, userStore.premium, ReminderHandler(viewModel, 0))
                )
            )
                .observeOn(AndroidSchedulers.mainThread())
                .withLatestFrom(viewModel.states, reducer)
                .subscribe(reducer)
        )

        // Rendering is moved to the main thread because render touches views directly.
        disposables.add(
            viewModel.viewStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { render(it) }
        )

        // Link types that lead to a quiz card; assignment and upgrade links have their own
        // subscriptions below. switchMap makes a newer link cancel one still waiting for today's
        // question.
        val quizDeepLinkTypes = arrayOf(
            DeepLinkType.STUDY,
            DeepLinkType.QOTD,
            DeepLinkType.SHARED_QOTD,
            DeepLinkType.QUICK10,
            DeepLinkType.TIMED_QUIZ,
            DeepLinkType.MISSED_QUESTIONS,
            DeepLinkType.WEAKEST_QUIZ,
            DeepLinkType.CUSTOM_QUIZ,
            DeepLinkType.MOCK_EXAM
        )
        // Deep links that do not map to a quiz card are filtered out by mapOptional and produce no
        // effect. A link that comes as the tab opens (a reminder tapped) waits for today's question
        // to reach the tab's state before the question of the day opens.
        disposables.add(
            deepLinkSource.deepLinks(quizDeepLinkTypes, true)
                .mapOptional(StudyRouteMapper.parseDeepLink)
                .switchMap { mode -> viewModel.states.filter { mode != QuizMode.QOTD || it.qotd != null }.take(1).map { mode } }
                .map { viewModel.onModeSelected(it, true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )

        // Assignment links skip parsing and select the assignment mode directly, passing true to
        // onModeSelected like the other deep links, while card taps pass false.
        disposables.add(
            deepLinkSource.deepLinks(arrayOf(DeepLinkType.ASSIGNMENT), false)
                .map { viewModel.onModeSelected(QuizMode.ASSIGNMENT, true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )

        // The assignments card: its title, and a tap reports on the fragment's assignment clicks.
        binding.composeView?.setContent { androidx.compose.material3.Text(resources.getString(com.cyriro.android.R.string.quiz_mode_assignment)) }
        // The compose card's taps feed view.assignmentClicks, which the merge below turns into the
        // assignment mode, so the card and any other emitter of that subject share one path.
        binding.composeView?.setOnClickListener { view.assignmentClicks.onNext(Unit) }
        // Each card stands for one fixed QuizMode. The view model turns the tap into a Mode that
        // handleEffect carries out on the main thread.
        disposables.add(
            Observable.merge(
                listOf(
                    binding.fifthCard!!.clicks().map { QuizMode.QOTD },
                    binding.sixthCard!!.clicks().map { QuizMode.QUICK_10 },
                    binding.seventhCard.clicks().map { QuizMode.TIMED },
                    binding.fourthCard!!.clicks().map { QuizMode.MISSED_QUESTIONS },
                    binding.eighthCard.clicks().map { QuizMode.WEAKEST_SUBJECT },
                    binding.firstCard.clicks().map { QuizMode.BUILD_YOUR_OWN },
                    binding.secondCard.clicks().map { QuizMode.MOCK_EXAM },
                    binding.thirdCard.clicks().map { QuizMode.LEVEL_UP },
                    view.assignmentClicks.map { QuizMode.ASSIGNMENT }
                )
            )
                .map { viewModel.onModeSelected(it, false) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )

        // Upgrade links, taps on the upgrade card and the sheet's show signal all end in
        // QuizSelectConsumer, which gets this presenter as well as the view model.
        val upgradeDeepLinks = deepLinkSource.deepLinks(arrayOf(DeepLinkType.UPGRADE), true)
            .map(StudyRouteMapper.toNotification)
        val upgradeButtonClicks = binding.materialCard.clicks().map(StudyRouteMapper.toStudy)
        disposables.add(
            Observable.merge(upgradeDeepLinks, upgradeButtonClicks, ralroTecBottomSheetUtil.showSignal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuizSelectConsumer(viewModel, this))
        )

        // When the config sheet signals dismissal, the mapper's result is cast to TakeQuizParams
        // and the quiz opens; any other result type throws at the cast.
        disposables.add(
            ralroTecBottomSheetUtil.dismissSignal
                .map(QuizParamsMapper(viewModel, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigateToTakeQuiz(it as TakeQuizParams, viewModel) }
        )

        // The IDs passed to buttonClicks must match the button IDs given to the out-of-free dialog
        // below: the first opens the trial picker, the second goes on with the chosen quiz.
        disposables.add(
            simpleDialogUtil.buttonClicks(2131362699)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.openTrialPicker() }
        )
        // An empty result from the handler drops the click; otherwise the selection it carries
        // runs through handleEffect.
        disposables.add(
            simpleDialogUtil.buttonClicks(2131362698)
                .mapOptional { ReminderHandler(viewModel, 0).apply(it) as Optional<OutOfFreeQuestions> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it.quizSelection, viewModel) }
        )
        // Positive and negative buttons of the resume dialog; these IDs match the ButtonConfigs
        // built in handleEffect: the saved quiz is resumed, or dropped for the chosen one.
        disposables.add(
            simpleDialogUtil.buttonClicks(2131362847)
                .mapOptional { QuizParamsMapper(viewModel, 1).apply(it) as Optional<ResumeQuiz> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigateToTakeQuiz(it.toResume, viewModel) }
        )
        disposables.add(
            simpleDialogUtil.buttonClicks(2131362848)
                .mapOptional { QuizParamsMapper(viewModel, 1).apply(it) as Optional<ResumeQuiz> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The saved quiz is deleted and cleared from state before the new selection is
                    // handled, so handleEffect does not see the replaced quiz.
                    clearActiveQuiz(viewModel)
                    handleEffect(it.quizSelection, viewModel)
                }
        )
        return disposables
    }

    /**
     * Shows the tab's view state: the header's greeting, quote (its referral link tappable) and
     * exam name in the header's colours, the calendar's days, streak and summary, which study cards
     * show and whether the premium cards carry their tags.
     */
    fun render(state: StudyTabViewState) {
        val binding = view.binding
        val header = binding.examSettings!!
        header.root.setBackgroundResource(state.headerBackgroundColorRes)
        header.titleView.setText(state.headerTitleTextRes)
        header.titleView.setTextColor(resources.getColor(state.headerTitleTextColorRes, null))
        header.iconView.setImageResource(state.headerBlobRes)
        header.subtitleView.text = state.headerSubtitleText.spanned
        header.subtitleView.setTextColor(resources.getColor(state.headerSubtitleTextColorRes, null))
        // LinkMovementMethod makes the spans in the subtitle respond to taps; without it the links
        // would show but do nothing.
        header.subtitleView.movementMethod = LinkMovementMethod.getInstance()
        header.firstValue.text = state.headerExamNameText
        header.firstValue.setTextColor(resources.getColor(state.headerExamNameTextColorRes, null))
        val calendar = state.calendarViewState
        val tabs = header.headerBinding as CalendarToggleBinding
        // Both toggle tabs take the same tint from the calendar state.
        listOf(tabs.allStudyingTab, tabs.qotdTab).forEach { it.setTextColor(resources.getColor(calendar.tabTintColorRes, null)) }
        header.calendarView.setHeaderTextColor(resources.getColor(calendar.headerTextColorRes, null))
        header.calendarView.setDates(calendar.dateConfigs)
        header.secondValue.text = state.calendarViewState.streakText
        header.secondValue.setTextColor(resources.getColor(calendar.streakTextColorRes, null))
        header.thirdLabel.text = state.calendarViewState.textDescription
        header.thirdLabel.setTextColor(resources.getColor(calendar.descriptionTextColorRes, null))
        header.thirdLabel.isVisible = state.calendarViewState.textDescriptionIsVisible
        binding.materialCard.isVisible = state.upgradeBannerAndPremiumLabelsAreVisible
        // listOfNotNull skips tags missing from the layout; each tag present follows the same flag
        // as the upgrade card.
        listOfNotNull(binding.firstTag, binding.secondTag, binding.fourthTag, binding.eighthTag)
            .forEach { it.isVisible = state.upgradeBannerAndPremiumLabelsAreVisible }
        // The question-of-the-day card is disabled rather than hidden, so it stays in place but
        // ignores taps.
        binding.fifthCard!!.isEnabled = state.qotdIsEnabled
        binding.secondCard.isVisible = state.draleLorButtonIsVisible
        binding.thirdCard.isVisible = state.levelUpButtonIsVisible
        // The safe call does nothing when the layout has no compose view, unlike the cards above
        // that are dereferenced with !!.
        binding.composeView?.isVisible = state.assignmentsButtonIsVisible
    }

    /** Deletes the saved in-progress quiz, so the tab no longer offers to resume it. */
    fun clearActiveQuiz(viewModel: HomeViewModel) {
        // Deletes the app-private file named after the key read in createDisposables plus a .json
        // suffix; Context.deleteFile returns false instead of throwing when no such file exists.
        viewModel.datastore.fileStorage.context.deleteFile("InProgressQuiz" + ".json")
        // savedQuiz is nulled in a copy of the current state so the tab drops the quiz at once
        // instead of waiting for a fresh read.
        viewModel.setState(viewModel.currentState().copy(savedQuiz = null))
    }

    fun navigateToTakeQuiz(params: TakeQuizParams, viewModel: HomeViewModel) {
        // The active quiz is cleared and the saved quiz reset before navigating, so returning to
        // the tab does not offer to resume the replaced quiz.
        clearActiveQuiz(viewModel)
        navigator.showTakeQuiz(params)
    }

    /**
     * Every effect first closes the current config sheet and any plan dialog, so what it opens
     * next does not appear over either of them.
     */
    fun handleEffect(effect: Mode, viewModel: HomeViewModel) {
        ralroTecBottomSheetUtil.run {
            currentSheet?.dismiss()
            // Clearing the reference keeps a later call from dismissing the same sheet again.
            currentSheet = null
        }
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved.
        choosePlanSheetUtil.currentDialog?.dismissAllowingStateLoss()
        when (effect) {
            is QotD ->
                navigateToTakeQuiz(effect.params, viewModel)
            is Quick10 ->
                navigateToTakeQuiz(effect.params, viewModel)
            is Timed ->
                ralroTecBottomSheetUtil.showConfig(TimedRalroTecParams.instance)
            is PremiumQuiz ->
                ralroTecBottomSheetUtil.showConfig(effect.params)
            is ResumeQuiz -> {
                // The saved quiz's mode is compared with the mode the new selection would open, to
                // choose the dialog's wording.
                val currentMode = effect.toResume.quiz.mode
                val requestedMode = when (val requested = effect.quizSelection) {
                    is Assignments -> QuizMode.ASSIGNMENT
                    is QotD -> QuizMode.QOTD
                    is Quick10 -> QuizMode.QUICK_10
                    is Timed -> QuizMode.TIMED
                    is PremiumQuiz -> when (val params = requested.params) {
                        // Sheet params are matched by equality with the singleton instances, and
                        // by type for level up and assignments. Any other params give UNKNOWN,
                        // which matches the saved mode only when that is UNKNOWN too.
                        TimedRalroTecParams.instance -> QuizMode.TIMED
                        MissedQuestionsRalroTecParams.instance -> QuizMode.MISSED_QUESTIONS
                        WeakestSubjectRalroTecParams.instance -> QuizMode.WEAKEST_SUBJECT
                        ByoRalroTecParams.instance -> QuizMode.BUILD_YOUR_OWN
                        DraleLorOnboardingParams.instance -> QuizMode.MOCK_EXAM
                        is LevelUpConfigParams -> QuizMode.LEVEL_UP
                        is AssignmentsConfigParams -> QuizMode.ASSIGNMENT
                        else -> QuizMode.UNKNOWN
                    }
                    else -> QuizMode.UNKNOWN
                }
                val modeName = resources.getString(currentMode.titleRes)
                // For example, a saved timed quiz with a timed selection gives true and the first
                // title; with a quick 10 selection it gives false and the second.
                val isSameMode = currentMode == requestedMode

                val titleText = resources.getString(
                    if (isSameMode) 2132018482 else 2132018483,
                    modeName
                )

                // Resuming an assignment gets its own message text; every other mode shares one,
                // each filled with the mode's name.
                val message = resources.getString(
                    when (currentMode) {
                        QuizMode.ASSIGNMENT -> 2132018479
                        else -> 2132018478
                    },
                    modeName
                )

                // Two of the quiz modes (by declaration order) get labels that name the mode
                val (positiveLabel, negativeLabel) = when (currentMode.ordinal) {
                    7, 9 ->
                        resources.getString(2132018480, modeName) to
                            resources.getString(2132018476, modeName)
                    else ->
                        resources.getString(2132018481) to
                            resources.getString(2132018477)
                }

                // Unlike the out-of-free dialog's configs, which pass a number as the second
                // argument, these pass null and carry the computed labels instead.
                val buttonConfigs = arrayOf(
                    SimpleDialogFragment.ButtonConfig(2131362847, null, 2132083120, 2131099780, positiveLabel),
                    SimpleDialogFragment.ButtonConfig(2131362848, null, 2132083121, 2131099782, negativeLabel)
                )

                // Button clicks come back through simpleDialogUtil.buttonClicks, so the choice is
                // acted on in the subscriptions set up in createDisposables, not here.
                simpleDialogUtil.showDialog(null, message, buttonConfigs, true, titleText)
            }
            is OutOfFreeQuestions -> {
                // Title, message and buttons are fixed here; unlike the resume dialog, nothing
                // depends on the selected mode.
                val titleText = resources.getString(2132018341)

                val buttonConfigs = arrayOf(
                    SimpleDialogFragment.ButtonConfig(2131362699, 2132018344, 2132083120, 2131099780),
                    SimpleDialogFragment.ButtonConfig(2131362698, 2132018342, 2132083121, 2131099782)
                )

                simpleDialogUtil.showDialog(null, resources.getString(2132018343), buttonConfigs, true, titleText)
            }
            is Assignments ->
                ralroTecBottomSheetUtil.showConfig(effect.params)
            // NoneAction: the tap leads nowhere.
            else -> Unit
        }
    }
}
