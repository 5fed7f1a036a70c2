package app.home

import com.cyriro.android.api.common.Question

/** Action setting today's question of the day (null while none is loaded). */
data class SetQotd(val qotd: Question?) : UiAction()
