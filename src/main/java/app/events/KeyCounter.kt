/*
 * Pairs a key string with a mutable count that starts at 1.
 */
package app.events

class KeyCounter(
    val key: String
) {
    var count: Int = 1
}
