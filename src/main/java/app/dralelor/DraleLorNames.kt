package app.dralelor

/** Taps of the mock exam onboarding besides "next" (NextTappedAction). */
object BackTapped : TapEvent()

object CloseTapped : TapEvent()

/** No tap pending, also after an effect has been handled. */
object NoTap : TapEvent()

/** A page of the pager became the current one. */
data class PageSelected(val value: Int)

/** Nothing to do. */
object NoEffect : OnboardingEffect()

/** Moves on to the next page. */
object NextPage : OnboardingEffect()

/** The mock exam needs premium access: the plan choice follows. */
object ShowUpgrade : OnboardingEffect()

/** Leaves the mock exam onboarding. */
object Close : OnboardingEffect()

/** The names the view model and the mapper give the taps, actions and effects. */
typealias ReminderRowState = BackTapped
typealias ActionNone = CloseTapped
typealias ActionIdle = NoTap
typealias ActionSetDayStreak = NoTap
typealias ThemeInput = PageSelected
typealias ActionSetTheme = SetCurrentPageIndexAction
typealias ActionSetNotify = SetExtraTimeIsCheckedAction
typealias ActionSetLanguage = SetDraleLorId
typealias NoOpAction = NoEffect
typealias ReminderStatus = NoEffect
typealias ReminderType = ShowUpgrade
typealias ActionDismiss = Close
