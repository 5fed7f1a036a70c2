package app.common

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import analytics.AnalyticsTracker as Analytics
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment
import com.google.android.gms.internal.measurement.B1_2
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

    /**
     * The content error dialog with a try-again button: a tap hands the dialog to [retry], which
     * loads the content again and dismisses the dialog when that works.
     */
    fun showExamContentErrorDialog(retry: (Any?) -> Unit)
    {
        val fragment = showDialog("ExamContentErrorDialog", resources.getString(R.string.update_dialog_exam_content_error),
                SimpleDialogFragment.ButtonConfig(2131363177, R.string.quiz_submission_retry, 2132083120, 2131099780))
        fragment.callback = { if (it == 2131363177) retry(fragment) }
    }

    /** Tells that [metadata]'s exam is discontinued; the button runs [switchExam]. */
    fun showDiscontinuingExamDialog(metadata: ExamMetadata, switchExam: () -> Unit)
    {
        val until = metadata.discontinuationDate?.let { dateFormatter.format(it) } ?: ""
        val fragment = showDialog("Discontinuing", resources.getString(R.string.update_dialog_discontinuing, metadata.descriptiveName, until),
                SimpleDialogFragment.ButtonConfig(R.id.dialog_button_primary, R.string.update_dialog_switch_exam, 2132083120, 2131099780))
        fragment.callback = { if (it == R.id.dialog_button_primary) switchExam() }
    }

    /** Offers [metadata]'s new major version; the button runs [update]. */
    fun showMajorUpdateDialog(metadata: ExamMetadata, update: () -> Unit)
    {
        val fragment = showDialog("MajorUpdateDialog", resources.getString(R.string.update_dialog_major, metadata.descriptiveName),
                SimpleDialogFragment.ButtonConfig(R.id.dialog_button_primary, R.string.update_dialog_update, 2132083120, 2131099780))
        fragment.callback = { if (it == R.id.dialog_button_primary) update() }
    }

    /** Tells of [metadata]'s new minor version and its [count] changes; the button runs [update]. */
    fun showMinorUpdateDialog(metadata: ExamMetadata, count: Int, update: () -> Unit)
    {
        val fragment = showDialog("MinorUpdateDialog", resources.getString(R.string.update_dialog_minor, metadata.descriptiveName, count),
                SimpleDialogFragment.ButtonConfig(R.id.dialog_button_primary, R.string.update_dialog_update, 2132083120, 2131099780))
        fragment.callback = { if (it == R.id.dialog_button_primary) update() }
    }

    /** The bundle asks for a newer app: the dialog ("Update required") stays, also after its button opens the store page [storeUri]. */
    fun showAppUpdateDialog(storeUri: String?)
    {
        // Each return to the app checks again: the dialog already shown is the one that stays.
        if (fragmentManager.findFragmentByTag("AppUpdateDialog") != null) return
        val fragment = showDialog("AppUpdateDialog", resources.getString(R.string.update_dialog_app),
                SimpleDialogFragment.ButtonConfig(R.id.dialog_button_primary, R.string.update_dialog_update, 2132083120, 2131099780), false, 2132017269)
        fragment.callback = { if (storeUri != null) B1_2.K(browserUtil.context, storeUri) }
    }

    /** A dialog that can't be cancelled (the forced app update) stays open on its button, too. */
    private fun showDialog(tag: String, message: String, button: SimpleDialogFragment.ButtonConfig, cancelable: Boolean = true, titleId: Int = R.string.update_dialog_title): SimpleDialogFragment
    {
        val fragment = SimpleDialogFragment()
        fragment.arguments = Bundle().apply {
            putInt("titleId", titleId)
            putString("message", message)
            putParcelableArray("buttonConfigs", arrayOf(button))
            putBoolean("isCancelable", cancelable)
            putBoolean("dismissOnClick", cancelable)
        }
        fragment.show(fragmentManager, tag)
        return fragment
    }
}
