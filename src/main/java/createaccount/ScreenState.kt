package createaccount

/**
 * State of the create-account form: the e-mail typed and where its submit stands.
 */
data class ScreenState(
    val text: String,
    val action: ActionSetExam
)

/** Nothing submitted yet. */
object ReminderTimeState : ActionSetExam()

/** The account is being created. */
object ExamDateState : ActionSetExam()

/** The account was created and its log-in e-mail sent. */
object NoPermissionRow : ActionSetExam()

/** The names the view model gives the screen's actions. */
typealias OtherActions = CreateAccountAction
typealias ExamVersionSelected = ShowSelectExamVersion
typealias ReminderStatus = ShowMagicLinkSent
typealias DayStreakAction = AccountCreated
typealias ThemeAction = AccountCreated
typealias ReminderType = ShowChoosePlan

/** No navigation. */
val NoChange: CreateAccountAction = Idle()
