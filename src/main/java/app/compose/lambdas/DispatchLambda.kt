/*
 * Implements many unrelated callbacks in one class: `kind` picks a branch of `invoke`, and `arg1`
 * and `arg2` are cast to whatever that branch needs. Branches fill accessibility semantics,
 * forward answer clicks, route review taps, show the discontinued-exam and retry dialogs, apply
 * quiz header and footer state, and check date adjacency. Branches 6 and 5 work as a pair: 6
 * builds a dialog and installs a `DispatchLambda(5, ...)` as its callback. Branches 9 and 11
 * return a result; every other branch returns `Unit`.
 */
package app.compose.lambdas

import actions.QuizRetryAction
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import answercard.AnswerOption
import answercard.ChoiceOption
import answercard.MatrixCell
import answercard.MatrixRow
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import databinding.QuizMapBinding
import app.ui.binding.QuizScreenBinding
import app.ui.binding.TabbedListBinding
import examstate.ExamStateLoaded
import examstatus.ExamStatus
import app.common.ExamUpdateDialogHandler
import examupdate.ExamUpdateMonitor
import io.intercom.android.sdk.models.OverlayState
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.intercom.android.sdk.store.Store
import java.time.LocalDate
import listeners.DialogButtonListener
import mapview.QuizMapController
import mapview.QuizMapViewModel
import takequiz.FooterState
import takequiz.HeaderState
import takequiz.KeywordDefinitionData
import takequiz.QuizSubmitter
import results.KeywordResult
import quiz.results.QuestionRowSelection
import quiz.results.QuestionRowSelectionAndTab
import quiz.results.ReviewTab
import review.QuestionTapped
import review.ReviewView
import ui.ButtonType

// Shared lambda body; `kind` selects which behaviour runs, `arg1` and `arg2` are its captured values.
class DispatchLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : Function1<Any?, Any?> {
    /**
     * Any `kind` other than 0 to 19, including negative values, falls to the final branch. A wrong
     * cast on `p1`, `arg1` or `arg2` throws `ClassCastException`.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Branches 0, 1, 2 and the final branch differ only in where the description comes
            // from: a matrix row, a matrix cell, a choice option or an answer option. Each passes
            // `p1` with that description to `R0.t_2.d`, then passes `p1` with the `arg2` string to
            // `R0.t_2.f`.
            0 -> {
                R0.t_2.d(p1 as R0.w_2, (arg1 as MatrixRow).description)
                R0.t_2.f(p1, arg2 as String)
                return Unit
            }
            1 -> {
                R0.t_2.d(p1 as R0.w_2, (arg1 as MatrixCell).description)
                R0.t_2.f(p1, arg2 as String)
                return Unit
            }
            2 -> {
                R0.t_2.d(p1 as R0.w_2, (arg1 as ChoiceOption).description)
                R0.t_2.f(p1, arg2 as String)
                return Unit
            }
            3 -> {
                // The Boolean is only cast and then dropped, so any Boolean has the same effect:
                // `arg1` receives the option's answer id.
                p1 as Boolean
                val answerId = (arg2 as ChoiceOption).answer.id
                (arg1 as (Any?) -> Any?).invoke(answerId)
                return Unit
            }
            4 -> {
                val selection = p1 as QuestionRowSelection
                // Maps the tab position onto `ReviewTab.entries` by index. This needs the tab
                // order in the layout to match the enum order, and a selected position inside the
                // entries' range.
                val selectedTab = ReviewTab.entries[(arg1 as TabbedListBinding).tabLayout.selectedTabPosition]
                val selectionAndTab = QuestionRowSelectionAndTab(selection, selectedTab)
                (arg2 as ReviewView).events.onNext(QuestionTapped(selectionAndTab))
                return Unit
            }
            5 -> {
                // Runs only for the button id that branch 6 gives its single button. For any other
                // id the branch does nothing.
                if ((p1 as Int) == 2131362262) {
                    val handler = arg1 as ExamUpdateDialogHandler
                    val dialog = arg2 as SimpleDialogFragment
                    handler.invoke(dialog)
                }
                return Unit
            }
            6 -> {
                val metadata = p1 as ExamMetadata
                val monitor = arg1 as ExamUpdateMonitor
                val checker = monitor.checker
                val exam = (arg2 as ExamStateLoaded).metadata
                val handler = ExamUpdateDialogHandler(monitor, metadata, 3)
                // The dialog is shown only when the exam has both a discontinue time and an
                // `availableUntil` date. If either is null, the branch just returns `Unit`.
                val discontinueTime = exam.discontinuedAt?.localDateTime
                if (discontinueTime != null) {
                    val lastOpenedDate = exam.availableUntil
                    if (lastOpenedDate != null) {
                        val formattedDate = checker.dateFormatter.format(lastOpenedDate)
                        val title = checker.resources.getString(2132017474)
                        val message = checker.resources.getString(2132017473, exam.examName, formattedDate)
                        // This is the only button. Its id is the value branch 5 checks before
                        // calling the update handler.
                        val buttonConfig = SimpleDialogFragment.ButtonConfig(
                            id = 2131362262,
                            text = 2132017475,
                            style = 2132083120,
                            textColor = 2131099780,
                            type = ButtonType.REGULAR
                        )
                        // The status is logged just before the dialog is built, so it is logged
                        // only when both dates exist.
                        checker.tracker.logExamStatus(ExamStatus.DISCONTINUED, discontinueTime, formattedDate)
                        val dialog = SimpleDialogFragment().apply {
                            arguments = Bundle().apply {
                                putString("titleText", title)
                                putString("message", message)
                                putParcelableArray("buttonConfigs", arrayOf(buttonConfig))
                                // With no cancel option, the dialog can only be left through its
                                // single button.
                                putBoolean("isCancelable", false)
                            }
                        }
                        dialog.show(checker.fragmentManager, "DiscontinuedForceUpdateDialog")
                        // The callback is set after `show`. It is a branch 5 instance holding the
                        // handler, built with `monitor`, `metadata` and 3, and the dialog itself.
                        dialog.callback = DispatchLambda(5, handler, dialog)
                    }
                }
                return Unit
            }
            7 -> {
                // Elements of `arg1` come first, then those of `arg2`. Duplicates are kept.
                val allElements = (arg1 as ArrayList<*>) + (arg2 as ArrayList<*>)
                R0.j_2.v.a(p1 as R0.w_2, allElements)
                return Unit
            }
            8 -> {
                val loadResult = p1 as T0.I_2
                // True only when `loadResult.b.f` is 1 and `arg1` is null. A non-null `arg1` makes
                // the result false whatever the load result is.
                val isSuccess = loadResult.b.f == 1 && (arg1 as Function3<*, *, *>?) == null
                (arg2 as Y.Z_2).setValue(isSuccess)
                return Unit
            }
            9 -> {
                val date1 = p1 as LocalDate
                val date2 = arg1 as LocalDate
                // Returns a Boolean. It is true when `p1` equals `arg1`, when `arg1` is the day
                // after `p1`, or when `ce.n_2.b0` accepts the day after `p1`. For example, if `p1`
                // is a Monday and `arg1` the Tuesday after it, the second test gives true.
                return date1 == date2 ||
                    date1.plusDays(1L) == date2 ||
                    ce.n_2.b0(arg2 as ce.c_2, date1.plusDays(1L))
            }
            10 -> {
                (arg1 as ge.d_2).D.removeCallbacks(arg2 as B2.M_2)
                return Unit
            }
            11 -> {
                // Returns whatever `OverlayPresenter.c` returns, not `Unit`.
                return OverlayPresenter.c(arg1 as OverlayPresenter, arg2 as Store<*>, p1 as OverlayState)
            }
            12 -> {
                // The hint is shown while the value is false. When the value is true, the hint is
                // hidden and a snackbar is shown.
                val value = p1 as Boolean
                (arg1 as QuizMapViewModel).hintVisibility.e(!value)
                if (value) {
                    val onScrolledToNewCard = (arg2 as QuizMapController).fragment
                    val binding = onScrolledToNewCard.binding!! as QuizMapBinding
                    val text = binding.root.resources.getText(2132018072)
                    val snackbar = E7.k_2.g(binding.root, text)
                    val xmlNodeLoader = (onScrolledToNewCard.binding!! as QuizMapBinding).actionButton
                    // Any listener already held in `snackbar.l` gets `a()` before it is replaced
                    // by the new one below.
                    snackbar.l?.a()
                    // Anchor the snackbar above the action button.
                    val onGlobalLayoutListener = E7.g_2(snackbar, xmlNodeLoader)
                    // The layout listener goes onto the view tree observer right away only when
                    // the button is attached. Registering it as an attach-state listener below
                    // covers a button that is attached later.
                    if (xmlNodeLoader.isAttachedToWindow()) {
                        xmlNodeLoader.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener)
                    }
                    xmlNodeLoader.addOnAttachStateChangeListener(onGlobalLayoutListener)
                    snackbar.l = onGlobalLayoutListener
                    snackbar.h()
                }
                return Unit
            }
            13 -> {
                arg2 as oe.c_2
                (arg1 as oe.d_2).g(null)
                return Unit
            }
            14 -> {
                val throwable = p1 as Throwable
                val submitter = arg1 as QuizSubmitter
                val dialogs = submitter.dialogs
                // A throwable with no message gives an empty string in the dialog text.
                val message = throwable.message ?: ""
                val quiz = arg2 as Quiz
                val retryAction = QuizRetryAction(12, submitter, quiz)
                val launchActivity = dialogs.activity
                // With no activity, no dialog is shown and no retry action is wired.
                if (launchActivity != null) {
                    val text = launchActivity.getResources().getString(2132018484, message)
                    val buttonConfig1 = SimpleDialogFragment.ButtonConfig(
                        id = 2131362852,
                        text = 2132018485,
                        style = 2132083120,
                        textColor = 2131099780
                    )
                    val buttonConfig2 = SimpleDialogFragment.ButtonConfig(
                        id = 2131362851,
                        text = 2132017294,
                        style = 2132083121,
                        textColor = 2131099782
                    )
                    val dialog = SimpleDialogFragment()
                    val bundle = Bundle().apply {
                        putInt("titleId", 2132017212)
                        putString("message", text)
                        putParcelableArray("buttonConfigs", arrayOf(buttonConfig1, buttonConfig2))
                        putBoolean("isCancelable", false)
                    }
                    dialog.arguments = bundle
                    val fragmentManager = launchActivity.getSupportFragmentManager()
                    val fragmentTransaction = androidx.fragment.app.a_2(fragmentManager)
                    fragmentTransaction.p = true
                    fragmentTransaction.c(0, dialog, "RetryDialog", 1)
                    fragmentTransaction.h(true, true)
                    // The listener wraps `QuizRetryAction(12, submitter, quiz)`. It is set after
                    // the transaction call, and `isCancelable` is false, so the dialog closes only
                    // through its buttons.
                    dialog.callback = DialogButtonListener(25, retryAction)
                }
                return Unit
            }
            15 -> {
                val footerState = p1 as FooterState
                val fragment = arg1 as TakeQuizFragment
                // The same importance goes on all six footer buttons of the fragment's own
                // binding. The visual state below is applied to the `arg2` binding instead.
                var importance = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                if (footerState.hideFromAccessibility) {
                    importance = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                val fragmentBinding = fragment.binding!! as QuizScreenBinding
                fragmentBinding.previousButton.importantForAccessibility = importance
                fragmentBinding.toggleButton.importantForAccessibility = importance
                fragmentBinding.extraButton.importantForAccessibility = importance
                fragmentBinding.flagButton.importantForAccessibility = importance
                fragmentBinding.nextButton.importantForAccessibility = importance
                fragmentBinding.communityStatsButton.importantForAccessibility = importance
                val binding = arg2 as QuizScreenBinding
                val previousButton = binding.previousButton
                val previousState = footerState.previousButton
                // Previous and next use `INVISIBLE` when hidden, so they keep their layout space.
                // Toggle and extra use `GONE` when absent.
                previousButton.visibility = if (previousState.hidden) View.INVISIBLE else View.VISIBLE
                previousButton.isEnabled = previousState.enabled
                val nextButton = binding.nextButton
                val nextState = footerState.nextButton
                nextButton.visibility = if (!nextState.hidden) View.VISIBLE else View.INVISIBLE
                nextButton.isEnabled = nextState.enabled
                nextButton.setImageResource(nextState.iconRes)
                nextButton.drawable.setTintList(C1.a_2.c(nextButton.context, nextState.tintRes))
                val flagState = footerState.flagButton
                val flagButton = binding.flagButton
                flagButton.setImageResource(flagState.iconRes)
                flagButton.drawable.setTintList(C1.a_2.c(flagButton.context, flagState.tintRes))
                flagButton.contentDescription = flagButton.resources.getString(flagState.contentDescriptionRes)
                flagButton.isEnabled = flagState.enabled
                val communityStatsButton = binding.communityStatsButton
                val communityStatsState = footerState.communityStatsButton
                // With no community-stats state, the button is only disabled. Its visibility stays
                // as it was.
                if (communityStatsState != null) {
                    communityStatsButton.visibility = View.VISIBLE
                    communityStatsButton.isEnabled = communityStatsState.enabled
                } else {
                    communityStatsButton.isEnabled = false
                }
                val toggleButton = binding.toggleButton
                val toggleState = footerState.toggleButton
                if (toggleState != null) {
                    toggleButton.visibility = View.VISIBLE
                    toggleButton.isEnabled = toggleState.enabled
                    toggleButton.isActivated = toggleState.activated
                    toggleButton.contentDescription = toggleButton.resources.getString(toggleState.contentDescriptionRes)
                } else {
                    toggleButton.visibility = View.GONE
                }
                val extraButton = binding.extraButton
                val extraState = footerState.extraButton
                if (extraState != null) {
                    extraButton.visibility = View.VISIBLE
                    extraButton.isEnabled = extraState.enabled
                } else {
                    extraButton.visibility = View.GONE
                }
                return Unit
            }
            16 -> {
                val headerState = p1 as HeaderState
                val view = arg2 as QuizScreenBinding
                val navBarsInsetsBottom = arg1 as ArrayList<x1.o_2>
                // Each item in `arg1` gets `r` called with a view id and a visibility value. Here
                // that value is the header's own visibility; later calls use `View.VISIBLE` (0) or
                // `View.GONE` (8).
                for (option in navBarsInsetsBottom) {
                    option.r(2131363106, headerState.visibility)
                }
                val searchMode = headerState.timer
                if (searchMode != null) {
                    // The color is resolved from the timer's attribute against the root view. The
                    // same color tints both the timer text and the icon.
                    val solidColor = P6.e_2.s(searchMode.colorAttr, view.root)
                    view.timerText.text = searchMode.text
                    view.timerText.setTextColor(solidColor)
                    view.timerIcon.setImageTintList(ColorStateList.valueOf(solidColor))
                    view.timerIcon.setImageResource(searchMode.iconRes)
                    for (option in navBarsInsetsBottom) {
                        option.r(2131363142, 0)
                        option.r(2131363110, 0)
                    }
                } else {
                    for (option in navBarsInsetsBottom) {
                        option.r(2131363142, 8)
                        option.r(2131363110, 8)
                    }
                }
                val reviewModeState = headerState.reviewModeToolbar
                // The review toolbar title and subtitle are set only when a review state exists.
                // Otherwise only the visibility calls run.
                if (reviewModeState != null) {
                    view.reviewToolbar.setTitle(reviewModeState.title)
                    J5.e_2.L(view.reviewToolbarSubtitle, reviewModeState.subtitle)
                    for (option in navBarsInsetsBottom) {
                        option.r(2131362856, 0)
                    }
                } else {
                    for (option in navBarsInsetsBottom) {
                        option.r(2131362856, 8)
                    }
                }
                return Unit
            }
            17 -> {
                val event = p1 as KeywordResult
                val takeKeywordDefinitionText = (arg1 as KeywordDefinitionData).definition
                // No event is emitted when the keyword has no definition.
                if (takeKeywordDefinitionText != null) {
                    (arg2 as TakeQuizFragment).keywordDefinitionEvents.e(Pair(takeKeywordDefinitionText, event))
                }
                return Unit
            }
            18 -> {
                // The Boolean is ignored. `arg1` always receives the captured `arg2` string.
                p1 as Boolean
                (arg1 as (Any?) -> Any?).invoke(arg2 as String)
                return Unit
            }
            19 -> {
                p1 as Boolean
                val answerId = (arg2 as AnswerOption).answer.id
                (arg1 as (Any?) -> Any?).invoke(answerId)
                return Unit
            }
            else -> {
                // Reached for `kind` 20 and above and for negative values. It casts `arg1` as an
                // `AnswerOption`.
                R0.t_2.d(p1 as R0.w_2, (arg1 as AnswerOption).description)
                R0.t_2.f(p1, arg2 as String)
                return Unit
            }
        }
    }
}
