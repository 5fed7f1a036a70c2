package app.common

import actions.ActionNone

/**
 * Action to select among every exam the bundle offers the user: one exam loads, one exam in
 * several versions asks for the version.
 */
object SelectAllExams : ActionNone()

/**
 * Action to select after a log-in: an exam the user is enrolled in opens the legacy access screen,
 * else it selects as [SelectAllExams].
 */
object ActionSetReview : ActionNone()

typealias ActionSetMode = SelectAllExams
typealias ActionSetNotify = SelectAllExams
