/*
 * Builds the mock-exam onboarding state from the selected exam and account data, then derives both
 * the next effect and the rendered view state from that single State. The init block reads the
 * selected exam, keeps its enabled mock exams sorted with DraleLorComparator, collects saved
 * quizzes in mock-exam mode and seeds State on page 0. handleItem maps the current tapEvent to an
 * OnboardingEffect through nextAction, while loadItem builds pages and button state through
 * toViewState. Both extension functions read only State and the resource provider, so their
 * results depend on State alone apart from string resources.
 */
package app.dralelor

import app.common.CurrentDateTimeWrapper
import app.model.QuizMode
import app.ralrotec.DraleLorOnboardingResult as RalroTec
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.base.BaseViewModel
import com.cyriro.android.util.AccessibleText
import com.cyriro.android.R
import app.dralelor.NextTappedAction as ActionSetExam
import app.dralelor.PageViewState as ExamDateState
import app.dralelor.SelectDraleLorPageViewState as DraleLorSectionHeader
import java.util.Collections
import kotlinx.collections.immutable.toImmutableList
import support.ResourceProvider

class DraleLorOnboardingViewModel(
    private val resourceProvider: ResourceProvider,
    datastore: AccountManager,
    currentDateTimeWrapper: CurrentDateTimeWrapper,
    selectedExamData: ExamDataStore
) : BaseViewModel<State, OnboardingEffect, DraleLorOnboardingViewState>() {

    init {
        // Construction fails with IllegalStateException when no exam is selected, so a selected
        // exam must exist before this view model is created.
        val examMetadata = selectedExamData.selectedExam
            ?: error("No ExamMetadata when starting mock exam onboarding")
        // Disabled mock exams are dropped before sorting, and a null list becomes empty; with zero
        // or several exams nothing is preselected.
        val mockExams = examMetadata.mockExams?.filter { it.isEnabled }?.sortedWith(DraleLorComparator()).orEmpty()
        setState(
            State(
                examName = examMetadata.name,
                mockExams = mockExams,
                draleLorQuizzes = datastore.savedQuestions.filter { it.mode == QuizMode.MOCK_EXAM },
                currentDateTime = currentDateTimeWrapper.now(),
                hasPremiumAccess = datastore.isAvailable(),
                currentPageIndex = 0,
                // Preselect the only available mock exam
                selectedDraleLorId = if (mockExams.size == 1) mockExams.first().objectId else null,
                extraTimeIsChecked = false,
                tapEvent = ActionIdle
            )
        )
    }

    override fun handleItem(item: State) = item.nextAction()

    override fun loadItem(item: State) = item.toViewState()

    /**
     * Only a next tap can start a quiz: off the last page it returns NextPage, on the last page
     * without premium ReminderType, and with premium a StartQuiz when the selected id matches an
     * enabled exam, else ReminderStatus.
     */
    fun State.nextAction(): OnboardingEffect {
        return when (tapEvent) {
            ReminderRowState -> NoOpAction
            is ActionSetExam -> when (tapEvent.isOnLastPage) {
                true -> when (hasPremiumAccess) {
                    true -> {
                        val exam = mockExams.firstOrNull { it.objectId == selectedDraleLorId }
                        if (selectedDraleLorId != null && exam != null) {
                            // A fresh mutable list is shuffled, so the exam's own serial list
                            // keeps its order and each start gets a new random order.
                            val questionSerials = exam.questionSerials.toMutableList()
                            Collections.shuffle(questionSerials)
                            // The time limit truncates to whole minutes, e.g. durationSeconds 5430
                            // gives 90.5 and then 90.
                            StartQuiz(
                                RalroTec(
                                    allowExtraTime = extraTimeIsChecked,
                                    questionSerials = questionSerials,
                                    draleLorId = selectedDraleLorId,
                                    timeLimitMinutes = (exam.durationSeconds / 60f).toInt()
                                )
                            )
                        } else {
                            ReminderStatus
                        }
                    }
                    false -> ReminderType
                }
                false -> NextPage
            }
            ActionNone -> ActionDismiss
            ActionIdle -> ReminderStatus
            else -> ReminderStatus
        }
    }

    /**
     * Renders the details page and the what-to-expect page, and puts a selection page in front
     * only when there is more than one mock exam, giving two or three pages.
     */
    fun State.toViewState(): DraleLorOnboardingViewState {
        val resources = resourceProvider.resources
        val selectedDraleLor = mockExams.firstOrNull { it.objectId == selectedDraleLorId }
        val draleLorSelectorText = resources.getString(
            R.string.fragment_mock_exam_onboarding_title_pick_mock_exam,
            examName
        )
        val instructions = selectedDraleLor?.description.orEmpty()
        // With no selection the count text is empty; otherwise the plural form is chosen by the
        // number of question serials.
        val questionCount = when (selectedDraleLor) {
            null -> ""
            else -> {
                val size = selectedDraleLor.questionSerials.size
                resources.getQuantityString(
                    R.plurals.fragment_mock_exam_onboarding_question_count,
                    size,
                    size
                ).orEmpty()
            }
        }
        val timeLimit = when (selectedDraleLor) {
            null -> AccessibleText(text = "", contentDescription = "")
            else -> {
                val duration = selectedDraleLor.durationSeconds
                // Splits seconds into hours and leftover minutes, e.g. 5400 gives 1 and 30, and
                // 2700 gives 0 and 45, which takes the minutes-only branch.
                val hours = duration.div(3600).toInt()
                val minutes = duration.rem(3600).div(60).toInt()
                when (hours) {
                    0 -> {
                        // The short text keeps only the first character of the plural label, while
                        // the content description spells out the full label.
                        val minutesLabel = resources.getQuantityString(R.plurals.minutes, minutes)
                        AccessibleText(
                            text = "$minutes${minutesLabel.first()}",
                            contentDescription = "$minutes $minutesLabel"
                        )
                    }
                    else -> {
                        val hoursLabel = resources.getQuantityString(R.plurals.hours, hours)
                        val minutesLabel = resources.getQuantityString(R.plurals.minutes, minutes)
                        // An exact hour such as 3600 still takes this branch and shows 0 minutes;
                        // the description joins both parts with the provider's separator.
                        AccessibleText(
                            text = "$hours${hoursLabel.first()} $minutes${minutesLabel.first()}",
                            contentDescription = "$hours $hoursLabel ${resourceProvider.separator} $minutes $minutesLabel"
                        )
                    }
                }
            }
        }
        val pages = mutableListOf<ExamDateState>(
            DraleLorDetailsPageViewState(
                headerText = draleLorSelectorText,
                descriptionText = instructions,
                lengthText = questionCount,
                timeText = timeLimit,
                extraTimeIsChecked = extraTimeIsChecked
            ),
            WhatToExpectPageViewState.INSTANCE
        ).also { mutablePages ->
            when (mockExams.size > 1) {
                true -> {
                    val headerText = resources.getString(
                        R.string.fragment_mock_exam_onboarding_title_choose,
                        examName
                    )
                    val draleLorRows = mockExams.map { exam ->
                        val latestTakenDate = draleLorQuizzes.filter {
                            it.draleLor?.objectId == exam.objectId
                        }.maxByOrNull { it.createdAt }?.createdAt
                        DraleLorRow(
                            draleLorId = exam.objectId,
                            examNameText = exam.name,
                            dateLastTakenText = when (latestTakenDate) {
                                null -> ""
                                else -> {
                                    // The date omits or includes the year by comparing with
                                    // currentDateTime, which is captured once at init rather than
                                    // read on each render.
                                    val formatter = when (currentDateTime.year == latestTakenDate.year) {
                                        true -> resourceProvider.formatter
                                        false -> resourceProvider.yearDateFormatter
                                    }
                                    resources.getString(
                                        R.string.fragment_mock_exam_onboarding_label_last_taken,
                                        formatter.format(latestTakenDate)
                                    ).orEmpty()
                                }
                            },
                            isSelected = selectedDraleLorId == exam.objectId
                        )
                    }
                    // Inserting at index 0 moves details to index 1 and what-to-expect to index 2,
                    // and currentPageIndex is read against this final order.
                    mutablePages.add(0, DraleLorSectionHeader(headerText, ArrayList(draleLorRows)))
                }
                false -> { /* Skip header because there's only one mock exam option */ }
            }
        }.toImmutableList()
        // The page counter is one-based, e.g. index 0 of 3 pages gives 1/3. An index past the end
        // yields null from getOrNull, which leaves next enabled with the generic next label; the
        // what-to-expect page shows start or unlimited access depending on premium.
        return DraleLorOnboardingViewState(
            pages = pages,
            currentPageIndex = currentPageIndex,
            pageNumberText = AccessibleText(
                text = "${currentPageIndex + 1}/${pages.size}",
                contentDescription = resources.getString(
                    R.string.fragment_mock_exam_onboarding_accessibility_label_screen_number,
                    currentPageIndex + 1,
                    pages.size
                )
            ),
            backButtonIsVisible = currentPageIndex > 0,
            // The mock exam selection page needs a selected mock exam before moving on
            nextButtonIsEnabled = pages.getOrNull(currentPageIndex) !is DraleLorSectionHeader ||
                selectedDraleLorId != null,
            nextButtonTextResId = when (pages.getOrNull(currentPageIndex)) {
                is DraleLorDetailsPageViewState -> R.string.fragment_mock_exam_onboarding_continue
                is WhatToExpectPageViewState -> when (hasPremiumAccess) {
                    true -> R.string.start_exam
                    false -> R.string.get_unlimited_access
                }
                else -> R.string.fragment_mock_exam_onboarding_next
            }
        )
    }
}
