/*
 * Opens the choose-plan dialog and dismisses the previous one before showing another. The init
 * block registers a fragment-attach listener. Any ChoosePlanFragment attached to this fragment
 * manager then becomes currentDialog, whether or not this class showed it. showChoosePlan also
 * sets that field itself. When the billing client is not ready, the caller gets an error dialog in
 * place of the plan dialog.
 */
package app.chooseplan.ui

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.common.BillingClientWrapper
import app.common.SimpleDialogUtil
import kotlin.Pair as ArgumentPair
import androidx.core.os.bundleOf
import chooseplan.ChoosePlanFragment
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams

class ChoosePlanDialogController(
    private val fragmentManager: FragmentManager,
    private val billingClientWrapper: BillingClientWrapper,
    private val simpleDialogUtil: SimpleDialogUtil,
    private val resources: Resources
) {

    /**
     * Last choose-plan dialog shown here or seen attaching through the listener below; nothing in
     * this class sets it back to null.
     */
    var currentDialog: androidx.fragment.app.DialogFragment? = null

    init {
        // Tracks a choose plan dialog attached by the fragment manager
        fragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ChoosePlanFragment) {
                currentDialog = fragment
            }
        }
    }

    fun showChoosePlan(params: ChoosePlanParams) {
        // The old dialog is dismissed before the readiness check, so a failed check leaves neither
        // the old nor a new plan dialog showing.
        currentDialog?.dismiss()

        if (!billingClientWrapper.ready) {
            // Without a ready billing client the user sees a try-again error whose only button
            // uses the offline-mode label, and no plan dialog is created.
            simpleDialogUtil.showDialog(
                R.string.something_went_wrong_try_again_title,
                resources.getString(R.string.something_went_wrong_try_again),
                arrayOf(
                    SimpleDialogFragment.ButtonConfig(
                        R.id.okButton,
                        R.string.use_offline_mode,
                        R.style.Button_Accent,
                        R.color.button_accent_text
                    )
                ),
                true
            )
            return
        }

        // Params travel in the fragment arguments under the key "Params", so whatever reads them
        // back must use the same key.
        val bundle = bundleOf(ArgumentPair("Params", params))
        val fragment = ChoosePlanFragment().apply {
            arguments = bundle
        }
        fragment.show(fragmentManager, "ChoosePlanFragment")
        // Set right away as well, since the attach listener only fires once the show transaction
        // has run.
        currentDialog = fragment
    }
}
