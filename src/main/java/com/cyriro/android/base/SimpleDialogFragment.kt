package com.cyriro.android.base

import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import com.google.android.material.button.MaterialButton
import kotlinx.parcelize.Parcelize
import ui.ButtonType

/**
 * Dialog with a title, a message and a row of buttons, all read from its arguments: "titleId"
 * (string resource) or "titleText", "message", "buttonConfigs" (array of [ButtonConfig]) and
 * "isCancelable". A tap on a button hands the button's id to [callback]; a REGULAR button then
 * dismisses the dialog (unless "dismissOnClick" is false), a LOADING button leaves it open.
 */
class SimpleDialogFragment : DialogFragment() {

    /**
     * Receives the id of the tapped button. Not kept across re-creation: owners set it again when
     * the fragment is attached.
     */
    var callback: ((Int) -> Unit)? = null

    @Parcelize
    data class ButtonConfig(
        @IdRes val id: Int,
        @StringRes val text: Int?,
        @StyleRes val style: Int,
        @ColorRes val textColor: Int,
        val label: String? = null,
        val type: ButtonType = ButtonType.REGULAR
    ) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = requireArguments().getBoolean("isCancelable", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_simple_dialog, container, false)
        val args = requireArguments()
        val title = view.requireViewById<TextView>(R.id.dialog_title)
        val titleText = if (args.containsKey("titleId")) getString(args.getInt("titleId")) else args.getString("titleText")
        title.text = titleText
        title.visibility = if (titleText == null) View.GONE else View.VISIBLE
        view.requireViewById<TextView>(R.id.dialog_message).text = args.getString("message")
        val buttons = view.requireViewById<LinearLayout>(R.id.dialog_buttons)
        val configs = BundleCompat.getParcelableArray(args, "buttonConfigs", ButtonConfig::class.java) ?: emptyArray()
        for (config in configs) {
            buttons.addView(createButton(config as ButtonConfig))
        }
        return view
    }

    private fun createButton(config: ButtonConfig): View {
        val context = ContextThemeWrapper(requireContext(), config.style)
        val label: CharSequence = config.label ?: config.text?.let { getString(it) } ?: ""
        val button: View = when (config.type) {
            ButtonType.LOADING -> PPLoadingButton(context, null).apply {
                setText(label)
                // The dialog stays open, so the owner can show progress and dismiss it itself.
                setOnClickListener { callback?.invoke(config.id) }
            }
            ButtonType.REGULAR -> MaterialButton(context).apply {
                text = label
                setTextColor(context.getColor(config.textColor))
                setOnClickListener {
                    callback?.invoke(config.id)
                    if (requireArguments().getBoolean("dismissOnClick", true)) dismiss()
                }
            }
        }
        button.id = config.id
        return button
    }

    fun setButtonEnabled(@IdRes buttonId: Int, enabled: Boolean) {
        view?.findViewById<View>(buttonId)?.isEnabled = enabled
    }
}
