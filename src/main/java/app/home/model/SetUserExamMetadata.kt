/*
 * Screen action carrying one UserExamMetadata value, with equality by value from the data class.
 */
package app.home.model

import com.cyriro.android.api.common.UserExamMetadata

data class SetUserExamMetadata(val userExamMetadata: UserExamMetadata) : ScreenAction()
