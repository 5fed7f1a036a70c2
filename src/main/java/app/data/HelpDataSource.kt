package app.data

import android.content.Intent
import android.net.Uri

/** The web pages the help screen links to. */
class HelpDataSource {
    /** A page opened in the browser. */
    class HelpLink(val url: String) {
        fun newIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    val privacyPolicy = HelpLink("https://www.exam-app.example/privacy-policy/")
    val tos = HelpLink("https://www.exam-app.example/terms-of-service/")
    val security = HelpLink("https://www.exam-app.example/security/")
}
