/*
 * Drives the level up quiz setup screen from a single State value. The init block seeds that State
 * from the saved state handle, the stored quizzes and per-exam preferences, and passes it to
 * setState. From each State, handleItem decides what the pending tap leads to (start a quiz, open the
 * plans, the next page or nothing), while loadItem builds the pages and button settings shown on screen.
 * handleItem also stores the chosen subject as the last studied one whenever it starts a level up
 * quiz.
 */
package levelup

import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.model.QuizMode
import app.ralrotec.TakeLevelUpQuiz
import app.sync.AccountManager
import app.levelup.Close
import app.levelup.NextPage
import app.levelup.NoAction
import app.levelup.Upgrade
import io.reactivex.rxjava3.subjects.PublishSubject
import levelup.LevelUpSelectSubjectsPageViewState as SubjectsPage
import levelup.LevelUpWhatToExpectPageViewState.instance as IntroPage
import app.sync.PreferenceStore
import com.cyriro.android.util.AccessibleText
import java.util.Locale

class QuizLevelUpViewModel(
    val dependencies: LevelUpDependencies,
    val quizDataStore: AccountManager,
    appPreferences: PreferenceStore,
    savedStateHandle: SavedStateHandle
) :
    BaseViewModel<State, LevelUpAction, LevelUpConfigViewState>() {
    val uiEvents = PublishSubject.create<LevelUpAction>()
    val uiEffects = PublishSubject.create<LevelUpAction>()

    init {
        // The starting state is the first page with no subjects loaded, nothing selected and
        // premium access false; a missing FromQuizResults argument counts as false and only
        // quizzes in LEVEL_UP mode are kept. lastStudiedSubjectId is null when there is no exam
        // metadata or no stored value; otherwise the exam id is uppercased with Locale.ROOT, so id
        // abc reads key LevelUpLastStudiedSubject-ABC on any device locale.
        setState(
            State(
                fromQuizResults = savedStateHandle["FromQuizResults"] ?: false,
                hasPremiumAccess = false,
                levelUpQuizzes = quizDataStore.savedQuestions.filter { it.mode == QuizMode.LEVEL_UP },
                currentPageIndex = 0,
                tapEvent = TapEvent.Idle,
                levelUpSubjectInfos = listOf(),
                selectedSubjectId = null,
                resetProgressDidError = false,
                // the last studied subject is stored per exam
                lastStudiedSubjectId = quizDataStore.examDataStore.selectedExam?.compositeKey?.examGuid
                    ?.uppercase(Locale.ROOT)
                    ?.let { appPreferences.prefs.getString("LevelUpLastStudiedSubject-$it", null) },
            )
        )
    }

    /**
     * Maps the pending tap in a State to one effect; LoadingState always dismisses and Idle does
     * nothing, so only NextTapped depends on the rest of the State.
     */
    override fun handleItem(item: State): LevelUpAction {
        return when (val tapEvent = item.tapEvent) {
            TapEvent.LoadingState -> {
                Close
            }
            is TapEvent.NextTapped -> {
                // Without premium access every next tap opens the plans (Upgrade), before the page or the
                // selection are looked at.
                if (!item.hasPremiumAccess) {
                    Upgrade
                } else if (tapEvent.isOnLastPage) {
                    val selectedSubjectId = item.selectedSubjectId
                    val subjectInfos = item.levelUpSubjectInfos
                    // An empty subject list also takes this branch, so the quick quiz is the
                    // fallback whenever there is no level left to play.
                    if (subjectInfos.isEmpty() || subjectInfos.all { it.allCompleted }) {
                        // we don't want to start a level up quiz, start quick quiz instead
                        StartQuiz(dependencies.quizLauncher.createQuick10Quiz())
                    } else {
                        // Returns early because a level up quiz needs a subject; for premium users
                        // loadItem keeps next disabled in this case anyway.
                        if (selectedSubjectId == null) {
                            return NoAction
                        }
                        // The level comes from the selected subject's progress and defaults to 1
                        // when the id matches none of the infos.
                        val level = subjectInfos
                            .find { it.subjectWithLevels.subjectId == selectedSubjectId }
                            ?.progress
                            ?.level ?: 1
                        val params = dependencies.quizLauncher.createLevelUpQuiz(
                            TakeLevelUpQuiz(
                                level = level,
                                subjectId = selectedSubjectId
                            )
                        )
                        // Recorded only on this path; starting a quick quiz leaves the last
                        // studied subject unchanged.
                        dependencies.preferenceStore.setLevelUpLastStudiedSubject(selectedSubjectId)
                        StartQuiz(params)
                    }
                } else {
                    // Next on any page other than the last one moves to the next page.
                    NextPage
                }
            }
            TapEvent.Idle -> {
                NoAction
            }
        }
    }

    /**
     * Rebuilds the whole view state from each State: subject rows, the page list, the page counter
     * and the next button, all derived from the State and string resources.
     */
    override fun loadItem(item: State): LevelUpConfigViewState {
        val resources = dependencies.resources
        val subjectInfos = item.levelUpSubjectInfos
        val selectedSubjectId = item.selectedSubjectId
        // Rows keep the order of levelUpSubjectInfos; the subtitle is either a completed message
        // or the current level formatted into a string resource.
        val subjectRows = subjectInfos.mapIndexed { index, info ->
            val isSelected = selectedSubjectId == info.subjectWithLevels.subjectId
            val subtitle = if (info.allCompleted) {
                resources.getString(2132018046)
            } else {
                resources.getString(2132018045, info.progress.level)
            }
            // the row background depends on the row's position in the list
            val backgroundRes = when {
                // Example with three rows: index 0 gets the first-row background, index 1 the
                // middle one and index 2 the last one; a lone row gets its own background.
                subjectInfos.size == 1 -> 2131231186
                index == 0 -> 2131231189
                index == subjectInfos.size - 1 -> 2131231187
                else -> 2131231188
            }
            SubjectRow(info, subtitle, isSelected, backgroundRes)
        }
        // Requires at least one row, so an empty list is not treated as all completed here, unlike
        // the checks in handleItem and for nextButtonIsEnabled.
        val allCompleted = subjectRows.isNotEmpty() && subjectRows.all { it.info.allCompleted }
        // The title resource and the allCompleted flag both follow this value;
        // resetProgressDidError is passed through unchanged.
        val subjectsPage = SubjectsPage(
            if (allCompleted) 2132018064 else 2132018063,
            ArrayList(subjectRows),
            allCompleted,
            item.resetProgressDidError,
        )
        // the intro page is only shown to users with few level up quizzes
        val pages = if (!item.fromQuizResults && item.levelUpQuizzes.size < 3) {
            // Since there are only one or two pages, currentPageIndex 1 only exists when the intro
            // page is shown.
            listOf(IntroPage, subjectsPage)
        } else {
            listOf(subjectsPage)
        }
        val currentPageIndex = item.currentPageIndex
        val pageNumber = currentPageIndex + 1
        // Example: index 0 with two pages gives the visible text 1/2, plus a spoken form from a
        // string resource taking the same two numbers.
        val pageNumberText = AccessibleText(
            "$pageNumber/${pages.size}",
            resources.getString(2132017215, pageNumber, pages.size)
        )
        // getOrNull yields null for an out-of-range index, which falls to the else branches below,
        // enabling next and using the intro page's label.
        val currentPage = pages.getOrNull(currentPageIndex)
        // For premium users on the subjects page, next needs a selection unless every subject is
        // completed; all is also true on an empty list.
        val nextButtonIsEnabled = if (item.hasPremiumAccess) {
            when (currentPage) {
                IntroPage -> true
                is SubjectsPage -> selectedSubjectId != null || subjectInfos.all { it.allCompleted }
                else -> true
            }
        } else {
            true
        }
        // Non-premium users always see one fixed label, matching handleItem turning every next tap
        // into Back.
        val nextButtonTextResId = if (!item.hasPremiumAccess) {
            2132017412
        } else {
            when (currentPage) {
                IntroPage -> 2132018047
                is SubjectsPage -> if (currentPage.allSubjectsCompleted) 2132018048 else 2132018065
                else -> 2132018047
            }
        }
        // currentPageIndex is passed through as stored, not clamped to the page list; the counter
        // shows only with more than one page and back only after the first.
        return LevelUpConfigViewState(
            pages = pages,
            currentPageIndex = item.currentPageIndex,
            pageNumberText = pageNumberText,
            pageNumberIsVisible = pages.size > 1,
            backButtonIsVisible = currentPageIndex > 0,
            nextButtonIsEnabled = nextButtonIsEnabled,
            nextButtonTextResId = nextButtonTextResId,
        )
    }
}
