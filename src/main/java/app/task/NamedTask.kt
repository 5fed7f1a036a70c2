/*
 * Base for named tasks that holds an assigned queue and next run time, and prints as its name.
 */
package app.task

import okhttp3.internal.concurrent.TaskQueue as ReminderType

abstract class NamedTask(val name: String, val cancellable: Boolean) {
  var queue: ReminderType? = null
  var nextRunTime = -1L
  abstract fun computeNextRunTime(): Long
  final override fun toString(): String {
    return name
  }
}
