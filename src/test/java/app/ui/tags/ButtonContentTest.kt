/*
 * Renders a themed Compose row in a bare activity, holding a button with ButtonContentLambdaDim's
 * label and a BottomNavItemAtomLambdaDim item. It then reads the result through the semantics tree
 * rather than through pixels. The root helper finds the Compose view in the window and all
 * flattens its unmerged semantics nodes. The test then finds the label by its text, the badge by
 * its content description and the button by its click action. The main looper must be idled after
 * setContent and after the click, so that composition and the click's state change run.
 */
package app.ui.tags

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import android.view.View
import android.view.ViewGroup
import app.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ButtonContentTest {

  /**
   * Depth-first search of the view tree for the first view that is a ViewRootForTest. It returns
   * null if there is none.
   */
  private fun root(view: View): ViewRootForTest? =
    view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g ->
      (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) }
    }

  /**
   * Lists the parent first, then each child subtree, so every node of the tree appears once.
   */
  private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

  @Test
  fun buttonLabelShowsInTheThemeStyleAndTheButtonTakesTheClick() {
    var clicks = 0
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent {
      AppTheme(false) {
        Row {
          Button(onClick = { clicks++ }) {
            with(ButtonContentLambdaDim(null, "Start quiz", TextOverflow.Ellipsis)) { Content() }
          }
          BottomNavItemAtomLambdaDim(3, 1).Content(this)
        }
      }
    }
    shadowOf(Looper.getMainLooper()).idle()
    // Unmerged nodes keep the label's text on its own node instead of merging it into the button's
    // node.
    val nodes = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()

    val label = nodes.single { n ->
      n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Start quiz" } == true
    }
    val layouts = mutableListOf<TextLayoutResult>()
    // GetTextLayoutResult fills the list with the label's layout, whose input style gives the size
    // and weight the theme applied.
    label.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    assertEquals(15.sp, layouts.single().layoutInput.style.fontSize)
    assertEquals(FontWeight(600), layouts.single().layoutInput.style.fontWeight)

    // the badge reads out its bare count
    assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("3") })

    // single fails if any other node also has a click action, so only the button takes clicks.
    val button = nodes.single { it.config.getOrNull(SemanticsActions.OnClick) != null }
    button.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(1, clicks)
  }
}
