package app.qotd

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.response.FetchQotdResponse
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDate

/** The questions of the day of a response, newest day first; [today] is the day they were asked for. */
class QotdMapper(val kind: Int, val today: LocalDate) : Function<FetchQotdResponse, List<Question>> {
    override fun apply(response: FetchQotdResponse): List<Question> = response.result.sortedByDescending { it.date }
}
