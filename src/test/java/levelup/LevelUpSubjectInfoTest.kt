package levelup

import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.SubjectWithLevels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Level Up: a subject is done only when each of its levels is complete; subjects sort by name. */
class LevelUpSubjectInfoTest {
    private val law = SubjectWithLevels("s1", "Law", listOf(1, 2, 3))
    private val progress = LevelUpProgress(2, "s1", "Law", 3, 10)

    private fun info(vararg states: CompletionState) = LevelUpSubjectInfo(law, progress, arrayListOf(*states))

    @Test
    fun subjectCompletedOnlyWhenEveryLevelIsComplete() {
        assertTrue(info(CompleteState("1"), CompleteState("2")).allCompleted)
        assertFalse(info(CompleteState("1"), ProgressState("2", 30), InitialState("3")).allCompleted)
        // A subject without levels is not counted as completed.
        assertFalse(info().allCompleted)
    }

    @Test
    fun subjectsSortByName() {
        val care = SubjectWithLevels("s2", "Care", listOf(1))
        val sorted = listOf(law, care).sortedWith(SubjectLevelComparator())
        assertEquals(listOf("Care", "Law"), sorted.map { it.subjectName })
        assertEquals(TapEvent.NextTapped(true), SetTapEvent(TapEvent.NextTapped(true)).tapEvent)
    }
}
