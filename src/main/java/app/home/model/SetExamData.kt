/*
 * Screen action that wraps one ExamMetadata value for the screen.
 */
package app.home.model

import com.cyriro.android.api.common.ExamMetadata

data class SetExamData(val examMetadata: ExamMetadata) : ScreenAction()
