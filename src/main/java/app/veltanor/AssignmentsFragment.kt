/*
 * Hosts the assignment selection screen as Compose content inside a fragment. On first composition
 * it merges account, exam, license and deep-link streams into AssignmentsConfigAction values,
 * folds them through the view model's reduce starting from initialState, and passes each result to
 * onNewState. The UI reads viewModel.state back and renders it. A two-page pager is kept in step
 * with the state's pageNum in both directions. Taps are dispatched as actions, and the
 * primary-button and reset taps then read the shared NavState to start a quiz or dismiss.
 */
package app.veltanor

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.fragment.app.viewModels
import app.deeplink.DeepLinkType
import app.theme.AppTheme
import app.ui.binding.ComposeHostBinding
import app.common.ExamSelectionResolver as ExamSelectionRouter
import app.ralrotec.AssignmentsResult
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class AssignmentsFragment : BaseBindingFragment<ComposeHostBinding>() {
    override val usesToolbar = true

    @Inject
    lateinit var router: ExamSelectionRouter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * The androidx viewModels delegate scopes this to the fragment, so it outlives view
     * recreation.
     */
    private val viewModel: VeltaNorViewModel by viewModels<VeltaNorViewModel>()

    override fun hasBottomNav() = false

    override fun getTheme(): Int {
        return R.style.FragmentThemeAssignmentsConfig
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            AppTheme(false) {
                // remember keeps one NavState for the life of the composition, so the instance
                // passed into the primary-button and reset actions is the same one handleNavState
                // reads right after.
                val navState = remember { NavState() }
                // Subscription made on launch, disposed when the composition leaves
                var disposable: Disposable? = null
                LaunchedEffect(Unit) {
                    val assignmentsViewModel = viewModel
                    val examDataStore = assignmentsViewModel.examDataStore
                    // combineLatest emits nothing until both exam metadata and the current user
                    // have emitted once, then emits again when either changes. The other sources
                    // map one-to-one into actions. Because scan is seeded, onNewState receives
                    // initialState as soon as the subscription starts.
                    val accountManager = assignmentsViewModel.accountManager
                    // Merge the data sources into actions and fold them into the view state
                    disposable = Observable.merge(
                        listOf(
                            accountManager.assignmentsRelay.map { AssignmentsConfigAction.OnNewQuizzes(it) },
                            Observable.combineLatest(examDataStore.examMetadataStream, accountManager.currentUserStream) { exam, user ->
                                assignmentsViewModel.createOnNewExamAction(exam, user)
                            },
                            accountManager.currentUserStream.map { AssignmentsConfigAction.OnNewUser(it) },
                            accountManager.licensesRelay.map { AssignmentsConfigAction.OnNewLicenses(it) },
                            assignmentsViewModel.deepLinkHandler
                                .deepLinks(arrayOf(DeepLinkType.ASSIGNMENT), true)
                                .map { AssignmentsConfigAction.OnNewDeepLink(it) },
                        )
                    )
                        .scan(assignmentsViewModel.initialState) { state, action ->
                            assignmentsViewModel.reduce(state, action)
                        }
                        .subscribe { assignmentsViewModel.onNewState(it) }
                }
                // The flag is false when arguments are null or the key is missing; a deep link
                // opens the pager on its second page.
                val isDeepLink = arguments?.getBoolean("IsDeepLink", false) == true
                val pagerState = rememberPagerState(initialPage = if (isDeepLink) 1 else 0) { 2 }
                // The state is null until the first emission, so nothing inside the also block
                // renders before then.
                val viewState by viewModel.state.subscribeAsState(null)
                viewState?.also { currentState ->
                    val pageNum = viewState?.pageNum
                    // Keyed on pageNum, this reruns only when the state asks for a different page,
                    // and it skips the animation when the pager is already there.
                    LaunchedEffect(pageNum) {
                        if (pageNum != null && pageNum != pagerState.currentPage) {
                            pagerState.animateScrollToPage(pageNum)
                        }
                    }
                    // This reports every change of currentPage back as an action, including the
                    // first value, which closes the loop with the effect above.
                    LaunchedEffect(pagerState.currentPage) {
                        viewModel.tryDispatch(AssignmentsConfigAction.OnLandedPage(pagerState.currentPage))
                    }
                    // Card taps go straight to the view model with the quiz objectId. The primary
                    // callback captures currentState from the render that built it. The primary
                    // and reset callbacks call handleNavState after tryDispatch, so it reads
                    // whatever the dispatch left in navState.
                    AssignmentsScreenContent(
                        navState = navState,
                        pagerState = pagerState,
                        listViewState = currentState.listViewState,
                        introViewState = currentState.introViewState,
                        isPageNumberVisible = currentState.isPageNumberVisible,
                        isBackButtonVisible = currentState.isBackButtonVisible,
                        primaryButtonState = currentState.primaryButtonState,
                        onCardSelected = { cardModel ->
                            viewModel.onCardSelected(cardModel.prebuiltQuiz.objectId)
                        },
                        onPrimaryButtonSelected = {
                            viewModel.tryDispatch(
                                AssignmentsConfigAction.HandleOnPrimaryButtonSelected(
                                    currentState.primaryButtonState.type,
                                    currentState,
                                    navState
                                )
                            )
                            handleNavState(navState)
                        },
                        onBackSelected = {
                            viewModel.tryDispatch(AssignmentsConfigAction.HandleOnBackSelected)
                        },
                        onResetRequested = {
                            viewModel.tryDispatch(AssignmentsConfigAction.HandleResetRequested(navState))
                            handleNavState(navState)
                        },
                    )
                }
                // If no subscription was made, the safe call means there is nothing to dispose.
                DisposableEffect(Unit) {
                    onDispose {
                        disposable?.dispose()
                    }
                }
            }
        }
    }

    /** Acts on where the last tap asked to go: start the chosen assignment or close the sheet; then clears it. */
    fun handleNavState(navState: NavState) {
        val quiz = navState.startQuiz
        // startQuiz wins over close: when both are set, the result is delivered and dismiss runs
        // once.
        if (quiz != null) {
            // The listener receives the result before dismiss tears the screen down.
            primaryListener(AssignmentsResult(quiz))
            dismiss()
        } else if (navState.close) {
            dismiss()
        }
        // Both fields are cleared so a later tap cannot replay an earlier request.
        navState.startQuiz = null
        navState.close = false
    }
}
