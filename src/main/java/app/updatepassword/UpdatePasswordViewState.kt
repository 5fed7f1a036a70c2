/*
 * Values the fragment renders; ComposeLambda kind 0 turns alertBoxBulletedList into bullet items.
 */
package app.updatepassword

data class UpdatePasswordViewState(
    val saveButtonIsEnabled: Boolean,
    val userInteractionIsEnabled: Boolean,
    val alertBoxIsVisible: Boolean,
    val alertBoxTitle: String,
    val alertBoxBulletedList: List<String>?,
    val showCurrentPasswordError: Boolean,
    val showNewPasswordError: Boolean
)
