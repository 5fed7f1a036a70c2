/*
 * Abstract root with no members, which SetShowNewExamVersionPrompt extends.
 */
package app.exam.ui;

public abstract class ExamEvent {}
