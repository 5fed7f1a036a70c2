package links

import android.net.Uri
import com.cyriro.android.api.UtmParams

/** Marks the app's links to its web pages with where in the app they were opened. */
object UtmLinks {
    fun withUtm(uri: Uri, params: UtmParams): Uri = uri.buildUpon()
        .appendQueryParameter("utm_campaign", params.campaign.name.lowercase())
        .appendQueryParameter("utm_content", params.content.name.lowercase())
        .build()
}
