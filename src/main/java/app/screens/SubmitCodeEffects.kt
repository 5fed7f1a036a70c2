package app.screens

import app.sync.RepositoryAction
import app.sync.UserStoreAction

internal class SubmitCodeEffects(
    private val presenter: EmailVerificationViewModel
) : bc.e_2<State>, bc.g_2<Unit, Any> {
    override fun accept(state: State) {
        presenter.setState(state)
    }

    /**
     * Runs the user-store action, then the repository action, on the repository scheduler.
     */
    override fun apply(t: Unit): Any {
        val repository = presenter.userRepository
        val userStore = repository.userStore
        return He.l.x(
            userStore.perform(UserStoreAction(userStore, 1)).c(RepositoryAction(repository, 1)),
            repository.scheduler,
        )
    }
}
