package app.levelup

import levelup.LevelUpAction

/** Level Up set-up: back to the previous page. */
object PreviousPage : LevelUpAction()

/** Level Up set-up: on to the next page. */
object NextPage : LevelUpAction()

/** Level Up set-up without premium access: open the plans. */
object Upgrade : LevelUpAction()

/** Level Up set-up: close the sheet. */
object Close : LevelUpAction()

/** Level Up set-up: a tap that does nothing yet (no subject chosen). */
object NoAction : LevelUpAction()
