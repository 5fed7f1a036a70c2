/*
 * Holds one shared instance of another empty SubjectKindRoot subclass.
 */
package app.filter;

public final class SubjectKindD extends SubjectKindRoot {
    public static final SubjectKindD INSTANCE = new SubjectKindD();
}
