/*
 * An empty abstract base for the task objects, such as SetHasPremiumAccess.
 */
package app.home.model;

public abstract class QueuedTask {
}
