/*
 * Orders subjects by getSubjectName; Kotlin's compareValues places a null name before any non-null
 * one.
 */
package levelup;

import com.cyriro.android.api.common.SubjectWithLevels;

import java.util.Comparator;

public final class SubjectLevelComparator implements Comparator<SubjectWithLevels> {

    @Override
    public final int compare(SubjectWithLevels a, SubjectWithLevels b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a.getSubjectName(), b.getSubjectName());
    }
}
