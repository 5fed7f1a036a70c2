package app.screens

internal class SubmitCodeEffects(
    private val presenter: EmailVerificationViewModel
) : io.reactivex.rxjava3.functions.Consumer<State>, io.reactivex.rxjava3.functions.Function<Unit, Any> {
    override fun accept(state: State) {
        presenter.setState(state)
    }

    /**
     * Loads the user's data, then the product info, on the repository's io scheduler.
     */
    override fun apply(t: Unit): Any {
        val repository = presenter.userRepository
        return repository.hasAccess().flatMap { ResendEmailMapper(presenter, 1).apply(it!!) as io.reactivex.rxjava3.core.Single<*> }
            .subscribeOn(repository.ioScheduler)
    }
}
