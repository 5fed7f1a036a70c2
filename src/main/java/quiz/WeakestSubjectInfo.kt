/*
 * Pairs the weakest subject's score with its available question count.
 */
package quiz

import com.cyriro.android.stats.subjectscores.SubjectScore

data class WeakestSubjectInfo(
    val subjectScore: SubjectScore,
    val questionCount: Int,
)
