/*
 * Turns raw RxJava values into Events. Kind 0 wraps a Boolean as SetHasPremiumAccess, and any
 * other kind wraps a Number as SetSelectedQuestionCount.
 */
package quiz.missed;

import io.reactivex.rxjava3.functions.Function;

public final class EventMapper implements Function {
    public static final EventMapper booleanMapper = new EventMapper(0);
    public static final EventMapper intMapper = new EventMapper(1);
    public final int kind;

    public EventMapper(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return new SetHasPremiumAccess(((Boolean) obj).booleanValue());
            default:
                // intValue truncates, so a float of 3.7 becomes a count of 3.
                return new SetSelectedQuestionCount(((Number) obj).intValue());
        }
    }
}
