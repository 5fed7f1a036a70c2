package resetprogress

import org.junit.Assert.assertEquals
import org.junit.Test

/** Reset progress: a reset answer moves the dialog to the resetting step, whatever it held. */
class ResetProgressReducerTest {
    @Test
    fun resetAnswerBecomesTheNewState() {
        val step = ResetProgressReducer.listMapper.apply(listOf<Any>("progress", 3))
        assertEquals(LocalTimeState, step)
        assertEquals(LocalTimeState, ResetProgressReducer.listMapper.apply(emptyList()))
        val before = ResetProgressState(ResetProgressCancelled)
        assertEquals(ResetProgressState(LocalTimeState), ResetProgressReducer.reducer.apply(step, before))
        assertEquals(ResetProgressState(RalsaRoResult), ResetProgressReducer.reducer.apply(RalsaRoResult, before))
    }
}
