/*
 * Empty abstract base that the Set action classes here extend.
 */
package app.home;

public abstract class UiAction {
}
