/*
 * Navigation event that opens exam version selection for the named exam and its guid.
 */
package app.screens

internal data class GoToSelectExamVersion(val examName: String, val examGuid: String): NavigationAction()
