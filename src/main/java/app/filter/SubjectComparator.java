/*
 * Orders Subject objects by name using Kotlin compareValues, which sorts null names first;
 * non-Subject arguments throw ClassCastException.
 */
package app.filter;

import com.cyriro.android.api.common.Subject;

import java.util.Comparator;

public final class SubjectComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Subject) first).getName(), ((Subject) second).getName());
    }
}
