package app.coroutine

/**
 * A click callback picked by [kind], acting on [target]. 10: the study tab's assignments section
 * title; 16: the reset button of the Level Up subjects page.
 */
class ClickHandler(val kind: Int, val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> (target as app.home.QuizSelectFragment).assignmentClicks.onNext(Unit)
            else -> (target as levelup.LevelUpConfigAdapter).pageChanges.accept(Unit)
        }
    }
}
