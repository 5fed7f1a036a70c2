/*
 * Shows an exam-selection summary screen with the login theme and routes the chosen next step. The
 * injected presenter is exposed as controller. render copies text from a BelveVanViewState into
 * five labels. navigate turns a Selection into a navigation-graph action, a jump home through
 * LaunchActivity, or nothing. bindViews also installs an empty back handler, so back presses on
 * this screen are swallowed.
 */
package com.cyriro.android.authentication.belvevan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SummaryBinding as AuthSummaryBinding
import javax.inject.Inject
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import belvevan.BelveVanViewState
import belvevan.GoToSelectExamVersion
import belvevan.Selection
import belvevan.ShowChoosePlan
import belvevan.StartStudying
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import belvevan.HiltBaseFragment
import belvevan.BelveVanPresenter
import belvevan.BelveVanViewModel
import androidx.activity.addCallback as navigateUp

@AndroidEntryPoint
class BelveVanFragment: HiltBaseFragment<BelveVanViewModel, AuthSummaryBinding>() {
    
    @Inject lateinit var presenter: BelveVanPresenter

    override val controller get() = presenter

    override val viewModelClass = BelveVanViewModel::class.java

    override val themeResId = R.style.login_theme

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AuthSummaryBinding.inflate(layoutInflater, container, false)

    override fun applyInsets(insets: Insets) {
        // Pads only the app bar by the top inset so the toolbar clears the status bar; the other
        // edges keep their padding.
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
        // addCallback, imported here as navigateUp, registers an enabled callback with an empty
        // body tied to the view lifecycle. While the view is started it consumes every back press,
        // so the activity's default back behaviour never runs on this screen.
        requireActivity().onBackPressedDispatcher.navigateUp(viewLifecycleOwner) { }
    }

    fun render(state: BelveVanViewState) = with(binding) {
        labelA.text = state.subtitleText
        labelB.text = state.examName
        labelC.text = state.examDescriptiveName
        labelD.text = state.examQuestionAndSubjectCount
        footerText.text = state.descriptionText
    }

    /** Where the resolved exam selection path leads. */
    fun navigate(selection: Selection) {
        when (selection) {
            is GoToSelectExamVersion -> findNavController().navigate(
                R.id.action_examSelection_openExam,
                bundleOf("examName" to selection.examName, "examGuid" to selection.examGuid),
            )
            // Assumes the host activity is a LaunchActivity; any other host makes this cast throw.
            StartStudying -> (requireActivity() as LaunchActivity).navigateHome()
            ShowChoosePlan -> findNavController().navigate(
                R.id.action_examSelection_openChoosePlan,
                bundleOf("Params" to ChoosePlanParams(isOnboarding = true)),
            )
            else -> Unit
        }
    }
}
