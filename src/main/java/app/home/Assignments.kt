/*
 * Study intent that carries the configuration parameters for assignments.
 */
package app.home

import app.ralrotec.AssignmentsConfigParams

data class Assignments(val params: AssignmentsConfigParams) : StudyIntent()
