/*
 * Empty abstract base for actions such as SetCurrentPageIndex.
 */
package levelup;

public abstract class LevelUpAction {

}
