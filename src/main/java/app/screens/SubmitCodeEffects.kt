package app.screens

import app.sync.RepositoryAction
import app.sync.UserStoreAction

internal class SubmitCodeEffects(
    private val presenter: EmailVerificationViewModel
) : io.reactivex.rxjava3.functions.Consumer<State>, io.reactivex.rxjava3.functions.Function<Unit, Any> {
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
