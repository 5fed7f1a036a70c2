/*
 * Selection carrying the name and guid from a SelectExamVersionByName path.
 */
package belvevan

data class GoToSelectExamVersion(
    val examName: String,
    val examGuid: String
) : Selection()
