package app.home

/**
 * What a tap on a study card of the Study tab leads to.
 */
typealias StudyIntent = Mode
