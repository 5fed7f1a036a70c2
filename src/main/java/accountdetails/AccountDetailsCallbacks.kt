package accountdetails

/** Navigator of the account-details screen. */
interface AccountDetailsCallbacks {
    /** Toolbar navigation and back: leaves the screen. */
    fun navigateBack()

    /** The cancel button: leaves the screen without saving. */
    fun onCancelClicked()

    /** The change-password button: opens the update-password screen. */
    fun onSecondaryButtonClicked()
}
