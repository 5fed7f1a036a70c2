package app.contextmenu

import B.q1_2
import E0.E_2

// Consumes the first press, stores its position in the menu state, then consumes the release
class StateCollectCoroutine(
    @JvmField val dispatch: DispatchLambda,
) : suspend (E_2) -> Unit {
    /**
     * The target of dispatch must be a ContextMenuState, or the cast below throws.
     */
    override suspend fun invoke(permission: E_2) {
        val down = D1.g_2.i(permission)
        down.a()
        // The menu state is set as soon as the press arrives, before the release.
        val state = ContextMenuItemState(down.c)
        (dispatch.target as ContextMenuState).a.setValue(state)
        val result = q1_2.e(permission, E0.g_2.Main)
        // A null result means no release was returned, so there is nothing to consume.
        if (result != null) {
            result.a()
            return
        }
    }
}
