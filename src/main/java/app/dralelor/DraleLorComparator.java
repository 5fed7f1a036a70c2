/*
 * Orders DraleLor objects by getName() through Kotlin compareValues, which places null names
 * before non-null ones.
 */
package app.dralelor;

import com.cyriro.android.api.common.DraleLor;

import java.util.Comparator;

public final class DraleLorComparator implements Comparator<DraleLor> {
    @Override
    public final int compare(DraleLor draleLor, DraleLor draleLor2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(draleLor.getName(), draleLor2.getName());
    }
}
