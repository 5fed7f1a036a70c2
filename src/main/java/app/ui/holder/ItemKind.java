/*
 * Base for item kinds identified by an integer type, sharing one QuizResultsDiffCallback built
 * with 10.
 */
package app.ui.holder;

import quiz.results.QuizResultsDiffCallback;

public abstract class ItemKind {


    public final static QuizResultsDiffCallback DEFAULT_INSTANCE = new QuizResultsDiffCallback(10);
    public final int type;

    public ItemKind(int type) {
        this.type = type;
    }

}
