/*
 * Builds a ParseUser by copying each field of a login-with-code response's result, then registers
 * that user with the AccountManager before handing it downstream.
 */
package app.sync

import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.response.LoginWithCodeResponse
import io.reactivex.rxjava3.functions.Function

class LoginResponseMapper(val repository: AccountManager) : Function<LoginWithCodeResponse, ParseUser> {
    override fun apply(t: LoginWithCodeResponse): ParseUser {
        val user = ParseUser(
            t.result.userId,
            t.result.sessionToken,
            t.result.username,
            t.result.email,
            t.result.firstName,
            t.result.lastName,
            t.result.createdAt.iso,
            t.result.deleteRequestedDate,
            t.result.currentOrganization,
            t.result.currentUserExamMetadata,
            t.result.onboardingCompleted
        )
        // Identification runs as a side effect of mapping, once per mapped response, before the
        // user is returned.
        repository.identifyUser(user, true)
        return user
    }
}
