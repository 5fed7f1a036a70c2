package belvevan

/**
 * Navigation actions of the legacy access screen.
 */
sealed class Selection

/** The path of the tapped exam is being resolved. */
object ShowPending : Selection()

/** Nothing to do. */
object LazyComponent : Selection()

/** Studying starts with the exam. */
object StartStudying : Selection()

/** The exam needs a plan: the plan choice follows. */
object ShowChoosePlan : Selection()

/** The names the view model gives the actions. */
typealias albumPreviewItem = StartStudying
typealias ReminderStatus = StartStudying
typealias ReminderType = ShowChoosePlan
