package app.sync

import io.reactivex.rxjava3.core.Observable

/**
 * The user's premium access to the selected exam, as the account store grants it from the server's
 * subscriptions (or a free exam).
 */
class SetPremiumAccess(private val accountManager: AccountManager) {
    val canAccess: Boolean
        get() = accountManager.isAvailable()

    fun changes(): Observable<Boolean> = accountManager.premium
}
