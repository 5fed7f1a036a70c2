/*
 * Tallies view class names across a semantics tree, keyed in first-seen order, but only while a
 * logger is set and loggable at level 1.
 */
package app.events

object ViewTreeCounter {
    var logger: Logger? = null
    val countsByName: LinkedHashMap<String, ViewCounter> = LinkedHashMap()
    var eventCount = 0
    var frameCount = 0
    var scale = 0f

    fun countViews(view: SemanticsNode) {
        val logger = logger
        if (logger != null) {
            if (logger.isLoggable(1)) {
                val name: String = view.viewClassName
                // The first sighting of a name only creates its counter, and later sightings
                // increment it. When logging is off, no children are visited.
                if (countsByName.containsKey(name))
                        countsByName[name]!!.count++
                else countsByName.put(name, ViewCounter(name))
                for (child in view.childNodes) {
                    countViews(child)
                }
            }
        }
    }
}
