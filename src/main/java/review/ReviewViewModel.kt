/*
 * Runs the exam review screen by holding a State, folding ReviewEvents into it, and rendering each
 * State as a ReviewTabViewState. loadItem filters the answered questions by the selected subjects
 * and the search text. It splits the matches into all, correct, incorrect and flagged groups
 * through repository.toReviewItems, then takes the selected tab's rows and adds an empty-state row
 * or a search filter row. reduce applies one event per call, and answeredQuestions builds the
 * question list from a QuestionDataUpdated event.
 */
package review

import io.reactivex.rxjava3.core.Scheduler as j_2
import app.sync.AccountManager
import app.sync.ExamDataStore
import qotd.QotdSource
import quiz.results.EmptyStateRow
import quiz.results.QuizQuestionRowGroups
import quiz.results.ReviewTab
import quiz.results.SearchEmptyStateRow
import quiz.results.SearchFilterRow
import app.base.BaseViewModel
import app.model.QuestionAndAnswer
import io.reactivex.rxjava3.core.Observable

class ReviewViewModel(
  val repository: ReviewItemMapper,
  val selectedExamData: ExamDataStore,
  val datastore: AccountManager,
  val qotdSource: QotdSource,
  val ioScheduler: j_2
) : BaseViewModel<State, Unit, ReviewTabViewState>() {
  // Scroll position of the selected tab, emitted each time the selected tab changes
  val tabOfCurrentState = states
      .distinctUntilChanged(ReviewMapFunction.selectedTabOfState2)
      .map(ReviewMapFunction.tabScrollOfState)

  init {
    // Set in init, so the first render already has a state: no exam, no questions, no filters, ALL
    // tab and every scroll position at zero.
    setState(State(
        examMetadata = null,
        questionsAndAnswers = emptyList(),
        searchText = "",
        selectedSubjects = emptySet(),
        selectedTab = ReviewTab.ALL,
        tabScrollPositions = TabScrollPositions(0, 0, 0, 0)
    ))
  }

  // State changes have no side effects on this screen
  public override fun handleItem(state: State) {
  }

  override fun loadItem(state: State): ReviewTabViewState {
    val examNameText = state.examMetadata?.name ?: ""
    val questionsAndAnswers = state.questionsAndAnswers
    val searchText = state.searchText
    // The search text is escaped before it is compiled as a regex, so characters like "(" match as
    // literal text.
    val matchPattern = Regex(Regex.escape(searchText), RegexOption.IGNORE_CASE)
    val selectedSubjects = state.selectedSubjects

    // An empty subject set means no subject filter; otherwise a question whose subject is not
    // selected is dropped before the search check runs.
    val matchedQuestionsAndAnswers = ArrayList(questionsAndAnswers.mapNotNull { questionAndAnswer ->

      val selectedSubject = selectedSubjects.any() && questionAndAnswer.question.subject !in selectedSubjects

      if (selectedSubject) {
        return@mapNotNull null
      }

      val question = questionAndAnswer.question

      // Only the question's plain prompt is searched, not its answer.
      val searchableText = question.plainPrompt

      when {
        // An empty search keeps every question; otherwise a case-insensitive substring match is
        // needed, so "CELL" matches "Cell membrane".
        searchText.isNotEmpty() && !matchPattern.containsMatchIn(searchableText) -> null
        else -> QuestionSearchInfo(questionAndAnswer, searchableText)
      }
    })

    // All four groups come from the same matched list and the same search text, so each group is a
    // subset of allItems.
    val allItems = repository.toReviewItems(searchText, matchedQuestionsAndAnswers)

    val correctItems = repository.toReviewItems(
        filter = searchText,
        questionsAndAnswers = matchedQuestionsAndAnswers.filter { it.questionAndAnswer.answer.isCorrect }
    )

    val incorrectItems = repository.toReviewItems(
        filter = searchText,
        questionsAndAnswers = matchedQuestionsAndAnswers.filterNot { it.questionAndAnswer.answer.isCorrect }
    )

    val flaggedItems = repository.toReviewItems(
        filter = searchText,
        questionsAndAnswers = matchedQuestionsAndAnswers.filter { it.questionAndAnswer.isFlagged }
    )

    val groups = QuizQuestionRowGroups(
        allItems,
        correctItems,
        incorrectItems,
        flaggedItems
    )

    val selectedTab = state.selectedTab

    // Only the selected tab's rows are shown, while the other groups still travel in groups.
    var items: List<*> = when (selectedTab) {
      ReviewTab.ALL -> allItems
      ReviewTab.FLAGGED -> flaggedItems
      ReviewTab.INCORRECT -> incorrectItems
      ReviewTab.CORRECT -> correctItems
    }

    val resources = repository.resources

    // Result count is only shown while searching and something was found
    var hasResults = searchText.isNotEmpty()
    var showFilterRow = true

    // When the selected tab has no rows, a subject filter takes precedence over the search text.
    // Only with neither filter is the tab's own empty row shown, and then the filter row is
    // hidden.
    if (items.isEmpty()) {
      hasResults = false
      val emptyItems = when {
        selectedSubjects.any() -> listOf(EmptyStateRow.NO_SUBJECTS)
        // The message is built from a string resource formatted with the current search text.
        searchText.isNotEmpty() -> listOf(SearchEmptyStateRow(resources.getString(2132018507, searchText)))
        else -> {
          showFilterRow = false
          listOf(selectedTab.emptyStateRow)
        }
      }

      items = emptyItems
    }

    if (showFilterRow) {
      val resultsTextAllItems = when {
        hasResults -> {
          // Counted before the filter row is put in front, so the number counts question rows
          // only, for example 3 questions for the search "cell".
          val size = items.size
          val questionsString = resources.getQuantityString(2131886099, size)
          resources.getString(2132018518, "$size $questionsString", searchText)
        }
        else -> null
      }

      // The filter row always goes first, and subjects are sorted by name so the chips keep a
      // stable order whatever order the set has.
      items = listOf(SearchFilterRow(
          filterText = searchText,
          resultsText = resultsTextAllItems,
          selectedSubjects = selectedSubjects.sortedWith(compareBy { it.name })
      )) + items
    }

    return ReviewTabViewState(
        examNameText = examNameText,
        questionRowGroups = groups,
        selectedTabRows = items,
        selectedTab = state.selectedTab
    )
  }

  /** Where the review state is reduced. */
  val scheduler: j_2
    get() = ioScheduler

  /** The scroll position to restore each time the selected tab changes. */
  val scrollEvents: Observable<Int>
    get() = tabOfCurrentState.map { it as Int }

  /** Folds one change of the review tab into [state]. */
  internal fun reduce(event: ReviewEvent, state: State): State = when (event) {
    // A different exam resets the subject filter and the search text.
    is SetExamData -> if (state.examMetadata != event.examMetadata) {
      state.copy(examMetadata = event.examMetadata, selectedSubjects = emptySet(), searchText = "")
    } else {
      // The same exam returns the same State object, which keeps the current filters and search
      // text.
      state
    }
    is QuestionDataUpdated -> state.copy(questionsAndAnswers = answeredQuestions(event))
    is SetSearchText -> state.copy(searchText = event.text)
    is SetSelectedSubjects -> state.copy(selectedSubjects = event.subjects)
    is SetSelectedTab -> state.copy(selectedTab = event.tab)
    is SetTabScrollPositions -> state.copy(tabScrollPositions = event.positions)
  }

  /**
   * Each answered question of the exam with its latest answer (quizzes in completion order, so a
   * later answer replaces an earlier one); free users see paid questions locked.
   */
  private fun answeredQuestions(data: QuestionDataUpdated): List<QuestionAndAnswer> {
    // Built as a set so each answer's flag check is a hash lookup.
    val flaggedSerials = data.flaggedQuestions.map { it.serial }.toSet()
    // Removing before inserting moves a re-answered question to the end of the map. If quiz 1
    // answers q1 and q2 and quiz 2 answers q1 again, the order becomes q2, q1, and q1 holds the
    // later answer.
    val latestAnswers = LinkedHashMap<String, com.cyriro.android.api.common.Answer>()
    // Sorting oldest first lets later quizzes overwrite earlier answers.
    data.quizzes.sortedBy { it.createdAt }.forEach { quiz ->
      quiz.answers.forEach { answer -> latestAnswers.remove(answer.questionSerial); latestAnswers[answer.questionSerial] = answer }
    }
    // Answers whose question is not in data.questions are dropped; the last argument is true only
    // for a paid question when the user lacks premium access.
    return latestAnswers.values.mapNotNull { answer ->
      val question = data.questions[answer.questionSerial] ?: return@mapNotNull null
      QuestionAndAnswer(question, answer, question.serial in flaggedSerials, !data.hasPremiumAccess && question.isPaid)
    }
  }
}
