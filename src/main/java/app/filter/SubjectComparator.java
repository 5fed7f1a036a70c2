package app.filter;

import com.cyriro.android.api.common.Subject;

import java.util.Comparator;

/**
 * Orders Subject objects by their name field only; both arguments must be Subject.
 */
public final class SubjectComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return com.bumptech.glide.d_2.d(((Subject) first).name, ((Subject) second).name);
    }
}
