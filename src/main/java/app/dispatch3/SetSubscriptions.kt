/*
 * Action that carries the enrolled keys, sent once when the presenter subscribes.
 */
package app.dispatch3

data class SetSubscriptions(val subscriptions: List<Any>) : SelectExamAction()
