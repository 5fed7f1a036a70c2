/*
 * Checks DeepLinkSource routing. A link pushed into its deepLinks subject reaches only
 * subscriptions that ask for the link's type. A consuming subscription clears the pending value,
 * so subscriptions made afterwards see nothing.
 */
package app.deeplink

import android.net.Uri
import java.util.Optional
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J03: a pending deep link reaches only the screens that handle its key, and a consuming screen takes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkSourceTest {
    @Test
    fun aLinkGoesToTheScreenOfItsKeyAndIsTakenOnce() {
        val source = DeepLinkSource()
        val link = Uri.parse("https://exam-app.example/qotd")
        // This subscription exists before the link arrives, yet must receive nothing, because a
        // qotd link is not an email auth link.
        val emailAuth = source.deepLinks(arrayOf(DeepLinkType.EMAIL_AUTH), true).test()
        source.deepLinks.onNext(Optional.of(link))

        val study = source.deepLinks(arrayOf(DeepLinkType.QOTD, DeepLinkType.QUICK10), true).test()
        // Subscribed after the consuming subscription has taken the link, so it finds nothing
        // pending.
        val later = source.deepLinks(arrayOf(DeepLinkType.QOTD), false).test()

        emailAuth.assertNoValues()
        study.assertValue(link)
        later.assertNoValues()
        // The subject now holds an empty Optional instead of the link.
        assertFalse(source.deepLinks.value!!.isPresent)
    }
}
