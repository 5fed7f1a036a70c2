package start

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import stubserver.StubServer
import java.io.File

/**
 * The start command (README): opens the app the way the launcher does, through its launcher
 * intent, with the server stand-in running on this machine (unless -Dcyriro.api.url points
 * elsewhere), and writes what the first screen shows to target/start: its texts
 * (first-screen.txt) and a picture (first-screen.png). Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = if (System.getProperty("cyriro.api.url") == null) StubServer(0).apply { start() } else null
        server?.let {
            System.setProperty("cyriro.api.url", it.baseUrl())
            System.setProperty("cyriro.cdn.url", it.baseUrl() + "cdn/")
        }
        try {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            val texts = ArrayList<String>()
            collectTexts(root, texts)
            val out = File("target/start").apply { mkdirs() }
            File(out, "first-screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
            println("First screen (" + activity.javaClass.name + "):\n" + texts.joinToString("\n"))
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(android.graphics.Canvas(bitmap))
                File(out, "first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        } finally {
            server?.stop()
        }
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
