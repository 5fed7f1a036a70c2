package app.license

/** What the licence-code sheet shows for a State: the submit button, its spinner, the refusal text and whether it can be dismissed. */
data class LicenseCodeViewState(
    val isSubmitEnabled: Boolean,
    val isLoading: Boolean,
    val errorText: String?,
    val hasError: Boolean,
    val isCancelable: Boolean
)
