/*
 * Exercises ViewBindingFragment's lifecycle through TextFragment, a subclass that records each
 * hook it receives. Adding the fragment with commitNow creates its view. That must leave a binding
 * whose root is the fragment's view, and bindViews must run before onViewReady. Window insets
 * dispatched to the view must reach applyInsets as the system-bar insets. Removing the fragment
 * must call onViewDestroyed while the binding is still readable, and reading binding afterwards
 * throws.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import app.ui.binding.SimpleTextBinding
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewBindingFragmentTest {

    /**
     * Records each hook name in calls, in the order received, and keeps the last insets passed to
     * applyInsets.
     */
    class TextFragment : ViewBindingFragment<SimpleTextBinding>() {
        val calls = mutableListOf<String>()
        var insets: Insets? = null

        override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            SimpleTextBinding.bind(inflater.inflate(R.layout.simple_text, container, false))

        override fun applyInsets(insets: Insets) {
            this.insets = insets
        }

        override fun bindViews() {
            calls += "bindViews"
        }

        override fun onViewReady() {
            calls += "onViewReady"
        }

        override fun onViewDestroyed() {
            // Reads binding.root inside the hook, so a recorded "true" shows the binding is still
            // set when onViewDestroyed runs.
            calls += "onViewDestroyed:" + (binding.root != null)
        }
    }

    @Test
    fun bindingLivesFromViewCreationToViewDestructionAndReceivesInsets() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TextFragment()
        // commitNow runs the transaction synchronously, so view creation and both hooks have
        // finished before the assertions below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertNotNull(fragment.binding)
        assertEquals(fragment.view, fragment.binding!!.root)
        assertEquals(listOf("bindViews", "onViewReady"), fragment.calls)

        // Top 24 and bottom 48 are set as system-bar insets, and the same Insets value must arrive
        // in applyInsets.
        val systemBars = Insets.of(0, 24, 0, 48)
        ViewCompat.dispatchApplyWindowInsets(
            fragment.requireView(),
            WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), systemBars).build(),
        )
        assertEquals(systemBars, fragment.insets)

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Once the view is destroyed, the binding getter throws NullPointerException rather than
        // returning null.
        assertThrows(NullPointerException::class.java) { fragment.binding }
        assertEquals("onViewDestroyed:true", fragment.calls.last())
    }
}
