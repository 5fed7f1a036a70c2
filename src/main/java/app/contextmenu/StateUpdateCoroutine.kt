package app.contextmenu

// Runs the gesture handler for each gesture on the pointer input scope
class StateUpdateCoroutine(
    @JvmField val manager: ContextMenuState,
) : suspend (E0.t_2) -> Unit {
    /**
     * The body is restarted for each gesture, and each run reads the menu state through forever.
     */
    override suspend fun invoke(scope: E0.t_2) {
        // Kind 0 stores manager as the target that StateCollectCoroutine reads.
        val forever = DispatchLambda(0, manager)
        Vc.K_2.j(scope, StateCollectCoroutine(forever))
    }
}
