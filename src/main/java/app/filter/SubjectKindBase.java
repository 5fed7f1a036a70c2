/*
 * Declares an empty abstract base class, which SubjectKindB extends.
 */
package app.filter;

public abstract class SubjectKindBase {
}
