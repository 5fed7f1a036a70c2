package app.license

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.sync.AccountManager
import app.sync.ParseException
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** The form's State under the names its other callers use. */
typealias LicenseState = State
typealias LicenseCodeViewModel = LicenseViewModel

/**
 * J47: redeems a licence code for the signed-in user. The server decides: only a code it accepts
 * completes the form; any refusal or failure leaves it open with the server's reason.
 * Loading states: SECOND = nothing to send, FIRST = sending, THIRD = activated, Failure = refused.
 */
class LicenseViewModel(
    private val mapper: LicenseMapper,
    val datastore: AccountManager,
    val resources: Resources,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val initialState: State = requireNotNull(datastore.currentUser).let { user ->
        State(
            user = user,
            firstName = user.firstName.orEmpty(),
            lastName = user.lastName.orEmpty(),
            // a licence link (activateLicense?license=) opens the sheet with its code filled in
            licenseCode = savedStateHandle.get<String>("LicenseCode").orEmpty(),
            loadingState = FragmentModeOption.SECOND
        )
    }

    val state: BehaviorSubject<State> = BehaviorSubject.createDefault(initialState)

    val viewStates: Observable<LicenseCodeViewState> = state.map(mapper).distinctUntilChanged()

    /** ACTIVE once the server has accepted the code. */
    val completed: Observable<FragmentStateOption> = state
        .filter { it.loadingState == FragmentModeOption.THIRD }
        .take(1)
        .map { FragmentStateOption.ACTIVE }

    val messages: Observable<String> = completed.map { resources.getString(R.string.license_code_activated) }

    fun getLatestValue(): State = state.value!!

    fun reduce(state: State, action: LicenseAction): State = when (action) {
        is SetFirstName -> state.copy(firstName = action.firstName)
        is SetLastName -> state.copy(lastName = action.lastName)
        is SetLicenseCode -> state.copy(licenseCode = action.licenseCode)
        is SetLoadingState -> state.copy(loadingState = action.loadingState)
        else -> state
    }

    /** Saves a changed name first, then asks the server to activate the code. */
    fun submit(): Observable<LoadingState> {
        val current = getLatestValue()
        val firstName = current.firstName.trim()
        val lastName = current.lastName.trim()
        val licenseCode = current.licenseCode.trim()
        if (firstName.isBlank() || lastName.isBlank() || licenseCode.isBlank()) {
            return Observable.just(FragmentModeOption.SECOND)
        }
        val user = current.user
        val nameUpdate: Single<*> = if (user.firstName == firstName && user.lastName == lastName) {
            Single.just(Unit)
        } else {
            datastore.updateUserInfo(user.email, firstName, lastName)
        }
        return nameUpdate.flatMap { datastore.activateLicenseCode(licenseCode) }
            .map<LoadingState> { FragmentModeOption.THIRD }
            .onErrorReturn { error ->
                val reason = (error as? ParseException)?.description ?: error.message.orEmpty()
                Failure(resources.getString(R.string.license_code_refused, reason))
            }
            .toObservable()
            .startWithItem(FragmentModeOption.FIRST)
    }
}
