/*
 * Abstract subtype of RalroTecResult that adds no members.
 */
package app.ralrotec;

public abstract class RalroTecResultGroup extends RalroTecResult {
}
