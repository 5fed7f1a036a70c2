/*
 * Wraps the latest reset action, which the view model maps to loading and dismissal.
 */
package resetprogress

data class ResetProgressState(val resetProgressState: ResetProgressAction) {
    override fun toString(): String {
        return "State(resetProgressState=$resetProgressState)"
    }
}
