/*
 * Empty interface: declares no methods, so implementing it adds no behavior.
 */
package quiz.results;

public interface QuizRowItem {
}
