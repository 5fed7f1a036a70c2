/*
 * Builds TagView instances from attribute sets and reads what their Compose content shows through
 * its semantics tree. roots finds the Compose root inside a view tree, all flattens its nodes, and
 * texts collects their Text values. The main looper is idled after setContentView so composition
 * has run before anything is read.
 */
package com.cyriro.android.study

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TagViewTest {

    /**
     * Searches depth-first and stops each branch at the first ViewRootForTest. A view that is
     * neither a root nor a group yields nothing.
     */
    private fun roots(view: View): List<ViewRootForTest> =
        (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }
            ?: emptyList()

    /**
     * Lists the node first, then every descendant in pre-order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * The unmerged tree gives each node's own text. single() fails unless the tag holds exactly
     * one Compose root.
     */
    private fun texts(tag: TagView) = roots(tag).single().semanticsOwner.unmergedRootSemanticsNode.all()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun tagShowsItsTypesLabelOrTheGivenOne() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // With only a tagType, the tag shows that type's own label, "Learning".
        val learning = TagView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.tagType, "learning").build())
        val discount = TagView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.tagType, "plan_discount")
            .addAttribute(R.attr.tagLabel, "Save 40%")
            .addAttribute(R.attr.tagDescription, "Save forty percent")
            .addAttribute(R.attr.tagSelectable, "true").build())
        // Attaching both tags to the activity lets their compositions run.
        activity.setContentView(LinearLayout(activity).apply { addView(learning); addView(discount) })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Learning"), texts(learning))
        assertEquals(listOf("Save 40%"), texts(discount))
        assertTrue(discount.isSelectable)
        // tagDescription is exposed as the content description, separate from the visible label.
        val described = roots(discount).single().semanticsOwner.unmergedRootSemanticsNode.all()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription) }.flatten()
        assertEquals(listOf("Save forty percent"), described)
    }
}
