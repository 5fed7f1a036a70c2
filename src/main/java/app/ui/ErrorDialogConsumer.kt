/*
 * Turns an error into a buttonless dialog with fixed title and message resources. The error's
 * details are not shown, and the cast throws on non-Throwable input.
 */
package app.ui

import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.functions.Consumer

class ErrorDialogConsumer(val presenter: ReauthReceiver) : Consumer<Any> {
    override fun accept(p: Any) {
        (p as Throwable)
        val receiver = presenter
        val integer = 2132017269
        val string = receiver.resources.getString(2132017268)
        val configs = arrayOf<SimpleDialogFragment.ButtonConfig>()
        receiver.simpleDialogUtil.showDialog(integer, string, configs, false)
    }
}
