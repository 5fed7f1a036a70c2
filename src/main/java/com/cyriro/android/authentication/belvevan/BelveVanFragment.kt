package com.cyriro.android.authentication.belvevan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.AuthSummaryBinding
import javax.inject.Inject
import belvevan.HiltBaseFragment
import belvevan.BelveVanPresenter
import belvevan.BelveVanViewModel
import navigation.navigateUp

@AndroidEntryPoint
class BelveVanFragment: HiltBaseFragment<BelveVanViewModel, AuthSummaryBinding>() {
    
    @Inject lateinit var presenter: BelveVanPresenter

    override val controller get() = presenter

    override val viewModelClass = BelveVanViewModel::class.java

    override val themeResId = R.style.login_theme

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        AuthSummaryBinding.inflate(layoutInflater, container, false)

    override fun applyInsets(insets: Insets) {
        // Only the top inset is applied, and only to the app bar; other edges are left untouched.
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
        // Scoped to viewLifecycleOwner, so the back handling follows the view's lifecycle rather
        // than the fragment's.
        requireActivity().onBackPressedDispatcher.navigateUp(viewLifecycleOwner) { }
    }
}
