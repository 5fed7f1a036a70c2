package app.common

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import analytics.AnalyticsTracker as Analytics
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import java.time.format.DateTimeFormatter

class ContentErrorDialogHelper(
    val resources: Resources,
    val fragmentManager: FragmentManager,
    val browserUtil: BrowserUtil,
    val analytics: Analytics
)
{
    /**
     * Full month name, two-digit day and four-digit year.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
    /**
     * Includes "ExamContentErrorDialog", the tag used by showExamContentErrorDialog, so the two
     * must stay identical.
     */
    val updateDialogTags = listOf("MinorUpdateDialog", "Discontinuing", "DiscontinuedForceUpdateDialog", "MajorUpdateDialog", "ExamContentErrorDialog", "AppUpdateDialog")

    fun showExamContentErrorDialog()
    {
        val buttonConfig = SimpleDialogFragment.ButtonConfig(R.id.button_positive, R.string.action_email_support, 2132083120, 2131099780)
        val message = resources.getString(R.string.update_dialog_exam_content_error)
        val fragment = SimpleDialogFragment()
        // Arguments are set before show(), so they are present when the fragment is created.
        val bundle = Bundle()
        bundle.putInt("titleId", R.string.update_dialog_title)
        bundle.putString("message", message)
        bundle.putParcelableArray("buttonConfigs", arrayOf(buttonConfig))
        // The dialog can be dismissed without pressing a button.
        bundle.putBoolean("isCancelable", true)
        fragment.arguments = bundle
        fragment.show(fragmentManager, "ExamContentErrorDialog")
    }
}
