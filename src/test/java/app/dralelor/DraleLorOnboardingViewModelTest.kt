/*
 * Checks DraleLorOnboardingViewModel with the account's selected exam. loadItem turns a state into
 * pages, a page number and button settings. One enabled mock exam gives a details page and a
 * what-to-expect page, while several add a chooser page in front. handleItem maps a tap event and
 * premium access to an effect. Only with premium access on the last page does it build a StartQuiz
 * with the chosen exam's id, time limit, questions and extra-time flag.
 */
package app.dralelor

import app.common.CurrentDateTimeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.ResourceProvider
import testsupport.StandInAccount

/** Mock exam onboarding: its pages for the selected exam and what a tap on it leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DraleLorOnboardingViewModelTest {
  @get:Rule
  val account = StandInAccount()

  /**
   * Selecting the exam before construction gives the view model's state that exam's mock exams.
   */
  private fun viewModel(): DraleLorOnboardingViewModel {
    account.selectExam()
    return DraleLorOnboardingViewModel(
      ResourceProvider(account.context.resources), account.accountManager, CurrentDateTimeWrapper, account.examData,
    )
  }

  @Test
  fun theOnlyEnabledMockExamIsPreselectedAndDescribed() {
    val viewModel = viewModel()
    val state = viewModel.currentState()
    // the sample exam has one enabled mock exam (four questions, ten minutes) and a disabled one
    assertEquals("mock-short", state.selectedDraleLorId)
    val view = viewModel.loadItem(state)
    assertEquals(2, view.pages.size)
    val details = view.pages[0] as DraleLorDetailsPageViewState
    assertEquals("4 questions", details.lengthText)
    // The short form "10m" is shown, while the content description spells the duration out in
    // words.
    assertEquals("10m", details.timeText.text)
    assertEquals("10 minutes", details.timeText.contentDescription)
    assertSame(WhatToExpectPageViewState.INSTANCE, view.pages[1])
    // currentPageIndex 0 is shown as page 1 of the two pages.
    assertEquals("1/2", view.pageNumberText.text)
    assertFalse(view.backButtonIsVisible)
    assertEquals(com.cyriro.android.R.string.fragment_mock_exam_onboarding_continue, view.nextButtonTextResId)
    // On the last page, index 1, the next button offers unlimited access instead of continue.
    assertEquals(com.cyriro.android.R.string.get_unlimited_access, viewModel.loadItem(state.copy(currentPageIndex = 1)).nextButtonTextResId)
  }

  @Test
  fun severalMockExamsAreChosenFirstAndLongOnesReadInHoursAndMinutes() {
    val viewModel = viewModel()
    val short = viewModel.currentState().mockExams.single()
    // 5430 seconds is 90.5 minutes; it reads as "1h 30m", so the leftover 30 seconds do not
    // appear.
    val long = short.copy(objectId = "mock-long", name = "Long mock exam", durationSeconds = 5430)
    // With two mock exams and no selected id, a chooser page comes before the details and
    // what-to-expect pages.
    val chooser = viewModel.currentState().copy(mockExams = listOf(short, long), selectedDraleLorId = null)
    val view = viewModel.loadItem(chooser)
    assertEquals(3, view.pages.size)
    assertEquals(2, (view.pages[0] as SelectDraleLorPageViewState).draleLorRows.size)
    // the chooser page needs a chosen exam before "next"
    assertFalse(view.nextButtonIsEnabled)
    // Once an exam is chosen, the details page moves to index 1, behind the chooser.
    val details = viewModel.loadItem(chooser.copy(selectedDraleLorId = "mock-long")).pages[1] as DraleLorDetailsPageViewState
    assertEquals("1h 30m", details.timeText.text)
    assertEquals("1 hour and 30 minutes", details.timeText.contentDescription)
  }

  @Test
  fun nextOnTheLastPageStartsTheExamOnlyWithPremiumAccess() {
    val viewModel = viewModel()
    val state = viewModel.currentState()
    fun after(tap: TapEvent, premium: Boolean = false) = viewModel.handleItem(state.copy(tapEvent = tap, hasPremiumAccess = premium))
    // With NextTappedAction's flag false the effect is NextPage; with it true and no premium
    // access, it is ShowUpgrade.
    assertSame(NextPage, after(NextTappedAction(false)))
    assertSame(ShowUpgrade, after(NextTappedAction(true)))
    assertSame(Close, after(CloseTapped))
    assertSame(NoEffect, after(NoTap))

    val start = (after(NextTappedAction(true), premium = true) as StartQuiz).result
    assertEquals("mock-short", start.draleLorId)
    // The 10-minute limit comes from the selected mock exam's ten-minute duration.
    assertEquals(10, start.timeLimitMinutes)
    // The serials are compared sorted, so their order in the quiz is not checked.
    assertEquals(state.mockExams.single().questionSerials.sorted(), start.questionSerials.sorted())
    assertFalse(start.allowExtraTime)
    // Setting extraTimeIsChecked in the state is what turns allowExtraTime on.
    assertTrue((viewModel.handleItem(state.copy(tapEvent = NextTappedAction(true), hasPremiumAccess = true, extraTimeIsChecked = true)) as StartQuiz).result.allowExtraTime)
    // a selection that matches no enabled exam starts nothing
    assertSame(NoEffect, viewModel.handleItem(state.copy(tapEvent = NextTappedAction(true), hasPremiumAccess = true, selectedDraleLorId = "mock-full")))
  }
}
