/*
 * Study intent that wraps another study intent as its quiz selection.
 */
package app.home

data class OutOfFreeQuestions(val quizSelection: StudyIntent) : StudyIntent()
