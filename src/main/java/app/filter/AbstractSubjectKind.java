/*
 * Declares an empty abstract base class with no members or behavior.
 */
package app.filter;

public abstract class AbstractSubjectKind {
}
