/*
 * Interface with no methods, so any class can implement it.
 */
package app.exam.ui;

public interface ExamSettingsListener {
}
