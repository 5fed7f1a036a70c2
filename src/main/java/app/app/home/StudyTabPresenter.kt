package app.home

import android.content.res.Resources
import chooseplan.ChoosePlanSheetUtil
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.B1_2
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.TakeQuizParams
import data.ElkLogger
import dates.DateUtils
import deeplink.DeepLinkSource
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import mvp.Presenter
import navigation.DeepLinkType
import app.model.QuizMode
import app.ralrotec.AssignmentsConfigParams
import app.ralrotec.ByoRalroTecParams
import app.ralrotec.LevelUpConfigParams
import app.ralrotec.MissedQuestionsRalroTecParams
import app.ralrotec.DraleLorOnboardingParams
import app.ralrotec.RalroTecSheetController as RalroTecSheetUtil
import app.ralrotec.TimedRalroTecParams
import app.ralrotec.WeakestSubjectRalroTecParams
import referrals.ReferralsSheetUtil
import rx.logErrors
import tracking.AnalyticsReporter
import tracking.UserAttributesFactory
import app.common.BrowserUtil
import app.common.SimpleDialogUtil
import util.TimeOfDay

class StudyTabPresenter(
    val view: StudyTabFlowRouter,
    val navigator: Navigator,
    val ralroTecBottomSheetUtil: RalroTecSheetUtil,
    val choosePlanSheetUtil: ChoosePlanSheetUtil,
    val simpleDialogUtil: SimpleDialogUtil,
    val referralsSheetUtil: ReferralsSheetUtil,
    val userAttributesFactory: UserAttributesFactory,
    val resources: Resources,
    val analytics: AnalyticsReporter,
    val elkLogger: ElkLogger,
    val browserUtil: BrowserUtil,
    val deepLinkSource: DeepLinkSource
) : Presenter<HomeViewModel>() {

    override fun updateUserAttributes(viewModel: HomeViewModel) {
        super.updateUserAttributes(viewModel)
        analytics.setCurrentScreen("Study Tab")
        val userStore = userAttributesFactory.userStore
        val user = userStore.user
        // Intercom receives an empty email rather than null when no user is loaded; the name stays
        // null if there is no first name.
        val email = user?.email ?: ""
        val name = user?.firstName?.let { firstName ->
            val lastName = user.lastName
            // A last name without a first name is dropped entirely.
            if (lastName != null) "$firstName $lastName" else firstName
        }
        val examStore = userAttributesFactory.examStore
        val examMetadata = examStore.examMetadata
        val examName = examMetadata?.name ?: ""
        val examVersion = examMetadata?.compositeKey?.version?.toString() ?: ""
        val examDate = userStore.userExamMetadata?.examDate?.date
        val examsTaken = userStore.quizzes.size
        val questionSerials = userStore.allQuestions.map { it.value.serial }
        val answeredSerials = userStore.quizzes
            .flatMap { it.answers }
            .distinctBy { it.questionSerial }
            .map { it.questionSerial }
        // An exam with no questions counts as not lapped; without the emptiness check, containsAll
        // on an empty list would report every user as having answered everything.
        val answeredAllQuestions =
            if (questionSerials.isNotEmpty() && answeredSerials.containsAll(questionSerials)) 1 else 0
        // Null when no exam is selected; the call receives the subscription list and the exam's
        // composite key.
        val subscription = examStore.examMetadata?.compositeKey?.let { B1_2.B(userStore.subscriptions, it) }
        // The latest-ending license among the subscriptions that apply to the current exam
        val license = examStore.examMetadata?.compositeKey?.let { key ->
            userStore.subscriptions
                .mapNotNull { sub ->
                    if (sub.appliesTo(key.examGuid)) {
                        // Licenses without an end date are dropped here, which is what makes the
                        // non-null assertion in maxByOrNull below hold.
                        sub.details.license?.takeIf { it.endDate?.date != null }
                    } else {
                        null
                    }
                }
                .maxByOrNull { it.endDate!!.date }
        }
        // The attribute key itself encodes premium versus free, so the "lapped" flag lands under a
        // different custom attribute depending on whether a subscription was found.
        val lappedAttribute = if (subscription != null) "Premium test bank lapped" else "Free test bank lapped"
        val customAttributes = mutableMapOf<String, Any?>(
            "App ID" to "com.example.android.ems",
            "App Name" to "EMS",
            "Premium" to (subscription != null && subscription.isActive()),
            "Exam Name" to examName,
            "Exam Version" to examVersion,
            "Exams Taken" to examsTaken.toString(),
            lappedAttribute to answeredAllQuestions
        )
        if (examDate != null) {
            // Intercom date attributes use the "_at" suffix and receive Unix seconds as a string.
            customAttributes["Exam Date_at"] = DateUtils.toUnixTimestamp(examDate).toString()
        }
        if (subscription != null) {
            // Plan periods by declaration order: monthly, quarterly, yearly
            val plan = when (subscription.period.ordinal) {
                0 -> "Premium Prep Monthly"
                1 -> "Premium Prep Quarterly"
                2 -> "Premium Prep Yearly"
                else -> throw NoWhenBranchMatchedException()
            }
            customAttributes["Subscription Created_at"] = DateUtils.toUnixTimestamp(subscription.createdAt).toString()
            customAttributes["Subscription Expires_at"] =
                DateUtils.toUnixTimestamp(subscription.expiresAt.date).toString()
            customAttributes["Subscription Plan"] = plan
            // The license is looked up independently of the subscription, so the org ID is only
            // attached when both exist.
            if (license != null) {
                customAttributes["Student Org ID"] = license.organization.id
            }
        }
        val attributes = UserAttributes.Builder()
            .withEmail(email)
            .withName(name)
            .withCustomAttributes(customAttributes)
            .build()
        // Pushes the attributes to the process-wide Intercom client, so this overwrites whatever
        // the last screen set.
        Intercom.client().updateUser(attributes)
    }

    override fun bindIntents(viewModel: HomeViewModel): Disposable {
        val disposables = CompositeDisposable()
        val now = viewModel.dateTimeProvider.now()
        val timeOfDay = TimeOfDay.computeTimeOfDay(now)
        // Emitted once at bind time, so the greeting reflects when the tab was bound and does not
        // change while it stays open.
        val initialTimeOfDayAction = Observable.just(SetTimeOfDayAction(timeOfDay, now))
        val userStore = viewModel.userStore
        // combineLatest waits until both stores have emitted at least once before any progress
        // action is produced.
        val progressUpdates = Observable.combineLatest(
            userStore.allQuestionsUpdates,
            userStore.userExamMetadataUpdates
        ) { questions, userExamMetadata -> StudyTabAction.ProgressUpdated(questions, userExamMetadata) }

        // States are folded from initialState on every subscription; distinctUntilChanged keeps
        // repeated identical states from being pushed again.
        disposables.add(
            Observable.merge(initialTimeOfDayAction, progressUpdates)
                .scan(viewModel.initialState) { state, action -> viewModel.reduce(state, action) }
                .distinctUntilChanged()
                .subscribe { viewModel.setState(it) }
        )

        disposables.add(
            viewModel.messageQueue.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.showMessage(it) }
        )
        return disposables
    }

    override fun createSubscriptions(viewModel: HomeViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        val calendarTabSelected = view.calendarTabSelected
        // Requires the view binding to exist; calling this before the view is inflated or after it
        // is destroyed throws.
        val rtuToggles = view.binding!!.header.rtuToggle.checkedChanges()
        val userStore = viewModel.userStore
        val examStore = viewModel.examStore
        // A missing saved quiz becomes an explicit empty Optional so the reducer always receives
        // one SavedQuizLoaded action; read errors are logged.
        val savedQuiz = Maybe.fromCallable { userStore.readSavedQuiz() }
            .switchIfEmpty(Single.just(Optional.empty()))
            .subscribeOn(userStore.ioScheduler)
            .logErrors(userStore.errorLogger)
            .toObservable()
            .map { StudyTabAction.SavedQuizLoaded(it) }

        // Every data source and view input becomes an action that is folded into the view state
        disposables.add(
            Observable.merge(
                listOf(
                    examStore.examMetadataUpdates.map { StudyTabAction.ExamMetadataUpdated(it) },
                    userStore.userExamMetadataUpdates.map { StudyTabAction.UserExamMetadataUpdated(it) },
                    userStore.allQuestionsUpdates.map { StudyTabAction.QuestionsUpdated(it) },
                    viewModel.settingsStore.settingsUpdates.map { StudyTabAction.SettingsUpdated(it) },
                    userStore.quizUpdates.map { StudyTabAction.QuizzesUpdated(it) },
                    userStore.levelUpUpdates.map { StudyTabAction.LevelUpUpdated(it) },
                    savedQuiz,
                    calendarTabSelected.map { StudyTabAction.CalendarTabSelected(it) },
                    rtuToggles.map { StudyTabAction.RtuModeToggled(it) },
                    examStore.examMetadataUpdates.map { StudyTabAction.ExamChanged(it) },
                    examStore.examMetadataUpdates.switchMap { viewModel.studyStatsActions(it) },
                    userStore.subscriptionUpdates.map { StudyTabAction.SubscriptionsUpdated(it) },
                    userStore.userUpdates.map { StudyTabAction.UserUpdated(it) }
                )
            )
                .scan(viewModel.initialState) { state, action -> viewModel.reduce(state, action) }
                .distinctUntilChanged()
                .subscribe { viewModel.setState(it) }
        )

        disposables.add(
            viewModel.states
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.render(it) }
        )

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
        // effect.
        disposables.add(
            deepLinkSource.deepLinks(quizDeepLinkTypes, true)
                .mapOptional { QuizCard.fromDeepLink(it) }
                .map { viewModel.effectForQuizCard(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )

        disposables.add(
            deepLinkSource.deepLinks(arrayOf(DeepLinkType.ASSIGNMENT), false)
                .map { viewModel.effectForAssignmentDeepLink(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )

        disposables.add(
            Observable.merge(
                listOf(
                    c_2.i(view.binding!!.qotdButton).map { QuizCard.QOTD },
                    c_2.i(view.binding!!.quick10Button).map { QuizCard.QUICK_10 },
                    c_2.i(view.binding!!.timedQuizButton).map { QuizCard.TIMED },
                    c_2.i(view.binding!!.missedQuestionsButton).map { QuizCard.MISSED_QUESTIONS },
                    c_2.i(view.binding!!.weakestSubjectButton).map { QuizCard.WEAKEST_SUBJECT },
                    c_2.i(view.binding!!.buildYourOwnButton).map { QuizCard.BUILD_YOUR_OWN },
                    c_2.i(view.binding!!.draleLorButton).map { QuizCard.MOCK_EXAM },
                    c_2.i(view.binding!!.levelUpButton).map { QuizCard.LEVEL_UP },
                    view.assignmentClicks.map { QuizCard.ASSIGNMENT }
                )
            )
                .map { viewModel.effectForQuizCard(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )

        // Upgrade requests from deep links, the tab button and the quiz config sheet all open the
        // same plan picker, differing only in their source.
        val upgradeDeepLinks = deepLinkSource.deepLinks(arrayOf(DeepLinkType.UPGRADE), true)
            .map { UpgradeSource.DEEP_LINK }
        val upgradeButtonClicks = c_2.i(view.binding!!.upgradeButton).map { UpgradeSource.STUDY_TAB }
        disposables.add(
            Observable.merge(upgradeDeepLinks, upgradeButtonClicks, ralroTecBottomSheetUtil.upgradeClicks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { choosePlanSheetUtil.show(viewModel.upgradeParams(it)) }
        )

        disposables.add(
            ralroTecBottomSheetUtil.startClicks
                .map { viewModel.effectForRalroTec(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )

        // The IDs passed to click must match the button IDs given to the out-of-free dialog below.
        disposables.add(
            simpleDialogUtil.click(2131362699)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.openTrialPicker() }
        )
        disposables.add(
            simpleDialogUtil.click(2131362698)
                .mapOptional { viewModel.outOfQuestionsUpgradeParams() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { choosePlanSheetUtil.show(it) }
        )
        // Positive and negative buttons of the upgrade dialog; these IDs match the ButtonConfigs
        // built in handleEffect.
        disposables.add(
            simpleDialogUtil.click(2131362847)
                .mapOptional { viewModel.upgradeDialogEffect(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )
        disposables.add(
            simpleDialogUtil.click(2131362848)
                .mapOptional { viewModel.upgradeDialogEffect(false) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEffect(it, viewModel) }
        )
        return disposables
    }

    fun navigateToTakeQuiz(params: TakeQuizParams, viewModel: HomeViewModel) {
        // The active quiz is cleared and pendingQuiz reset before navigating, so returning to the
        // tab does not offer to resume the replaced quiz.
        viewModel.userStore.clearActiveQuiz()
        viewModel.setState(viewModel.currentState().copy(pendingQuiz = null))
        navigator.showTakeQuiz(params)
    }

    fun handleEffect(effect: Effect, viewModel: HomeViewModel) {
        // Any open config sheet or plan dialog is closed first so that a new effect never stacks
        // on top of an older sheet.
        ralroTecBottomSheetUtil.run {
            currentSheet?.dismiss()
            currentSheet = null
        }
        // AllowingStateLoss lets this run even after the activity state has been saved, for
        // example when a deep link arrives in the background.
        choosePlanSheetUtil.currentDialog?.dismissAllowingStateLoss()
        when (effect) {
            is TakeQotd ->
                navigateToTakeQuiz(effect.params, viewModel)
            is TakeQuick10 ->
                navigateToTakeQuiz(effect.params, viewModel)
            is ShowTimedConfig ->
                ralroTecBottomSheetUtil.showConfig(TimedRalroTecParams)
            is ShowRalroTec ->
                ralroTecBottomSheetUtil.showConfig(effect.params)
            is ShowUpgradeDialog -> {
                // The dialog compares the quiz already in progress with the one requested, to
                // choose between "continue same mode" and "switch mode" wording.
                val currentMode = effect.user.currentQuiz.mode
                val requestedMode = when (val requested = effect.requestedEffect) {
                    is ShowAssignmentConfig -> QuizMode.ASSIGNMENT
                    is TakeQotd -> QuizMode.QOTD
                    is TakeQuick10 -> QuizMode.QUICK_10
                    is ShowTimedConfig -> QuizMode.TIMED
                    is ShowRalroTec -> when (val params = requested.params) {
                        TimedRalroTecParams -> QuizMode.TIMED
                        MissedQuestionsRalroTecParams -> QuizMode.MISSED_QUESTIONS
                        WeakestSubjectRalroTecParams -> QuizMode.WEAKEST_SUBJECT
                        ByoRalroTecParams -> QuizMode.BUILD_YOUR_OWN
                        DraleLorOnboardingParams -> QuizMode.MOCK_EXAM
                        is LevelUpConfigParams -> QuizMode.LEVEL_UP
                        is AssignmentsConfigParams -> QuizMode.ASSIGNMENT
                    }
                    else -> QuizMode.UNKNOWN
                }
                val modeName = resources.getString(currentMode.modeNameRes)
                val isSameMode = currentMode == requestedMode

                val titleText = resources.getString(
                    if (isSameMode) 2132018482 else 2132018483,
                    modeName
                )

                val message = resources.getString(
                    when (currentMode) {
                        // Assignments use their own message text; every other mode shares one.
                        QuizMode.ASSIGNMENT -> 2132018479
                        else -> 2132018478
                    },
                    modeName
                )

                // Two of the quiz modes (by declaration order) get labels that name the mode
                val (positiveLabel, negativeLabel) = when (currentMode.ordinal) {
                    // Keyed on enum ordinal, so reordering QuizMode changes which modes get
                    // mode-specific button labels.
                    7, 9 ->
                        resources.getString(2132018480, modeName) to
                            resources.getString(2132018476, modeName)
                    else ->
                        resources.getString(2132018481) to
                            resources.getString(2132018477)
                }

                val buttonConfigs = arrayOf(
                    SimpleDialogFragment.ButtonConfig(2131362847, null, 2132083120, 2131099780, positiveLabel),
                    SimpleDialogFragment.ButtonConfig(2131362848, null, 2132083121, 2131099782, negativeLabel)
                )

                simpleDialogUtil.showTextDialog(
                    titleText = titleText,
                    message = message,
                    buttonConfigs = buttonConfigs,
                    cancelable = true
                )
            }
            is ShowOutOfFreeAlertDialog -> {
                // Unlike the upgrade dialog, this one uses a message resource ID rather than
                // formatted text.
                val titleText = resources.getString(2132018341)

                val buttonConfigs = arrayOf(
                    SimpleDialogFragment.ButtonConfig(2131362699, 2132018344, 2132083120, 2131099780),
                    SimpleDialogFragment.ButtonConfig(2131362698, 2132018342, 2132083121, 2131099782)
                )

                simpleDialogUtil.showDialog(
                    messageId = 2132018343,
                    titleText = titleText,
                    buttonConfigs = buttonConfigs,
                    cancelable = true
                )
            }
            is ShowAssignmentConfig ->
                ralroTecBottomSheetUtil.showConfig(effect.params)
            // The exhaustive suffix forces the when to be used as an expression, so adding an
            // Effect subtype without a branch fails to compile.
            NoOp -> Unit
        }.exhaustive
    }
}
