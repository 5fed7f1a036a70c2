package quiz.results;

/**
 * Navigator of the quiz results screen: opens what a tap leads to, or leaves the screen.
 */
public interface QuizResultsAction {
    /** Opens the screen an event of the results leads to (question review, retake). */
    void navigate(QuizEvent event);

    /** Leaves the results. */
    void close();
}
