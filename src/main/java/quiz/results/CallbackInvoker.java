/*
 * Kotlin zero-argument function that fires one of its QuestionsListAdapter's callbacks. Kind 0
 * invokes primaryCallback and any other kind invokes secondaryCallback. The adapter field is read
 * when invoke runs, not at construction, so reassigning it later takes effect. A null callback is
 * skipped, and Unit is still returned.
 */
package quiz.results;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import review.QuestionAction;

public final class CallbackInvoker implements Function0 {
    public final int kind;
    public final QuestionsListAdapter owner;

    public CallbackInvoker(QuestionsListAdapter questionsListAdapter, int i) {
        this.kind = i;
        this.owner = questionsListAdapter;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                QuestionAction primary = this.owner.primaryCallback;
                if (primary != null) {
                    primary.invoke();
                    break;
                }
                break;
            default:
                QuestionAction secondary = this.owner.secondaryCallback;
                if (secondary != null) {
                    secondary.invoke();
                    break;
                }
                break;
        }
        return unit;
    }
}
