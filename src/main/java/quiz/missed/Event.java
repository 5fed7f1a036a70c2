/*
 * Serves as an empty abstract parent for SetHasPremiumAccess, SetMissedQuestionsCount and
 * SetSelectedQuestionCount.
 */
package quiz.missed;

public abstract class Event {
}
