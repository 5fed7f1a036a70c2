/*
 * Holds two distinct ReminderStatus instances of one bodyless class, which differ only by
 * identity.
 */
package app.filter;

public final class SubjectKindA extends ReminderStatus {
    public static final SubjectKindA INSTANCE_A = new SubjectKindA();
    public static final SubjectKindA INSTANCE_B = new SubjectKindA();
}
