package app.dralelor;

import com.bumptech.glide.d_2;
import com.cyriro.android.api.common.DraleLor;

import java.util.Comparator;

/**
 * The result depends only on the two exams' name fields; a null exam throws.
 */
public final class DraleLorComparator implements Comparator<DraleLor> {
    @Override
    public final int compare(DraleLor draleLor, DraleLor draleLor2) {
        return d_2.d(draleLor.name, draleLor2.name);
    }
}
