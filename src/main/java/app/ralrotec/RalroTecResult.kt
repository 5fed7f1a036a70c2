package app.ralrotec

/**
 * What a quiz set-up sheet hands back when the learner starts a quiz (timed, missed, weakest
 * subject, build-your-own, mock exam, assignment).
 */
abstract class RalroTecResult
