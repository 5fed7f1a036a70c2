/*
 * Level up action that carries a single subject id string as its payload.
 */
package levelup

data class SetSelectedSubjectId(val subjectId: String) : LevelUpAction()
