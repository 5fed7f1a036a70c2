package app.di4

import account.AccountViewModelCallbacks
import account.RefreshHandler
import analytics.PlanSource
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.ViewUtils
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import calendar.DateType
import calendar.StreakMode
import coil.compose.AsyncImagePainter
import coil.target.Target
import com.cyriro.android.ContainerApplication
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.widget.CalendarView
import com.cyriro.android.widget.PPLoadingButton
import com.cyriro.android.widget.StateSavingMotionLayout
import createaccount.AccountCreated
import createaccount.CreateAccountAction
import createaccount.CreateAccountPresenter
import createaccount.CreateAccountViewModel
import createaccount.Idle
import createaccount.ShowChoosePlan
import createaccount.ShowLogin
import createaccount.ShowMagicLinkSent
import createaccount.ShowSelectExamVersion
import databinding.FragmentLoginBinding
import databinding.FragmentStudyTabBinding
import veltanor.VeltaNorController
import veltanor.VeltaNorEvent
import forgotpassword.ForgotPasswordController
import forgotpassword.ForgotPasswordEvent
import helpers.ViewHelpers
import holders.OptionalSlot
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import java.util.Objects
import java.util.Optional
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import login.GoToChoosePlan
import login.GoToCreateAccount
import login.GoToBelveVan
import login.GoToMagicLinkSent
import login.GoToSelectExamVersion
import login.LoginAction
import login.LoginCompleted
import login.LoginPresenter
import login.LoginViewModel
import login.NoOp
import login.OpenLink
import magiclink.MagicLinkPresenter
import network.RxErrorAdapter
import pager.ImageTextItem
import purchase.PurchaseController
import purchase.PurchaseEvent
import purchase.PurchaseFragment
import purchase.PurchaseViewState
import quizsetup.CustomQuizMode
import quizsetup.LoadingChanged
import quizsetup.OptionToggled
import quizsetup.QuestionCountChanged
import quizsetup.QuizModeSelected
import quizsetup.QuizSetupAction
import quizsetup.QuizSetupState
import quizsetup.SubjectSelected
import quizsetup.SubjectsLoaded
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rxutil.LoadingOps
import study.StudyTabBanner
import study.StudyTabFragment
import app.home.StudyTabPresenter
import app.home.StudyTabViewState
import uiutil.UiUtils

/**
 * One handler serving many callback roles; [type] selects which behaviour runs and
 * [target] holds the object the selected behaviour works on.
 */
class SwitchingCallbackHandler(@JvmField val type: Int, @JvmField var target: Any?) :
    Consumer<Any>,
    Function<Any, Any>,
    Callback<Any?>,
    BiFunction<Any, Any, Any>,
    OnApplyWindowInsetsListener,
    Toolbar.OnMenuItemClickListener,
    Target,
    Action {

    constructor(type: Int) : this(type, null) {
        when (type) {
            29 -> target = arrayOf(
                ImageTextItem(2131231272, 2132018334), ImageTextItem(2131231273, 2132018335),
                ImageTextItem(2131231274, 2132018336), ImageTextItem(2131231275, 2132018337),
                ImageTextItem(2131231276, 2132018338)
            )
        }
    }

    constructor(attributes: n2.e_2) : this(21, null) {
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = q2.s_2.a
        if (sdkInt >= 29) {
            n2.c_2.a(builder, 1)
        }
        if (sdkInt >= 32) {
            n2.d_2.a(builder, 0)
        }
        target = builder.build()
    }

    /**
     * Quiz setup reducer: folds one QuizSetupAction into the current QuizSetupState and returns
     * the new state; every branch yields a copy, the incoming state is not modified. The final
     * integer to copyOf differs per branch and tells which arguments are taken and which keep the
     * current state's values.
     */
    override fun apply(o1: Any, o2: Any): Any {
        val action = o1 as QuizSetupAction
        val state = o2 as QuizSetupState
        return when (action) {
            is SubjectsLoaded -> {
                val subjects = action.subjects
                // Subjects that are fully answered and marked to hide are left out of the choice
                val visible = subjects.filter {
                    !(it.progress.answeredCount == it.subject.questions.size && it.hideWhenDone)
                }
                val ids = visible.map { it.subject.id }
                var selectedId = state.selectedSubjectId
                // An explicit selection is kept even when it is no longer among the visible
                // subjects; only a missing selection falls back to the last subject used, and then
                // to the first visible one.
                if (selectedId == null) {
                    selectedId = state.lastSubjectId
                    // A remembered subject that is now hidden or gone is dropped, so the fallback
                    // can never point outside the visible list. With no visible subjects the
                    // result is null.
                    if (selectedId == null || !ids.contains(selectedId)) {
                        selectedId = ids.firstOrNull()
                    }
                }
                // The full subject list is stored, not the filtered one; the filter only limits
                // which subject may be picked by default.
                QuizSetupState.copyOf(state, false, 0, null, subjects, selectedId, false, 415)
            }
            is QuestionCountChanged -> QuizSetupState.copyOf(state, false, action.count, CustomQuizMode, null, null, false, 487)
            is QuizModeSelected -> QuizSetupState.copyOf(state, false, 0, action.mode, null, null, false, 495)
            is SubjectSelected -> QuizSetupState.copyOf(state, false, 0, null, null, action.subjectId, false, 447)
            is LoadingChanged -> QuizSetupState.copyOf(state, action.isLoading, 0, null, null, null, false, 509)
            is OptionToggled -> QuizSetupState.copyOf(state, false, 0, null, null, null, action.enabled, 383)
        }
    }

    /**
     * Single-argument function role; the branch is chosen by [type], not by the argument, so the
     * argument is only read by branches that need it.
     */
    override fun apply(o1: Any): Any {
        return when (type) {
            1 -> {
                val values = o1 as Array<*>
                // Unpacks a three-element array into the three arguments of the wrapped Function3.
                // Any other length fails fast here instead of giving wrong arguments or an index
                // error.
                if (values.size != 3) {
                    throw IllegalArgumentException("Array of size 3 expected but got " + values.size)
                }
                val first = values[0]
                val second = values[1]
                val third = values[2]
                @Suppress("UNCHECKED_CAST")
                (target as Function3<Any?, Any?, Any?, Any>).apply(first, second, third)
            }
            3 -> {
                val handler = target as RefreshHandler
                // The trigger is sent before the refresh chain is built, so listeners see the
                // refresh request even if building the chain fails.
                handler.trigger.send(null)
                val viewModel = handler.viewModel
                val events = viewModel.refreshEvents
                val source = jc.v_2(events, 2)
                val completable = jc.J_2(0, source)
                val callbacks = AccountViewModelCallbacks(viewModel, 3)
                // The refresh is wrapped so that the view model's loading state follows the work
                // from start to end.
                LoadingOps.trackLoading(kc.g_2(completable, callbacks, 0), viewModel.loading).e(Yb.k_2.b(Unit))
            }
            4 -> {
                val error = o1 as Throwable
                val adapter = target as RxErrorAdapter
                val mapped = RxErrorAdapter.mapError(adapter, adapter.client as ff.P_2, error)
                // A null mapped error is rejected here with a clear message rather than failing
                // later inside the error source.
                Objects.requireNonNull(mapped, "throwable is null")
                val errorSource = dc.a_2(mapped)
                Ja.d0_2(8, errorSource)
            }
            // Types 18 and the default both sync the user; they differ only in which view model
            // owns the sync.
            18 -> (target as CreateAccountViewModel).userSync.sync()
            else -> (target as LoginViewModel).userSync.sync()
        }
    }

    override fun accept(o1: Any) {
        when (type) {
            0 -> {
                val error = o1 as Throwable
                // Only errors that could not be delivered to a subscriber are reported; all other
                // errors reaching this handler are ignored.
                if (error is UndeliverableException) {
                    val tracker = (target as ContainerApplication).analytics
                    tracker.crashReporter.logException(Ac.A_2.B, error)
                }
            }
            8 -> {
                val presenter = target as StudyTabPresenter
                val dialogController = presenter.dialogController
                val dialog = dialogController.dialog
                // The open dialog is dismissed before its reference is cleared and the plan screen
                // is opened, so no dialog is left over it.
                if (dialog != null) {
                    dialog.dismiss()
                }
                dialogController.dialog = null
                val params = ChoosePlanParams(PlanSource.STUDY_COMPLETED_FREE, 6)
                presenter.navigator.openChoosePlan(params)
            }
            9 -> {
                val viewState = o1 as StudyTabViewState
                val fragment = target as StudyTabFragment
                // Renders the whole study tab from one view state; the binding must exist, so this
                // may only run while the fragment's view is alive.
                val binding = fragment.binding!! as FragmentStudyTabBinding
                val root = binding.root
                val headerColor = UiUtils.resolveColor(viewState.headerColor, root)
                val calendar = viewState.calendar
                val labelColor = UiUtils.resolveColor(calendar.labelColor, root)
                binding.headerBackground.setBackgroundColor(headerColor)
                binding.statusBarScrim.setBackgroundColor(headerColor)
                binding.headerImage.setImageResource(viewState.headerImageRes)
                val titleText = binding.titleText
                ViewHelpers.setVisible(titleText, viewState.titleVisible)
                val subtitleText = binding.subtitleText
                subtitleText.setText(viewState.subtitle)
                ViewHelpers.setVisible(subtitleText, viewState.subtitleVisible)
                val description = viewState.description.text
                val descriptionText = binding.descriptionText
                descriptionText.setText(description)
                ViewHelpers.setVisible(descriptionText, viewState.descriptionVisible)
                // Link movement lets links in the description text be tapped.
                descriptionText.movementMethod = LinkMovementMethod.getInstance()
                titleText.setText(viewState.title)

                val calendarCard = binding.calendarCard
                val calendarTitle = calendarCard.title as TextView
                calendarTitle.setText(calendar.title)
                ViewHelpers.setVisible(calendarTitle, calendar.titleVisible)
                val calendarIcon = calendarCard.icon as ImageView
                calendarIcon.imageTintList = ColorStateList.valueOf(UiUtils.resolveColor(calendar.iconTint, calendarIcon))
                val streak = calendarCard.streak as com.google.firebase.messaging.r
                val streakRoot = streak.C as StateSavingMotionLayout
                val streakColor = UiUtils.resolveColor(calendar.streakColor, streakRoot)
                (streak.D as TextView).setTextColor(streakColor)
                (streak.E as TextView).setTextColor(streakColor)
                (streak.F as View).backgroundTintList = ColorStateList.valueOf(streakColor)
                val dividerColor = UiUtils.resolveColor(calendar.dividerColor, root)
                (calendarCard.divider as View).setBackgroundColor(dividerColor)
                val calendarView = calendarCard.calendarView as CalendarView
                calendarView.setHeaderTextColor(UiUtils.resolveColor(calendar.headerTextColor, calendarView))
                val dateConfigs = calendar.dateConfigs
                // The calendar has exactly 14 date views in two rows of seven; any other count is
                // rejected before views are indexed.
                if (dateConfigs.size != 14) {
                    throw IllegalArgumentException("You must supply the calendar with 14 DateConfigs.")
                }
                dateConfigs.forEachIndexed { index, config ->
                    val textColor = UiUtils.resolveColor(config.textColor, calendarView)
                    val backgroundTint = ColorStateList.valueOf(UiUtils.resolveColor(config.backgroundColor, calendarView))
                    val dateView = calendarView.dateViews[index]
                    dateView.setText(config.label)
                    dateView.type = config.type
                    dateView.setTextColor(textColor)
                    dateView.backgroundTintList = backgroundTint
                    dateView.setShowExamDateScribble(config.showExamDateScribble)
                    val calendarBinding = calendarView.binding
                    // Row-edge bars stay invisible unless the edge date connects to a bar
                    var barVisibility = 4
                    if (config.isToday) {
                        val highlight = calendarBinding.todayHighlight as View
                        highlight.setBackgroundColor(textColor)
                        val constraints = ConstraintSet()
                        // The highlight is reattached to today's date view by cloning the current
                        // constraints, changing only the highlight, and applying them back. Sides
                        // 6, 7, 3 and 4 are start, end, top and bottom.
                        constraints.clone(calendarView)
                        constraints.connect(highlight.id, 6, dateView.id, 6)
                        constraints.connect(highlight.id, 7, dateView.id, 7)
                        constraints.connect(highlight.id, 3, dateView.id, 3)
                        constraints.connect(highlight.id, 4, dateView.id, 4)
                        constraints.i(highlight.id).e.y = 0.8f
                        constraints.applyTo(calendarView)
                    }
                    // Indexes 0 and 6 are the start and end of the first row, 7 and 13 the start
                    // and end of the second row. Only these edge dates have a bar that reaches the
                    // row edge, and it shows only when the date's type draws a bar toward that
                    // side.
                    when (index) {
                        0 -> {
                            val bar = calendarBinding.firstRowStartBar as View
                            if (dateView.type == DateType.CIRCLE_LEFT_BAR || dateView.type == DateType.CIRCLE_BAR) {
                                barVisibility = 0
                            }
                            bar.visibility = barVisibility
                            bar.backgroundTintList = backgroundTint
                        }
                        13 -> {
                            val bar = calendarBinding.secondRowEndBar as View
                            if (dateView.type == DateType.CIRCLE_RIGHT_BAR || dateView.type == DateType.CIRCLE_BAR) {
                                barVisibility = 0
                            }
                            bar.visibility = barVisibility
                            bar.backgroundTintList = backgroundTint
                        }
                        6 -> {
                            val bar = calendarBinding.firstRowEndBar as View
                            if (dateView.type == DateType.CIRCLE_RIGHT_BAR || dateView.type == DateType.CIRCLE_BAR) {
                                barVisibility = 0
                            }
                            bar.visibility = barVisibility
                            bar.backgroundTintList = backgroundTint
                        }
                        7 -> {
                            val bar = calendarBinding.secondRowStartBar as View
                            if (dateView.type == DateType.CIRCLE_LEFT_BAR || dateView.type == DateType.CIRCLE_BAR) {
                                barVisibility = 0
                            }
                            bar.visibility = barVisibility
                            bar.backgroundTintList = backgroundTint
                        }
                    }
                }
                val collapsed = calendar.isCollapsed
                // 0 is View.VISIBLE. A collapsed calendar stays invisible but keeps its height.
                calendarView.visibility = if (!collapsed) 0 else 4
                val emptyMessage = calendarCard.emptyMessage as TextView
                emptyMessage.setText(calendar.emptyMessageText)
                ViewHelpers.setVisible(emptyMessage, calendar.emptyMessageVisible)
                // Visibility is changed only when it differs from what the collapsed state needs,
                // so the accessibility focus below is requested only on an actual switch.
                if ((emptyMessage.visibility == 0) != collapsed) {
                    emptyMessage.visibility = if (collapsed) 0 else 8
                    if (collapsed) {
                        // Action 64 gives accessibility focus, so a screen reader moves to the
                        // message when the calendar collapses.
                        ViewCompat.performAccessibilityAction(emptyMessage, 64, null)
                    }
                }
                (calendarCard.toggle as ToggleButton).setButtonDrawable(calendar.toggleDrawable)
                val separator = calendarCard.separator as View
                separator.setBackgroundColor(UiUtils.resolveColor(calendar.separatorColor, separator))
                // 8 is View.GONE: in the collapsed state these views are taken out of the layout.
                separator.visibility = if (!collapsed) 0 else 8
                val legendLabel = calendarCard.legendLabel as TextView
                legendLabel.setTextColor(labelColor)
                legendLabel.visibility = if (!collapsed) 0 else 8
                val firstDot = calendarCard.firstDot as View
                firstDot.background.setTint(UiUtils.resolveColor(calendar.firstDotColor, firstDot))
                (calendarCard.firstLabel as TextView).setTextColor(labelColor)
                val secondDot = calendarCard.secondDot as View
                secondDot.background.setTint(UiUtils.resolveColor(calendar.secondDotColor, secondDot))
                (calendarCard.secondLabel as TextView).setTextColor(labelColor)
                val thirdDot = calendarCard.thirdDot as View
                thirdDot.background.setTint(UiUtils.resolveColor(calendar.thirdDotColor, thirdDot))
                (calendarCard.thirdLabel as TextView).setTextColor(labelColor)
                val showLegend = calendar.showLegend
                (calendarCard.legendDivider as View).visibility = if (showLegend) 0 else 8
                (calendarCard.legendTitle as TextView).visibility = if (showLegend) 0 else 8
                val streakMode = calendar.streakMode
                (calendarCard.allStudyingGroup as Group).visibility =
                    if (!collapsed && streakMode == StreakMode.ALL_STUDYING) 0 else 8
                (calendarCard.qotdGroup as Group).visibility =
                    if (!collapsed && streakMode == StreakMode.QOTD) 0 else 8

                val contentColor = UiUtils.resolveColor(viewState.contentBackgroundColor, root)
                binding.contentBackground.setBackgroundColor(contentColor)
                val showUpgrade = viewState.showUpgrade
                binding.upgradeDivider.visibility = if (showUpgrade) 0 else 8
                binding.upgradeTitle.visibility = if (showUpgrade) 0 else 8
                binding.upgradeSubtitle.visibility = if (showUpgrade) 0 else 8
                binding.upgradeIcon.visibility = if (showUpgrade) 0 else 8
                binding.upgradeButton.visibility = if (showUpgrade) 0 else 8
                binding.upgradeBackground.visibility = if (showUpgrade) 0 else 8
                val startLabel = binding.startLabel
                startLabel.setText(viewState.startText)
                val composeView = binding.composeView
                if (viewState.showBanner) {
                    composeView.setContent { StudyTabBanner(viewState, fragment) }
                } else {
                    // Clearing the content removes a banner that was shown before.
                    composeView.setContent {}
                }
                val startCard = binding.startCard
                val startEnabled = viewState.startEnabled
                startCard.isEnabled = startEnabled
                binding.startIcon.isEnabled = startEnabled
                binding.startTitle.isEnabled = startEnabled
                startLabel.isEnabled = startEnabled
                // The start card and its parts share one enabled flag; a disabled card also loses
                // its chevron and gets the lower elevation.
                binding.startChevron.visibility = if (startEnabled) 0 else 8
                startCard.cardElevation =
                    if (startEnabled) fragment.enabledCardElevation else fragment.disabledCardElevation
                binding.badge.visibility = if (viewState.badgeVisible) 0 else 8
                binding.footer.visibility = if (viewState.footerVisible) 0 else 8
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(o1)
            }
            11 -> {
                val event = o1 as VeltaNorEvent
                (target as VeltaNorController).handle(event)
            }
            17 -> {
                val action = o1 as CreateAccountAction
                val presenter = target as CreateAccountPresenter
                // Each navigation action maps to one destination; the bundle keys must match the
                // argument names of that destination.
                when (action) {
                    is ShowMagicLinkSent -> {
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = bundleOf("email" to action.email)
                        activity.navController.navigate(2131361870, bundle, null)
                    }
                    is ShowLogin -> {
                        (presenter.navigator as LaunchActivity).navController.navigate(2131361872, null, null)
                    }
                    is ShowSelectExamVersion -> {
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = bundleOf("examName" to action.examName, "examGuid" to action.examGuid)
                        activity.navController.navigate(2131361873, bundle, null)
                    }
                    ShowChoosePlan -> {
                        val activity = presenter.navigator as LaunchActivity
                        val params = ChoosePlanParams(null, 1)
                        val bundle = bundleOf("Params" to params)
                        activity.navController.navigate(2131361871, bundle, null)
                    }
                    AccountCreated -> {
                        // The listener is notified before navigating, and the login coordinator is
                        // completed last.
                        presenter.loginListener.onLoggedIn()
                        val activity = presenter.navigator as LaunchActivity
                        activity.navController.navigate(2131361869, null, null)
                        activity.loginCoordinator().complete()
                    }
                    is Idle -> {}
                }
            }
            19 -> {
                val event = o1 as ForgotPasswordEvent
                (target as ForgotPasswordController).handle(event)
            }
            22 -> {
                val binding = (target as LoginFragment).binding!!
                UiUtils.showKeyboard((binding as FragmentLoginBinding).emailInput)
            }
            23 -> {
                val action = o1 as LoginAction
                val presenter = target as LoginPresenter
                when (action) {
                    is OpenLink -> {
                        (presenter.navigator as LaunchActivity).openLink(action.link)
                    }
                    GoToCreateAccount -> {
                        (presenter.navigator as LaunchActivity).navController.navigate(2131361895, null, null)
                    }
                    is GoToSelectExamVersion -> {
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = bundleOf("examName" to action.examName, "examGuid" to action.examGuid)
                        activity.navController.navigate(2131361896, bundle, null)
                    }
                    GoToChoosePlan -> {
                        val activity = presenter.navigator as LaunchActivity
                        val params = ChoosePlanParams(null, 1)
                        val bundle = bundleOf("Params" to params)
                        activity.navController.navigate(2131361894, bundle, null)
                    }
                    is GoToBelveVan -> {
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = bundleOf("params" to action.params)
                        activity.navController.navigate(2131361892, bundle, null)
                    }
                    LoginCompleted -> {
                        presenter.loginListener.onLoggedIn()
                        val activity = presenter.navigator as LaunchActivity
                        activity.navController.navigate(2131361891, null, null)
                        activity.loginCoordinator().complete()
                    }
                    is GoToMagicLinkSent -> {
                        val fragment = presenter.fragment
                        val binding = fragment.binding!! as FragmentLoginBinding
                        // The announcement is spoken before leaving the screen, while the login
                        // view is still attached.
                        val announcement = fragment.resources.getString(2132018183)
                        binding.root.announceForAccessibility(announcement)
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = bundleOf("email" to action.email)
                        val openedFromId = action.openedFromId
                        // The opening id is only added when present, so the destination sees no
                        // key rather than a placeholder value.
                        if (openedFromId != null) {
                            bundle.putInt("openedFromId", openedFromId)
                        }
                        activity.navController.navigate(2131361893, bundle, null)
                    }
                    NoOp -> {}
                }
            }
            25 -> {
                val viewState = o1 as PurchaseViewState
                val buttons = (target as PurchaseFragment).buttons!!
                val loading = viewState.isLoading
                (buttons.loadingButton as PPLoadingButton).setLoading(loading)
                (buttons.secondaryButton as Button).isEnabled = !loading
            }
            26 -> {
                val event = o1 as PurchaseEvent
                (target as PurchaseController).handle(event)
            }
            else -> {
                ((target as MagicLinkPresenter).navigator as LaunchActivity).showMain(null)
            }
        }
    }

    override fun onError(error: Drawable?) {}

    /**
     * Retrofit failure: fails the waiting future for type 5, otherwise resumes the waiting
     * coroutine with the error.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (type) {
            5 -> (target as ff.h_2<Any?>).completeExceptionally(t)
            else -> (target as fe.i_2<Any?>).resumeWithException(t)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return (target as ToolbarActionBar).mWindowCallback.onMenuItemSelected(0, item)
    }

    /**
     * Any HTTP response, including error status codes, completes the waiter normally; only
     * transport failures reach onFailure.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (type) {
            5 -> (target as ff.h_2<Any?>).complete(response)
            else -> (target as fe.i_2<Any?>).resume(response)
        }
    }

    /**
     * Moves the image painter into the loading state, with the placeholder drawn only when one is
     * given.
     */
    override fun onStart(placeholder: Drawable?) {
        val painter = target as AsyncImagePainter
        val placeholderPainter = if (placeholder != null) painter.j(placeholder) else null
        painter.k(AsyncImagePainter.State.Loading(placeholderPainter))
    }

    override fun onSuccess(result: Drawable) {}

    override fun run() {
        val slot = target as OptionalSlot
        // Publishes the pending value as the slot's current value.
        slot.value = slot.pending as Optional<*>
    }

    /**
     * Keeps the action mode view and the status guard below the status bar. When a guard is shown
     * and action mode does not overlay the content, the top inset is used up here so the content
     * is not moved down twice.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.systemWindowInsetTop
        val delegate = target as AppCompatDelegateImpl
        var newTop = insets.systemWindowInsetTop
        val actionModeView = delegate.mActionModeView
        var showStatusGuard = false
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.mActionModeView.layoutParams as ViewGroup.MarginLayoutParams
            var layoutChanged = false
            if (delegate.mActionModeView.isShown) {
                // Both rectangles are made once and reused on later inset passes.
                if (delegate.mTempRect1 == null) {
                    delegate.mTempRect1 = Rect()
                    delegate.mTempRect2 = Rect()
                }
                val rect = delegate.mTempRect1
                val localInsets = delegate.mTempRect2
                rect.set(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom
                )
                ViewUtils.computeFitSystemWindows(delegate.mSubDecor, rect, localInsets)
                val newTopMargin = rect.top
                val newLeftMargin = rect.left
                val newRightMargin = rect.right
                val rootInsets = ViewCompat.getRootWindowInsets(delegate.mSubDecor)
                val guardLeftMargin = rootInsets?.systemWindowInsetLeft ?: 0
                val guardRightMargin = rootInsets?.systemWindowInsetRight ?: 0
                if (layoutParams.topMargin != newTopMargin || layoutParams.leftMargin != newLeftMargin
                    || layoutParams.rightMargin != newRightMargin
                ) {
                    layoutParams.topMargin = newTopMargin
                    layoutParams.leftMargin = newLeftMargin
                    layoutParams.rightMargin = newRightMargin
                    layoutChanged = true
                }
                val context = delegate.mContext
                // The guard is created only when there is a top margin to cover. It starts hidden;
                // its visibility is set at the end of this method.
                if (newTopMargin > 0 && delegate.mStatusGuard == null) {
                    delegate.mStatusGuard = View(context)
                    delegate.mStatusGuard.visibility = 8
                    // Full width, as tall as the top margin; 51 is top and left gravity.
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = guardLeftMargin
                    params.rightMargin = guardRightMargin
                    delegate.mSubDecor.addView(delegate.mStatusGuard, -1, params)
                } else {
                    val statusGuard = delegate.mStatusGuard
                    if (statusGuard != null) {
                        val guardParams = statusGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val topMargin = layoutParams.topMargin
                        if (guardParams.height != topMargin || guardParams.leftMargin != guardLeftMargin
                            || guardParams.rightMargin != guardRightMargin
                        ) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = guardLeftMargin
                            guardParams.rightMargin = guardRightMargin
                            delegate.mStatusGuard.layoutParams = guardParams
                        }
                    }
                }
                val statusGuard = delegate.mStatusGuard
                showStatusGuard = statusGuard != null
                // The color is set only while the guard is not yet visible, so it is chosen once
                // each time the guard appears.
                if (showStatusGuard && statusGuard.visibility != 0) {
                    val guard = delegate.mStatusGuard
                    // Light status bar flag picks the light guard color
                    guard.setBackgroundColor(
                        if ((guard.windowSystemUiVisibility and 0x2000) != 0) context.getColor(2131099654)
                        else context.getColor(2131099653)
                    )
                }
                if (!delegate.mOverlayActionMode && showStatusGuard) {
                    newTop = 0
                }
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                layoutChanged = true
            }
            if (layoutChanged) {
                delegate.mActionModeView.layoutParams = layoutParams
            }
        }
        val statusGuard = delegate.mStatusGuard
        if (statusGuard != null) {
            // The guard is hidden on any pass where it was not made visible above, so a stale
            // guard does not stay on screen.
            statusGuard.visibility = if (showStatusGuard) 0 else 8
        }
        return ViewCompat.onApplyWindowInsets(
            view,
            if (top != newTop) insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                newTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            ) else insets
        )
    }
}
