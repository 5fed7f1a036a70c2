/*
 * Orders quizzes newest first: the arguments are swapped, so a later createdAt sorts before an
 * earlier one.
 */
package app.stats;

import com.cyriro.android.api.common.Quiz;

import java.util.Comparator;

public final class QuizComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Quiz) o2).getCreatedAt(), ((Quiz) o1).getCreatedAt());
    }
}
