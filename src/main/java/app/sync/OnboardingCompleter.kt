package app.sync

import com.cyriro.android.api.request.OnboardingCompletedRequest

/**
 * Ends the onboarding of the signed-in user: the server is told once, with the exam picked on the way, and the
 * user keeps the flag.
 */
class OnboardingCompleter(private val accountManager: AccountManager) {
    /** Reached when onboarding ends at the plan choice: the selected exam is the user's first exam. */
    fun onOnboardingComplete() {
        val user = accountManager.currentUser ?: return
        val exam = accountManager.examDataStore.selectedExam ?: return
        val client = accountManager.remoteApiClient
        client.callWithSession { _, token ->
            client.api.onboardingCompleted(
                token, client.amplitudeSessionId(), client.amplitudeUserId(),
                OnboardingCompletedRequest("choosePlan", exam.examGuid)
            ).toSingleDefault(Unit).toObservable()
        }
            .subscribeOn(accountManager.ioScheduler)
            .subscribe({ accountManager.currentUser = user.copy(onboardingCompleted = true) }, { })
            .also { accountManager.disposables.add(it) }
    }

    /** Drops the exam picked during onboarding, so picking a new exam starts from nothing. */
    fun clear() {
        accountManager.examDataStore.setSelectedExam(null)
    }
}
