package qotd

/** The question of the day source under the name the screens import. */
typealias QotdSource = app.coroutine.QotdSource
