/*
 * Shows the update-password form, pads it for the bottom tab area and the top inset, and ties a
 * back handler to the view's lifecycle. render redraws the fields, save controls, navigation icon
 * and alert box from an UpdatePasswordViewState. userInteractionIsEnabled turns input on or off,
 * while saveButtonIsEnabled drives the menu save item on its own. presenter must be assigned
 * before controller is read.
 */
package com.cyriro.android.settings.updatepassword

import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import account.details.OnBackPressedHandler
import com.google.android.gms.internal.measurement.Z1_2
import app.ui.binding.TextFieldFormBinding as FragmentUpdatePasswordBinding
import app.updatepassword.UpdatePasswordViewState
import updatepassword.ActionNone
import updatepassword.PresenterFragment
import app.updatepassword.UpdatePasswordBinder

class UpdatePasswordFragment : PresenterFragment<ActionNone, FragmentUpdatePasswordBinding>() {

    override val themeResId: Int = 2132083243

    /**
     * Reading controller before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: UpdatePasswordBinder

    /**
     * Holds the last rendered userInteractionIsEnabled and is true until the first render.
     */
    var isEnabled = true

    val onBackPressedCallback = OnBackPressedHandler(4, this)

    override val viewModelClass: Class<ActionNone>
        get() = ActionNone::class.java

    val disposer = ActionSubject.create<Unit>()

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentUpdatePasswordBinding {
        // Passing false returns the root unattached, because the fragment framework adds it to the
        // container itself.
        return FragmentUpdatePasswordBinding.inflate(inflater, group, false)
    }

    override fun onTabSelected(bottom: Int) {
        // The given height becomes the root's bottom padding, so the content ends above it.
        binding.root.updatePadding(bottom = bottom)
    }

    override fun applyInsets(insets: Insets) {
        // Only the top inset is used, so the app bar starts below it.
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
        // Because the callback is tied to viewLifecycleOwner, it is removed with the view, so a
        // rebuilt view doesn't stack callbacks.
        with(requireActivity().onBackPressedDispatcher) {
            addCallback(
                    viewLifecycleOwner,
                    onBackPressedCallback
            )
        }
    }

    override val controller get() = presenter

    /** Fields, save item and alert box follow the view state; input stays off while a request runs. */
    fun render(state: UpdatePasswordViewState) {
        isEnabled = state.userInteractionIsEnabled
        with(binding) {
            firstField.showError = state.showCurrentPasswordError
            secondField.showError = state.showNewPasswordError
            firstField.isEnabled = state.userInteractionIsEnabled
            secondField.isEnabled = state.userInteractionIsEnabled
            saveButton?.isEnabled = state.userInteractionIsEnabled
            // 255 is fully opaque and 102 is 40% (102/255), so the icon dims while input is off.
            toolbar.navigationIcon?.alpha = if (state.userInteractionIsEnabled) 255 else 102
            // findItem returns null if the menu lacks the item, and ?. then skips it.
            toolbar.menu.findItem(2131362576)?.isEnabled = state.saveButtonIsEnabled
            // GONE rather than INVISIBLE, so a hidden box takes no space.
            composeView?.visibility = if (state.alertBoxIsVisible) android.view.View.VISIBLE else android.view.View.GONE
            // orEmpty turns a null list into an empty one, so only the title shows.
            composeView?.setContent { PasswordAlert(state.alertBoxTitle, state.alertBoxBulletedList.orEmpty()) }
        }
    }
}

/** The alert box: the error title and the unmet password requirements as a bulleted list. */
@androidx.compose.runtime.Composable
fun PasswordAlert(title: String, requirements: List<String>) {
    androidx.compose.foundation.layout.Column {
        androidx.compose.material3.Text(title)
        // Each requirement gets its own line with a bullet prefix; an empty list leaves the title
        // alone.
        requirements.forEach { androidx.compose.material3.Text("\u2022 $it") }
    }
}
