/*
 * Intro page state: a loading flag plus a nullable error and card.
 */
package app.veltanor

import app.veltanor.IntroErrorState as c_2

data class AssignmentConfigIntroViewState(
    val isIntroScreenLoading: Boolean,
    val errorState: c_2?,
    val assignmentIntroCard: AssignmentIntroCard?,
)
