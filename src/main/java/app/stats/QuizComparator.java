package app.stats;

import com.cyriro.android.api.common.Quiz;

import java.util.Comparator;

public final class QuizComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return com.bumptech.glide.d_2.d(((Quiz) o2).createdAt, ((Quiz) o1).createdAt);
    }
}
