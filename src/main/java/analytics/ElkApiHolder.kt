/*
 * Wraps an ElkClientHolder so it can be passed as one value.
 */
package analytics

import app.sync.ElkClientHolder

class ElkApiHolder(
    val elkApiCoordinator: ElkClientHolder
)
