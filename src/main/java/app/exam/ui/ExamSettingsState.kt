/*
 * Holds one immutable snapshot of the exam settings screen: the chosen and all exam metadata, the
 * user's metadata, questions grouped by subject, the current settings action, whether to prompt
 * about a new exam version, and the active organizations.
 */
package app.exam.ui

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.Organization
import com.cyriro.android.api.common.UserExamMetadata

data class ExamSettingsState(
    val examMetadata: ExamMetadata?,
    val allExamMetadatas: List<ExamMetadata>,
    val userExamMetadata: UserExamMetadata?,
    val availableQuestions: Map<Subject, List<Question>>,
    val loadingState: SettingsAction,
    val showNewExamVersionPrompt: Boolean,
    val activeOrganizations: List<Organization>
) {

    /**
     * Prints every field under the label State instead of the class name.
     */
    override fun toString(): String =
        "State(examMetadata=" + examMetadata + ", allExamMetadatas=" + allExamMetadatas +
            ", userExamMetadata=" + userExamMetadata + ", availableQuestions=" + availableQuestions +
            ", loadingState=" + loadingState + ", showNewExamVersionPrompt=" + showNewExamVersionPrompt +
            ", activeOrganizations=" + activeOrganizations + ")"
}
