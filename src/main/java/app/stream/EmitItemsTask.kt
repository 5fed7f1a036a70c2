/*
 * Loads every item from the repository first, starts the task handle, then emits each item in
 * order to the receiving collector.
 */
package app.stream

import app.ui.binding.AppDeps
import kotlinx.coroutines.flow.FlowCollector

class EmitItemsTask(private val deps: AppDeps) {
    suspend operator fun FlowCollector<Item>.invoke() {
        val items = deps.repository.load()
        deps.taskHandle.start()
        items.forEach { item ->
            emit(item)
        }
    }
}
