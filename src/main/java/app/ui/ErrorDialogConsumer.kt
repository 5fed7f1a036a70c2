package app.ui

import com.cyriro.android.base.SimpleDialogFragment

class ErrorDialogConsumer(val presenter: ReauthReceiver) : bc.e_2<Any> {
    /**
     * The input is only cast; its content is not used in the dialog.
     */
    override fun accept(p: Any) {
        (p as Zb.b_2)
        val receiver = presenter
        val integer = 2132017269
        val string = receiver.resources.getString(2132017268)
        // An empty button array is passed, so the dialog shows no custom buttons.
        val configs = arrayOf<SimpleDialogFragment.ButtonConfig>()
        receiver.simpleDialogUtil.showDialog(integer, string, configs, false)
    }
}
