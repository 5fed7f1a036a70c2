/*
 * Pairs an event with an optional closure that maps a nullable event to another.
 */
package app.analytics3

import com.segment.analytics.kotlin.core.a_2

internal data class MigrationEventData(
    val trackEvent: a_2,
    val enrichmentClosure: ((a_2?) -> a_2?)? = null
)
