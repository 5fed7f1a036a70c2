/*
 * Shows a one-button alert whose message is a plural string chosen by the count stored in the
 * fragment's arguments.
 */
package app.referrals

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyriro.android.R

/** Celebrates new redemptions of the user's referral link: "ReferralsCount" friends joined. */
class ReferralCountDialogFragment : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // requireArguments throws when no arguments were set; a missing key reads as 0.
    val count = requireArguments().getInt("ReferralsCount")
    // The count is passed twice: once to pick the plural form and once as the format argument.
    return AlertDialog.Builder(requireContext())
        .setTitle(R.string.referral_count_title)
        .setMessage(resources.getQuantityString(R.plurals.referral_count_message, count, count))
        .setPositiveButton(R.string.referral_count_ok, null)
        .create()
  }
}
