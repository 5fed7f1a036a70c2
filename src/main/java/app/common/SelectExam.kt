/*
 * Action choosing an exam by guid, then loaded or version-picked.
 */
package app.common

import actions.ActionNone

data class SelectExam(val examGuid: String) : ActionNone()
