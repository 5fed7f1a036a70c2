package app.home

import com.cyriro.android.api.common.Quiz

/** Action setting the unfinished quiz that was saved to resume (null when there is none). */
data class SetSavedQuiz(val savedQuiz: Quiz?) : UiAction()
