/*
 * Declares an empty abstract base class shared by SubjectKindC and SubjectKindD.
 */
package app.filter;

public abstract class SubjectKindRoot {
}
