/*
 * Shows the scoring screen for two seconds, then navigates on while passing along this fragment's
 * arguments. setupBackHandling adds a back callback and posts the delayed step. That step sets
 * navigateOnResume and navigates at once only if the fragment is resumed; otherwise onResume
 * navigates when the fragment comes back. onDestroyView removes the callback.
 */
package com.cyriro.android.takequiz

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.postDelayed
import androidx.navigation.fragment.findNavController
import com.google.android.gms.internal.measurement.Z1_2
import layouts.FragmentMockExamScoringBinding
import takequiz.BackPressedCallback
import quiz.QuizBindingFragment

class DraleLorScoringFragment : QuizBindingFragment<FragmentMockExamScoringBinding>() {

    override val themeResId: Int = 2132083070

    /**
     * Stays false for the first two seconds, so an early onResume does nothing.
     */
    private var navigateOnResume: Boolean = false

    private val backPressCallback = BackPressedCallback(true, 0)

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentMockExamScoringBinding {
        return FragmentMockExamScoringBinding.inflate(inflater, group, false)
    }

    /**
     * This screen applies no top inset.
     */
    override fun applyTopInset(insets: Insets) = Unit

    override fun setupBackHandling() {
        Z1_2.z(this)
        Z1_2.y(this)
        with(requireActivity().onBackPressedDispatcher) {
            // No lifecycle owner is given here, so the callback stays registered until remove() in
            // onDestroyView.
            addCallback(backPressCallback)
        }

        // Example: if the app goes to the background at 1.5 s, the flag is set at 2 s without
        // navigating, and the next onResume navigates.
        requireView().postDelayed(2000L) {
            navigateOnResume = true
            if (isResumed)
                navigate()
        }
    }

    override fun onResume() {
        super.onResume()
        if (navigateOnResume)
            navigate()
    }

    override fun onDestroyView() {
        backPressCallback.remove()
        super.onDestroyView()
    }

    private fun navigate() {
        // The destination receives this fragment's arguments unchanged.
        findNavController()
            .navigate(2131361904, arguments, null)
    }
}
