package app.home

/** A study card tap that leads nowhere (no question of the day loaded yet). */
object NoneAction : Mode()
