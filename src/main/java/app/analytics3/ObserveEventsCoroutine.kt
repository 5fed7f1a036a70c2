package app.analytics3

import Pa.A_2
import Pa.h_2
import kotlinx.coroutines.withContext
import lf.q_2

suspend fun observeEvents(
    analyticsHolder: h_2,
    system: LazyComponent
) {
    withContext(analyticsHolder.C.D) {
        // Registers start as the handler for A_2 state updates in the plugin's store
        q_2.g(system.analytics.C.E, system, A_2::class, system::start)
    }
}
