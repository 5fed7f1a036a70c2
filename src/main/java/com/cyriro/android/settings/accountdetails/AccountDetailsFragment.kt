/*
 * Hosts the account details form: it builds a fifteen-view binding by hand, adds a save item to
 * the toolbar and a back callback, and redraws from state objects handed to it.
 * showInitialViewState fills the three text fields, while render sets only visibility, enabled
 * flags and the alert and label texts, so user edits survive repeated renders. Every enabled flag
 * render sets depends on userInteractionIsEnabled, which switches input off as a whole. The
 * presenter serves as controller for the view model base class.
 */
package com.cyriro.android.settings.accountdetails

import app.ui.binding.FormAlertBinding
import account.details.AccountDetailsPresenter
import account.details.AccountDetailsViewModel
import account.details.BaseViewModelFragment
import account.details.OnBackPressedHandler
import views.ViewFinder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import account.details.AccountDetailsInitialViewState
import account.details.AccountDetailsViewState
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.cyriro.android.widget.PPAlertBox
import com.cyriro.android.widget.PPTextField
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import inputfilter.LetterToLowerCaseFilter as TextInputFilter

class AccountDetailsFragment : BaseViewModelFragment<AccountDetailsViewModel, FormAlertBinding>() {
    /**
     * Must be set before controller is read; it is returned as is.
     */
    lateinit var presenter: AccountDetailsPresenter
    override val themeResId: Int = 2132083243
    var backEnabled = true
    /**
     * A PublishSubject emits only to subscribers present at the time, with no replay.
     */
    val disposables: ActionSubject<Unit> = ActionSubject.create()
    /**
     * Built once per fragment but added to the dispatcher anew each time bindViews runs.
     */
    val backCallback = OnBackPressedHandler(0, this)

    /**
     * Fourteen lookups run in a fixed order and stop at the first null, so the error names one
     * view only: if the third button is missing, its name is reported and the three text fields,
     * the fourth and fifth buttons and the toolbar are never looked up.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormAlertBinding {
        val view = inflater.inflate(2131558472, container, false)
        // Tracks the id of the view being looked up, reported if it is missing
        var missingId = 2131361846
        val firstLabel = ViewFinder.find(2131361846, view) as TextView?
        if (firstLabel != null) {
            missingId = 2131361847
            val secondLabel = ViewFinder.find(2131361847, view) as TextView?
            if (secondLabel != null) {
                // The root cast comes after both labels are found and throws ClassCastException if
                // the layout root is not a LinearLayout.
                val root = view as LinearLayout
                missingId = 2131361929
                val alertBox = ViewFinder.find(2131361929, view) as PPAlertBox?
                if (alertBox != null) {
                    missingId = 2131361950
                    val appBar = ViewFinder.find(2131361950, view) as AppBarLayout?
                    if (appBar != null) {
                        missingId = 2131362048
                        val firstButton = ViewFinder.find(2131362048, view) as Button?
                        if (firstButton != null) {
                            missingId = 2131362171
                            val secondButton = ViewFinder.find(2131362171, view) as Button?
                            if (secondButton != null) {
                                missingId = 2131362200
                                // Kept as a plain View; no cast is applied.
                                val divider = ViewFinder.find(2131362200, view)
                                if (divider != null) {
                                    missingId = 2131362218
                                    val thirdButton = ViewFinder.find(2131362218, view) as Button?
                                    if (thirdButton != null) {
                                        missingId = 2131362223
                                        val firstField = ViewFinder.find(2131362223, view) as PPTextField?
                                        if (firstField != null) {
                                            missingId = 2131362337
                                            val secondField = ViewFinder.find(2131362337, view) as PPTextField?
                                            if (secondField != null) {
                                                missingId = 2131362393
                                                val fourthButton = ViewFinder.find(2131362393, view) as Button?
                                                if (fourthButton != null) {
                                                    missingId = 2131362481
                                                    val thirdField = ViewFinder.find(2131362481, view) as PPTextField?
                                                    if (thirdField != null) {
                                                        missingId = 2131363154
                                                        val toolbar =
                                                            ViewFinder.find(2131363154, view) as MaterialToolbar?
                                                        if (toolbar != null) {
                                                            missingId = 2131363184
                                                            val fifthButton =
                                                                ViewFinder.find(2131363184, view) as Button?
                                                            if (fifthButton != null) {
                                                                // Arguments are positional, so this order must match
                                                                // the FormAlertBinding constructor.
                                                                return FormAlertBinding(
                                                                    root, firstLabel, secondLabel, alertBox, appBar,
                                                                    firstButton, secondButton, divider, thirdButton,
                                                                    firstField, secondField, fourthButton, thirdField,
                                                                    toolbar, fifthButton
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id whose lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onTabSelected(bottomInset: Int) {
        // Bottom padding on the root keeps the form above the given inset.
        binding.root.updatePadding(bottom = bottomInset)
    }

    override fun applyInsets(insets: Insets) {
        // The top inset pads the app bar.
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not registered twice across rebinds.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // Appends to the field's existing filters instead of replacing them, so any filters
        // already set still apply.
        binding.firstField.filters = binding.firstField.filters + TextInputFilter()
        // The toolbar's save item (AccountDetailsMapper matches its id).
        binding.toolbar.menu.add(0, 2131362573, 0, com.cyriro.android.R.string.action_save)
            .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override val controller get() = presenter

    override val viewModelClass get() = AccountDetailsViewModel::class.java

    /** Fills the fields with the stored account once, when the screen opens. */
    fun showInitialViewState(state: AccountDetailsInitialViewState) {
        // render never writes these fields' text, so what the user types after this call is kept.
        binding.firstField.setText(state.emailText)
        binding.secondField.setText(state.firstNameText)
        binding.thirdField.setText(state.lastNameText)
    }

    /**
     * Shows the account state. The buttons follow their ids: primary cancels a scheduled deletion,
     * secondary deletes the account, tertiary edits the subscription, action opens the help centre.
     */
    internal fun render(state: AccountDetailsViewState) {
        // findItem returns null until bindViews has added the item, and the safe call then skips
        // the step; otherwise the item is enabled only when both flags hold, so save allowed with
        // interaction off leaves it disabled.
        binding.toolbar.menu.findItem(2131362573)?.isEnabled = state.saveButtonIsEnabled && state.userInteractionIsEnabled
        binding.alertBox.isVisible = state.alertBoxIsVisible
        // The text is set even while the box is hidden.
        binding.alertBox.setText(state.alertBoxText)
        binding.headerText.text = state.accountDeletionLabelText
        binding.summaryText.text = state.accountDeletionDescriptionText
        // The primary and action buttons only get visibility; unlike the secondary and tertiary
        // ones, userInteractionIsEnabled does not disable them.
        binding.primaryButton.isVisible = state.cancelAccountDeletionIsVisible
        binding.secondaryButton.isVisible = state.deleteAccountIsVisible
        binding.secondaryButton.isEnabled = state.deleteAccountIsEnabled && state.userInteractionIsEnabled
        binding.tertiaryButton.isVisible = state.editSubscriptionIsVisible
        binding.tertiaryButton.isEnabled = state.editSubscriptionIsEnabled && state.userInteractionIsEnabled
        binding.actionButton.isVisible = state.helpCenterIsVisible
        // Fields follow the interaction flag alone, with no per-field state.
        binding.firstField.isEnabled = state.userInteractionIsEnabled
        binding.secondField.isEnabled = state.userInteractionIsEnabled
        binding.thirdField.isEnabled = state.userInteractionIsEnabled
    }
}
