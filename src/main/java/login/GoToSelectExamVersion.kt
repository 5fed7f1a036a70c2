/*
 * Navigation action carrying the exam name and guid from SelectExamVersionByName.
 */
package login

data class GoToSelectExamVersion(val examName: String, val examGuid: String) : LoginAction()
