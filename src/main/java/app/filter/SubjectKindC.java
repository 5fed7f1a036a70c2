/*
 * Holds one shared instance of an empty SubjectKindRoot subclass.
 */
package app.filter;

public final class SubjectKindC extends SubjectKindRoot {
    public static final SubjectKindC INSTANCE = new SubjectKindC();
}
