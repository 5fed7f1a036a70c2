package app.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens pages outside the app for the activity it was made with.
 */
class BrowserUtil(val activity: Activity) {
    val context: Context
        get() = activity

    /**
     * Opens the store listing of [packageName]: the store app when one is installed, else its web
     * page.
     */
    fun showStoreList(context: Context, packageName: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
