package app.veltanor

import com.bumptech.glide.c_2

/**
 * Intro page state; errorState is null when there is no error.
 */
data class AssignmentConfigIntroViewState(
    val isIntroScreenLoading: Boolean,
    val errorState: c_2?,
    val assignmentIntroCard: AssignmentIntroCard?,
)
