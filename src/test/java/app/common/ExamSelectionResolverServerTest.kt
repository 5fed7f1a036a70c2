/*
 * Drives ExamSelectionResolver against the StandInAccount's account manager and exam data.
 * Trampoline schedulers make each Single complete on the calling thread, so blockingGet returns at
 * once. One account passes through three stages: logged in before access is fetched, then with the
 * app bundle loaded but nothing owned, then owning the latest exam version through an activated
 * licence code. At each stage the test checks what each selection request resolves to.
 */
package app.common

import androidx.fragment.app.FragmentActivity
import app.sync.ExamSelectionFlow
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** Where choosing an exam leads (J08, J10, J11, J12), with the bundle and enrollments of the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExamSelectionResolverServerTest {
  @get:Rule val account = StandInAccount()
  private val examData = account.examData
  private val accountManager = account.accountManager
  /**
   * The resolver and its ExamSelectionFlow share one account manager and one exam data object;
   * logging in happens only after both are constructed.
   */
  private val resolver = run {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val flow = ExamSelectionFlow(
      accountManager, examData, account.context.resources, SimpleDialogUtil(activity.supportFragmentManager), Schedulers.trampoline(),
    )
    ExamSelectionResolver(accountManager, flow, examData, CurrentDateTimeWrapper, Schedulers.trampoline()).also { account.logIn() }
  }

  @Test
  fun anExamOpensWhenOwnedAsksForAPlanOrAVersionOtherwise() {
    // Before hasAccess has loaded the app bundle, the resolver cannot decide and answers Unknown.
    assertSame(Unknown, resolver.resolveSelection(SelectAllExams).blockingGet())
    accountManager.hasAccess().blockingGet()
    val bundle = accountManager.appBundle!!
    // latest is the exam whose composite key has the highest examVersion.
    val latest = bundle.exams.maxBy { it.compositeKey.examVersion }
    // the sample bundle holds one exam in two versions
    assertEquals(SelectExamVersionByName(latest.name, latest.examGuid), resolver.resolveSelection(SelectAllExams).blockingGet())
    assertEquals(SelectExamVersionByName(latest.name, latest.examGuid), resolver.resolveSelection(ActionSetReview).blockingGet())
    // Selecting a specific version stores it in examData even when the result is Unowned.
    assertSame(Unowned, resolver.resolveSelection(SelectExamVersion(latest)).blockingGet())
    assertEquals(latest, examData.selectedExam)

    // Owned through a licence: choosing the exam fetches the subscriptions again.
    account.server.addLicenseCode("OLD-1", latest.examGuid, 365)
    accountManager.activateLicenseCode("OLD-1").blockingGet()
    assertSame(Owned, resolver.resolveSelection(SelectExamVersion(latest)).blockingGet())
    // With the exam owned, the review action resolves to a BelveVanState whose params carry the
    // bundle name, the purchased exam names and the exam's active item count.
    val legacy = resolver.resolveSelection(ActionSetReview).blockingGet() as BelveVanState
    assertEquals(bundle.name, legacy.params.bundleName)
    assertEquals(arrayListOf(latest.name), legacy.params.purchasedExamNames)
    assertEquals(latest.activeItemCount, legacy.params.examQuestionCount)
  }
}
