/*
 * Holds four distinct SubjectKindB instances of one bodyless SubjectKindBase subclass; they differ
 * only by identity, so compare them with ==.
 */
package app.filter;

public final class SubjectKindB extends SubjectKindBase {
    public static final SubjectKindB INSTANCE_A = new SubjectKindB();
    public static final SubjectKindB INSTANCE_B = new SubjectKindB();
    public static final SubjectKindB INSTANCE_C = new SubjectKindB();
    public static final SubjectKindB INSTANCE_D = new SubjectKindB();
}
