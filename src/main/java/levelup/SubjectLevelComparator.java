package levelup;

import com.bumptech.glide.d_2;
import com.cyriro.android.api.common.SubjectWithLevels;

import java.util.Comparator;

public final class SubjectLevelComparator implements Comparator<SubjectWithLevels> {

    @Override
    public final int compare(SubjectWithLevels a, SubjectWithLevels b) {
        return d_2.d(a.subjectName, b.subjectName);
    }
}
