/*
 * Abstract base with no members, used only as a common supertype.
 */
package app.stats;

public abstract class ModelBase {
}
