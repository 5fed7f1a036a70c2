package account.details

import com.cyriro.android.R
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import network.response.ResponseErrors

/**
 * Maps a delete account error to a [DeleteAccountError], and publishes reduced states for the view to consume.
 */
internal class ErrorStateMapper(
    private val viewModel: AccountDetailsViewModel
) : Function<Throwable, UserInfoState>, Consumer<State> {

    /**
     * Any delete failure, including the missing-user case, becomes a DeleteAccountError with the
     * generic message as fallback.
     */
    override fun apply(error: Throwable): UserInfoState {
        val errorMessage = viewModel.resources.getString(R.string.generic_error_message)
        return DeleteAccountError(ResponseErrors.errorMessage(errorMessage, error))
    }

    /**
     * Publishes each reduced state so the view model derives view state and navigation from it.
     */
    override fun accept(reducedState: State) {
        viewModel.setState(reducedState)
    }
}
