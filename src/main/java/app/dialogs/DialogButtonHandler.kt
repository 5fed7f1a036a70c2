package app.dialogs

/**
 * A dialog's button callback, picked by [kind]: 5 hands the tapped button's id on to [callback]
 * (the pending account deletion dialog, which lets AccountDeletionDependencies decide).
 */
class DialogButtonHandler(val kind: Int, val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(buttonId: Int) {
        when (kind) {
            else -> callback(buttonId)
        }
    }
}
