package app.license

import io.reactivex.rxjava3.functions.Function

/**
 * Maps the licence form's State to what the sheet shows (kind 5): while the activation runs
 * (FragmentModeOption.FIRST) nothing can be edited or dismissed; a refusal (ErrorState) shows its text.
 */
class LicenseMapper(val kind: Int) : Function<State, LicenseCodeViewState> {
    override fun apply(state: State): LicenseCodeViewState {
        val loading = state.loadingState == FragmentModeOption.FIRST
        val filled = state.firstName.isNotBlank() && state.lastName.isNotBlank() && state.licenseCode.isNotBlank()
        val error = state.loadingState as? Failure
        return LicenseCodeViewState(
            isSubmitEnabled = filled && !loading,
            isLoading = loading,
            errorText = error?.errorText,
            hasError = error != null,
            isCancelable = !loading
        )
    }
}
