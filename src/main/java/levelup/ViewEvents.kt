package levelup

/** What the bottom buttons of the Level Up set-up did last. */
sealed interface ButtonAction

object CloseClicked : ButtonAction

object NoButtonAction : ButtonAction

data class ButtonActionEvent(val action: ButtonAction) : ViewEvent

data class StoreStatusChanged(val hasPremiumAccess: Boolean) : ViewEvent

data class PageChanged(val pageIndex: Int) : ViewEvent

data class FlagChanged(val isChecked: Boolean) : ViewEvent

data class SubjectSelected(val subjectId: String) : ViewEvent
