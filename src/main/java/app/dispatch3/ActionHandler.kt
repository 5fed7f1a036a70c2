/*
 * Routes calls from many unrelated interfaces through one object, whose integer type tag and
 * untyped target decide what each call does. Each constructor fixes the pair once. The explicit
 * constructor takes both values. The type-only one builds a connection pool for 14 and a
 * concurrent map for any other tag. The boolean one fixes tag 9 with a ToggleState. accept
 * switches on the tag to handle exam selection, quiz setup, launch and quiz-screen navigation
 * events, while the codec, memory cache, metadata visitor and schema lookup methods each cast the
 * target to the one class they need. A call whose cast does not match the target the handler was
 * built with fails with ClassCastException.
 */
package app.dispatch3

import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Bundle
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import app.bundles.BundleUtil
import coil.memory.WeakMemoryCache as WeakCache
import app.codec.InputEnqueuer
import app.common.SimpleDialogUtil
import okhttp3.internal.connection.RealConnectionPool as ConnectionPoolState
import app.crypto.CryptoSettings
import app.decoder.CryptoData
import app.drm.DrmIds
import app.drmevents.SessionEvents
import app.header.HeaderKind
import app.header.HeaderReader
import app.header.StringArrayCollector
import app.launchflow.Idle
import app.launchflow.LaunchAction
import app.launchflow.LaunchController
import app.launchflow.OpenChoosePlan
import app.launchflow.SelectNewExam
import app.launchflow.ShowProRequired
import app.launchflow.ShowVersionError
import app.literals.ClassLiteral
import coil.memory.MemoryCache.Value as CachedValue
import coil.memory.StrongMemoryCache as StrongCache
import app.metadata.ArgumentVisitor
import app.metadata.ArrayVisitor
import app.names.ClassRef
import app.names.Identifier
import quiz.ConfigureWeakestSubjectQuizViewModel
import app.quizsetup.DismissSetup
import quiz.QuizIntent
import app.quizsetup.SetupSheetController
import app.quizsetup.SetupStateUpdate
import quiz.StartQuiz
import app.quizsetup.UpgradeRequested
import io.reactivex.rxjava3.functions.Function as ActionConsumer
import io.reactivex.rxjava3.functions.BiFunction as BiMapper
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.serialization.json.internal.DescriptorSchemaCache.Key as SchemaKey
import app.scopes.Scopes
import kotlinx.coroutines.flow.internal.AbortFlowException as AbortSignal
import app.stream.ScopedCollect
import app.stream.StreamRequest
import okhttp3.internal.concurrent.TaskRunner as TaskScheduler
import app.toggle.ToggleState
import app.transform.Transformer
import app.ui.binding.QuizScreenBinding
import analytics.ChoosePlanSource
import app.verification.BillingUpdate
import app.verification.VerificationState
import coil.memory.MemoryCache.Key
import com.google.android.gms.internal.measurement.u1_2
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.takequiz.TakeQuizFragment
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.descriptors.SerialDescriptor
import takequiz.ActionSetNotify
import takequiz.ActionSetReview
import takequiz.Dismissed
import takequiz.NavigateBack
import takequiz.NavigationAction
import takequiz.OpenPracticalResults
import takequiz.OpenQuestionReview
import takequiz.OpenResults
import takequiz.RequestUpgrade
import takequiz.ShowContinueDialog
import takequiz.ShowExitWarning
import takequiz.ShowIncompleteQuizDialog
import takequiz.ShowNavigationMenu
import takequiz.ShowQuitQuizDialog
import takequiz.TakeQuizBinder

/**
 * Implements the function, memory cache, consumer, metadata visitor, bi-function and codec-input
 * interfaces at once, so one instance can be handed to any of these APIs; only the calls that
 * match the stored target do useful work.
 */
class ActionHandler :
    ActionConsumer,
    StrongCache,
    Consumer,
    ArgumentVisitor,
    BiMapper,
    InputEnqueuer {
    /**
     * Read only by accept, where 0 to 4 pick a handler and any other value, including 9 and 14
     * from the other constructors, falls to the quiz navigation branch.
     */
    @JvmField
    val type: Int

    /**
     * Untyped receiver of every call. It is nullable because getError reads it as a possibly null
     * DrmSessionException, and as a val it is never reassigned after construction.
     */
    @JvmField
    val target: Any?

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    /**
     * Serves the one-argument function interface by handing the input to the target as a
     * Transformer; the result is whatever transform returns.
     */
    override fun apply(input: Any): Any {
        return (this.target as Transformer).transform(input)
    }

    /**
     * Tag 14 gets a fresh connection pool on the shared task runner. Every other tag gets a
     * ConcurrentHashMap with initial capacity 16, which is the map that lookup reads.
     */
    constructor(type: Int) {
        this.type = type
        this.target = when (type) {
            14 -> ConnectionPoolState(TaskScheduler.shared)
            else -> ConcurrentHashMap<Any, Any>(16)
        }
    }

    /**
     * Combines a billing update with the current verification state: the failure params come from
     * the state and the billing flow state from the update, giving a new VerificationState.
     * Passing the arguments in the other order fails the first cast.
     */
    override fun apply(first: Any, second: Any): Any {
        val update = first as BillingUpdate
        val state = second as VerificationState
        if (update !is BillingUpdate) {
            throw NoWhenBranchMatchedException()
        }
        val params: VerificationFailedParams = state.params
        val billingFlowState = update.billingFlowState
        return VerificationState(params, billingFlowState)
    }

    /**
     * Fixes the tag at 9 and passes this handler and the flag into a new ToggleState, so the state
     * object holds a reference back to this handler.
     */
    constructor(flag: Boolean) {
        this.type = 9
        this.target = ToggleState(this, flag)
    }

    /**
     * Forwards to MediaCodec.queueInputBuffer with offset 0. The interface passes flags before
     * presentation time, while the codec call takes time before flags, so the two are swapped here
     * and must stay swapped.
     */
    override fun queueInput(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (this.target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Dispatches one event by tag. Each branch casts value and target to the pair it expects, so
     * an event of the wrong kind throws ClassCastException instead of being ignored.
     */
    override fun accept(value: Any?) {
        when (this.type) {
            0 -> {
                // Tag 0 hands the event's items to the select-exam fragment adapter's b method.
                val event = value as ActionSetLanguage
                val selectExamFragment = this.target as SelectExamFragment
                selectExamFragment.adapter.b(event.items)
            }

            1 -> {
                // Tag 1 handles quiz setup intents. DismissSetup and UpgradeRequested are matched
                // by equality and StartQuiz by type; anything else throws
                // NoWhenBranchMatchedException.
                val action = value as QuizIntent
                val controller = this.target as SetupSheetController
                if (action == DismissSetup) {
                    controller.fragment.dismiss()
                } else if (action is StartQuiz) {
                    // The callback is optional. With no callback the sheet is still dismissed, so
                    // the start result goes nowhere.
                    val callback = controller.fragment.callback
                    if (callback != null) {
                        callback.invoke(action.result)
                    }
                    controller.fragment.dismiss()
                } else {
                    if (action != UpgradeRequested) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Upgrade leaves the setup sheet open and shows the plan chooser tagged with
                    // the weakest-subject quiz setup source.
                    controller.fragment.choosePlanSheetUtil.showChoosePlan(
                        ChoosePlanParams(
                            ChoosePlanSource.WEAKEST_SUBJECT_QUIZ_SETUP
                        )
                    )
                }
            }

            2 -> {
                // Tag 2 rebuilds the setup state when new exam metadata arrives, pairing it with
                // the repository's current subject details.
                val starting = value as ExamMetadata
                val viewModel = this.target as ConfigureWeakestSubjectQuizViewModel

                val subjectDetails = viewModel.repository.currentState()
                // Caps the default question count at 5: a subject with 3 questions gives 3, one
                // with 12 gives 5, and one with 0 gives 0.
                val min = minOf(subjectDetails.questionCount, 5)

                viewModel.setState(
                    SetupStateUpdate(
                        subjectDetails,
                        starting,
                        min,
                        4
                    )
                )
            }

            3 -> {
                // Tag 3 handles launch actions for a LaunchController.
                val intent = value as LaunchAction
                val controller = this.target as LaunchController
                // Any open dialog is dismissed first, so each launch action replaces it instead of
                // stacking on it; this also happens for Idle.
                controller.simpleDialogUtil.dismissCurrent()
                val simpleDialogUtil: SimpleDialogUtil = controller.simpleDialogUtil
                val resources = controller.resources
                if (intent == ShowVersionError) {
                    // The version error dialog gets no buttons and passes false as the last flag.
                    // The pro-required dialog below has one button and passes true.
                    val message = resources.getString(2132017268)
                    simpleDialogUtil.show(
                        2132017269,
                        message,
                        emptyArray(),
                        false
                    )
                } else if (intent == ShowProRequired) {
                    val message = resources.getString(2132017211)
                    val buttonConfigArr = arrayOf(
                        SimpleDialogFragment.ButtonConfig(
                            2131362969, 2132018333, 2132083120, 2131099780
                        )
                    )
                    simpleDialogUtil.show(
                        2132017212,
                        message,
                        buttonConfigArr,
                        true
                    )
                } else {
                    // The navigation cases below need the controller's navigator to be a
                    // LaunchActivity, and the cast fails otherwise. Choose plan opens its
                    // destination with default ChoosePlanParams under the Params bundle key.
                    val s = intent == OpenChoosePlan
                    val activity = controller.navigator
                    if (s) {
                        (activity as LaunchActivity).navController.n(
                            2131361916,
                            BundleUtil.createBundle(
                                Pair(
                                    "Params", ChoosePlanParams()
                                )
                            ),
                            null
                        )
                    } else if (intent == SelectNewExam) {
                        // Onboarding data is cleared before navigating and the presenter is reset
                        // afterwards, so choosing a new exam starts from empty stored state.
                        controller.onboardingStore.clear()
                        (activity as LaunchActivity).navController.n(
                            2131361915, null, null
                        )
                        (activity as LaunchActivity).getPresenter().reset()
                    } else if (intent == Idle) {
                    } else {
                        // Idle does nothing beyond the dismissal above. An unknown launch action
                        // throws.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }

            // Tag 4 needs the fragment's binding to be set; a null binding throws
            // NullPointerException at the !! operator.
            4 -> {
                ((this.target as TakeQuizFragment).binding!! as QuizScreenBinding).gridSheet.F(2131362789)
            }

            else -> {
                // Every other tag treats the event as a quiz navigation action for a
                // TakeQuizBinder. Object actions are matched by equality and data-carrying ones by
                // type, and an unmatched action other than Dismissed throws.
                val intent = value as NavigationAction
                val binder = this.target as TakeQuizBinder
                // The three open actions below differ only in destination id. Each passes the quiz
                // and OpenedFromQuiz set to true in the bundle.
                if (intent == NavigateBack) {
                    (binder.navigator as LaunchActivity).navController.q()
                } else if (intent is OpenQuestionReview) {
                    (binder.navigator as LaunchActivity).navController.n(
                        2131361918,
                        BundleUtil.createBundle(
                            Pair("Quiz", intent.quiz),
                            Pair("OpenedFromQuiz", true)
                        ),
                        null
                    )
                } else if (intent is OpenResults) {
                    (binder.navigator as LaunchActivity).navController.n(
                        2131361917,
                        BundleUtil.createBundle(
                            Pair("Quiz", intent.quiz),
                            Pair("OpenedFromQuiz", true)
                        ),
                        null
                    )
                } else if (intent is OpenPracticalResults) {
                    (binder.navigator as LaunchActivity).navController.n(
                        2131361919,
                        BundleUtil.createBundle(
                            Pair("Quiz", intent.quiz),
                            Pair("OpenedFromQuiz", true)
                        ),
                        null
                    )
                } else if (intent is ShowQuitQuizDialog) {
                    // These two defaults survive only in the general branch; ordinals 7 and 9 both
                    // overwrite title and quit texts.
                    var quitRes = 2132018378
                    var titleRes = 2132018381
                    val mode = intent.examMode
                    val ordinal = mode.ordinal
                    val questionsAnswered = intent.questionsAnswered
                    val totalQuestions = intent.totalQuestions
                    val resources = binder.resources
                    val message: String
                    val cancel: String
                    // Each branch assigns all three exactly once, so the compiler checks that
                    // every mode sets them.
                    val confirmRes: Int
                    // The modes at ordinals 7 and 9 get their own dialog texts
                    if (ordinal != 7) {
                        if (ordinal != 9) {
                            // The plural string is selected by questionsAnswered and also takes it
                            // as the format argument. For example, 1 picks the singular form and 3
                            // the plural form with 3 inserted, and the result fills the literal
                            // cancel button text.
                            val answeredText = resources.getQuantityString(2131886096, questionsAnswered, questionsAnswered)
                            val modeName = resources.getString(mode.labelRes())
                            // The general message takes answered, total and the mode's own label,
                            // for example 4, 20 and the mode name.
                            message = resources.getString(2132018375, questionsAnswered, totalQuestions, modeName)
                            cancel = resources.getString(2132018380, answeredText)
                            confirmRes = 2132018373
                        } else {
                            val answeredText = resources.getQuantityString(2131886096, questionsAnswered, questionsAnswered)
                            message = resources.getString(2132018376, questionsAnswered, totalQuestions)
                            cancel = resources.getString(2132018380, answeredText)
                            titleRes = 2132018382
                            quitRes = 2132018379
                            confirmRes = 2132018374
                        }
                    } else {
                        // Ordinal 7 changes wording when every question is answered. 20 of 20 uses
                        // a separate message and a fixed cancel text with no count, while 12 of 20
                        // keeps the count-based cancel text.
                        if (questionsAnswered == totalQuestions) {
                            message = resources.getString(2132018242, questionsAnswered, totalQuestions)
                            cancel = resources.getString(2132018788)
                        } else {
                            val answeredText = resources.getQuantityString(2131886096, questionsAnswered, questionsAnswered)
                            message = resources.getString(2132018241, questionsAnswered, totalQuestions)
                            cancel = resources.getString(2132018380, answeredText)
                        }
                        titleRes = 2132018243
                        quitRes = 2132018240
                        confirmRes = 2132018239
                    }

                    // Builds three buttons: quit with a resource text, cancel with a null resource
                    // id whose literal text comes as the fifth argument, and confirm. The first
                    // button's last two ids differ from those of the other two.
                    val buttonConfigArr = arrayOf(
                        SimpleDialogFragment.ButtonConfig(
                            2131362796,
                            quitRes,
                            2132083120, 2131099780
                        ), SimpleDialogFragment.ButtonConfig(
                            2131362797,
                            null,
                            2132083121, 2131099782, cancel
                        ), SimpleDialogFragment.ButtonConfig(
                            2131362795,
                            confirmRes,
                            2132083121, 2131099782
                        )
                    )
                    binder.simpleDialogUtil.show(
                        titleRes,
                        message,
                        buttonConfigArr,
                        false
                    )
                } else if (intent is ActionSetReview) {
                    // The review dialog reuses the quit dialog's texts and button ids, with the
                    // set size driving both plural strings. For example, count 5 fills both
                    // strings with their forms for 5.
                    val setSize = intent.count
                    val resources = binder.resources
                    val questionsText = resources.getQuantityString(2131886095, setSize, setSize)
                    val answeredText = resources.getQuantityString(2131886096, setSize, setSize)
                    val descriptionWithMostImportant = resources.getString(2132018377, questionsText)
                    val cancel = resources.getString(2132018380, answeredText)
                    val buttonConfigArr = arrayOf(
                        SimpleDialogFragment.ButtonConfig(
                            2131362796,
                            2132018378,
                            2132083120, 2131099780
                        ), SimpleDialogFragment.ButtonConfig(
                            2131362797,
                            null,
                            2132083121, 2131099782, cancel
                        ), SimpleDialogFragment.ButtonConfig(
                            2131362795,
                            2132018373,
                            2132083121, 2131099782
                        )
                    )
                    binder.simpleDialogUtil.show(
                        2132018381,
                        descriptionWithMostImportant,
                        buttonConfigArr,
                        false
                    )
                } else if (intent is ShowIncompleteQuizDialog) {
                    // These defaults serve ordinal 7, which only changes the message. Ordinal 9
                    // replaces title and confirm but keeps the default quit text, and other modes
                    // replace all three.
                    var confirmRes = 2132018249
                    var titleRes = 2132018250
                    var quitRes = 2132017294
                    val ordinal = intent.examMode.ordinal
                    val questionsAnswered = intent.questionsAnswered
                    val totalQuestions = intent.totalQuestions
                    val resources = binder.resources
                    val message: String
                    if (ordinal != 7) {
                        if (ordinal != 9) {
                            val questionsText = resources.getQuantityString(2131886095, questionsAnswered, questionsAnswered)
                            // Uses the same count twice: once as a number in the message and once
                            // to pick the plural question text.
                            message = resources.getString(2132017568, questionsAnswered, totalQuestions, questionsText)
                            titleRes = 2132017572
                            confirmRes = 2132017570
                            quitRes = 2132017567
                        } else {
                            message = resources.getString(2132017569, questionsAnswered, totalQuestions)
                            titleRes = 2132017573
                            confirmRes = 2132017571
                        }
                    } else {
                        message = resources.getString(2132017569, questionsAnswered, totalQuestions)
                    }

                    // Builds two buttons, confirm first. Unlike the quit dialog, neither button
                    // takes literal text.
                    val buttonConfigArr = arrayOf(
                        SimpleDialogFragment.ButtonConfig(
                            2131362426,
                            confirmRes,
                            2132083120, 2131099780
                        ), SimpleDialogFragment.ButtonConfig(
                            2131362425, quitRes, 2132083121, 2131099782
                        )
                    )
                    binder.simpleDialogUtil.show(
                        titleRes,
                        message,
                        buttonConfigArr,
                        false
                    )
                } else if (intent == RequestUpgrade) {
                    // Upgrade requested from the quiz screen opens the plan chooser with the
                    // question review source.
                    binder.choosePlanSheetUtil.showChoosePlan(
                        ChoosePlanParams(
                            ChoosePlanSource.QUESTION_REVIEW
                        )
                    )
                } else if (intent == ActionSetNotify) {
                    // Shows a one-button dialog whose title, body and button text are all fixed
                    // resource ids.
                    binder.simpleDialogUtil.show(
                        2132018238,
                        binder.resources.getString(2132018237),
                        arrayOf(
                            SimpleDialogFragment.ButtonConfig(
                                2131362592,
                                2132018236,
                                2132083120, 2131099780
                            )
                        ),
                        false
                    )
                } else if (intent == ShowExitWarning) {
                    // The exit warning reuses the confirm and quit texts that the incomplete-quiz
                    // dialog uses as defaults, with its own button ids.
                    binder.simpleDialogUtil.show(
                        2132018250,
                        binder.resources.getString(2132018248),
                        arrayOf(
                            SimpleDialogFragment.ButtonConfig(
                                2131362594,
                                2132018249,
                                2132083120, 2131099780
                            ), SimpleDialogFragment.ButtonConfig(
                                2131362593,
                                2132017294,
                                2132083121, 2131099782
                            )
                        ),
                        false
                    )
                } else if (intent == ShowNavigationMenu) {
                    (binder.view.binding!! as QuizScreenBinding).gridSheet.F(2131362585)
                } else if (intent is ShowContinueDialog) {
                    val resources = binder.resources
                    val body: String
                    val buttonTextRes: Int
                    // Position 0 selects a body without counts. Any other position is formatted
                    // with the total and switches the button text; for example, position 3 of 10
                    // puts both numbers in the body.
                    val startIndex = intent.position
                    if (startIndex == 0) {
                        body = resources.getString(2132017242)
                        buttonTextRes = 2132017366
                    } else {
                        body = resources.getString(2132017241, startIndex, intent.total)
                        buttonTextRes = 2132017244
                    }
                    binder.simpleDialogUtil.show(
                        2132017243,
                        body,
                        arrayOf(
                            SimpleDialogFragment.ButtonConfig(
                                2131361972,
                                buttonTextRes,
                                2132083120,
                                2131099780
                            )
                        ),
                        false
                    )
                } else {
                    // Dismissed needs no work; it is checked here so that it does not reach the
                    // throw.
                    if (intent != Dismissed) throw NoWhenBranchMatchedException()
                }

            }
        }
    }

    /**
     * Empty, so calling it never throws.
     */
    override fun maybeThrowException() {}

    /**
     * Passes the bundle straight to the codec; this works only when the target is a MediaCodec.
     */
    override fun setParameters(params: Bundle) {
        (this.target as MediaCodec).setParameters(params)
    }

    override fun trimMemory(level: Int) {}

    /**
     * The crypto info is unwrapped from CryptoData and queued with offset 0. Time and flags
     * already arrive in the codec's order here, unlike in queueInput.
     */
    override fun queueSecureInput(index: Int, cryptoData: CryptoData, presentationTimeUs: Long, flags: Int) {
        val info = cryptoData.cryptoInfo as MediaCodec.CryptoInfo
        (this.target as MediaCodec).queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags)
    }

    override fun set(key: Key, bitmap: Bitmap, extras: Map<String, Any>) {
        // The size computed from the bitmap is passed to the weak cache together with key and
        // extras.
        val size = u1_2.o(bitmap)
        (this.target as WeakCache).set(key, bitmap, extras, size)
    }

    /**
     * Like trimMemory and clearMemory, does nothing. Entries given to set go to the weak cache in
     * target, and get never reads them back, always returning null.
     */
    override fun flush() {}

    override fun visitEnum(name: Identifier, enumClass: ClassRef, entryName: Identifier) {}

    override fun clearMemory() {}

    override fun get(key: Key): CachedValue? = null

    /**
     * acquire and release are both empty and keep no count, so calls need not be balanced.
     */
    fun acquire(events: SessionEvents?) {}

    override fun visitAnnotation(classRef: ClassRef, name: Identifier): ArgumentVisitor? = null

    /**
     * Two-level lookup: the descriptor selects an inner map, and the key selects within it. A
     * descriptor with no entry returns null instead of throwing. It needs the map built by the
     * type-only constructor.
     */
    fun lookup(descriptor: SerialDescriptor, key: SchemaKey): Any? {
        val map = (this.target as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?
        return map?.get(key)
    }

    override fun visitClassLiteral(name: Identifier, value: ClassLiteral) {}

    /**
     * There is no crypto configuration, and getError below returns the target itself, so a handler
     * built with a null target reports no error.
     */
    fun getCryptoConfig(): CryptoSettings? = null

    fun getError(): DrmSessionException? = this.target as DrmSessionException?

    // Reads the header entries of the metadata annotation into the reader
    override fun visit(name: Identifier, value: Any?) {
        // Each known key is accepted only with its expected value type. A mismatched type or an
        // unknown key returns without touching the reader.
        val key = name.asString()
        val reader = this.target as HeaderReader

        // k is handled last: an Int is looked up in the HeaderKind id table.
        if (key != "k") {

            if (key != "mv") {

                if (key != "xs") {

                    if (key != "xi") {

                        if (key != "pn") {

                            return

                        }

                        if (value !is String) {

                            return

                        }

                        if (value.isEmpty()) {

                            return

                        }

                        return

                    }

                    // xi stores any Int, including 0 or negative values.
                    if (value !is Int) {

                        return

                    }

                    reader.extraInt = value

                    return

                }

                // xs ignores an empty string, so an empty value leaves any earlier extraString in
                // place.
                if (value !is String) {

                    return

                }

                if (value.isEmpty()) {

                    return

                }

                reader.extraString = value

                return

            }

            // mv must be an IntArray, and the array reference is stored without copying.
            if (value !is IntArray) {

                return

            }

            reader.versionArray = value

            return

        }

        if (value !is Int) {

            return

        }

        // An id present in byId gives its kind, and an id missing from it gives UNKNOWN instead of
        // null.
        val kind = HeaderKind.byId[value]

        reader.kind = kind ?: HeaderKind.UNKNOWN

    }

    /**
     * getUuid, getState and isSupported give fixed answers: no DRM scheme, state 1 and no
     * supported scheme.
     */
    fun getUuid() = DrmIds.NONE

    fun getState(): Int = 1

    fun release(events: SessionEvents?) {}

    override fun shutdown() {}

    override fun start() {}

    /**
     * Only d1 and d2 get collectors, told apart by index 0 and 1 and both built with this handler.
     * Any other array name gets no visitor.
     */
    override fun visitArray(name: Identifier): ArrayVisitor? {
        val key = name.asString()
        if ("d1" == key) {
            return StringArrayCollector(this, 0)
        }
        if ("d2" == key) {
            return StringArrayCollector(this, 1)
        }
        return null
    }

    fun isSupported(scheme: String) = false

    // An abort raised for this handler ends the run quietly; any other abort is rethrown
    suspend fun runUntilAborted(request: StreamRequest) {
        // This handler is passed into ScopedCollect.
        try {
            Scopes.runScoped(ScopedCollect(this, request, null))
        } catch (e: AbortSignal) {
            // The check compares identity, not equality, so an abort whose owner is another
            // handler propagates to the caller, even if that handler is equal to this one.
            if (e.owner !== this) {
                throw e
            }
        }
    }
}
