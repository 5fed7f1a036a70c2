package quiz

import android.content.res.Resources
import app.sync.AccountManager
import app.sync.SetPremiumAccess
import com.cyriro.android.R
import com.cyriro.android.stats.subjectscores.SubjectScore
import com.cyriro.android.util.AccessibleText

/**
 * Finds the user's weakest subject: of the subjects they study, the one whose answered questions
 * have the lowest share answered correctly (subjects never answered have no score). Its question
 * count is what the exam offers the user in that subject (only the free questions without
 * premium access).
 */
class WeakestSubjectRepository(
    val setPremiumAccess: SetPremiumAccess,
    val datastore: AccountManager,
    val resources: Resources,
) {
    fun weakestSubject(): WeakestSubjectInfo? {
        val questions = datastore.getExamQuestionMap().values
        val answers = datastore.savedQuestions.flatMap { it.answers }
        val scores = datastore.getAvailableSubjects().mapNotNull { subject ->
            val serials = questions.filter { it.subject.name == subject.name }.map { it.serial }.toSet()
            val answered = answers.filter { it.questionSerial in serials }
            if (answered.isEmpty()) null else Triple(subject, answered.count { it.isCorrect }, answered.size)
        }
        val (subject, correct, total) = scores.minByOrNull { it.second.toDouble() / it.third } ?: return null
        val percent = correct * 100 / total
        val score = SubjectScore(
            subject,
            AccessibleText("$correct/$total", resources.getString(R.string.weakest_subject_correct_count, correct, total)),
            percent,
            R.color.negative,
            R.color.top_bar_border,
            AccessibleText("$percent%", resources.getString(R.string.weakest_subject_score, percent)),
            false,
        )
        return WeakestSubjectInfo(score, questions.count { it.subject.name == subject.name })
    }
}
