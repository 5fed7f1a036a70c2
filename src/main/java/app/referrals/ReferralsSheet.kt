/*
 * Hosts the referrals page as a bottom sheet, using a layout whose fragment container holds a
 * ReferralsFragment. Once the view exists, it reads the UTM params from its own arguments and
 * hands them to that inner fragment with an inside-sheet flag. The toolbar's navigation button
 * closes the sheet.
 */
package app.referrals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.ui.binding.FragmentHostBinding
import com.cyriro.android.R
import com.cyriro.android.api.UtmParams
import com.cyriro.android.settings.referrals.ReferralsFragment

class ReferralsSheet : BindingSheet<FragmentHostBinding>() {

    override val cancelable = true
    override val draggable = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the sheet has no arguments or the key is missing; the null is still passed on
        // under "UtmParams".
        val utmParams = arguments?.let { BundleCompat.getParcelable(it, "UtmParams", UtmParams::class.java) }
        // Runs after super.onViewCreated, so the container view and its fragment exist before the
        // arguments are set.
        binding.fragmentContainer.getFragment<ReferralsFragment>().arguments =
            bundleOf("InsideSheet" to true, "UtmParams" to utmParams)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
    }

    override fun getTheme() = R.style.BottomSheetDialogTransparent

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHostBinding.inflate(inflater, container, false)
}
