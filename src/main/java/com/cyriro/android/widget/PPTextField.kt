/*
 * Compound input field made of a label, a material text input with its edit text, and a footer,
 * inflated from one layout and configured from the PPTextField attributes. Text, filters, IME
 * options, text listeners and input connections are forwarded to the inner edit text. applyStyle
 * sets the label color and the edit text background. Both the showError setter and the edit text's
 * focus listener call it with the other flag's current value, so an error wins over focus. Saved
 * state of the inner views is nested under this field's own id.
 */
package com.cyriro.android.widget

import com.jakewharton.rxbinding4.InitialValueObservable
import com.jakewharton.rxbinding4.widget.textChanges
import viewutils.ViewFinder
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyriro.android.R
import app.di4.ComponentAttrs
import e4.NoteRowBinding

class PPTextField(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    val binding: NoteRowBinding

    private var customBackground: Drawable? = null

    var text: Editable?
        get() = (binding.editText as TextInputEditText).text
        set(value) {
            (binding.editText as TextInputEditText).setText(value)
        }

    var filters: Array<InputFilter>
        get() = (binding.editText as TextInputEditText).filters
        set(value) {
            (binding.editText as TextInputEditText).filters = value
        }

    /**
     * Reapplies the style at once with the edit text's current focus, so it takes effect without
     * waiting for a focus change.
     */
    var showError = false
        set(value) {
            field = value
            applyStyle(value, (binding.editText as TextInputEditText).hasFocus())
        }

    var imeOptions: Int
        get() = (binding.editText as TextInputEditText).imeOptions
        set(value) {
            (binding.editText as TextInputEditText).imeOptions = value
        }

    /**
     * Lets the keyboard connect through the inner edit text when it targets this layout.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return (binding.editText as TextInputEditText).onCreateInputConnection(outAttrs)
    }

    /**
     * Every field's inner views share their ids, so a screen with two fields would give both the
     * last one's text back: their states are kept under this field's own id.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        val inner = SparseArray<Parcelable>()
        super.dispatchSaveInstanceState(inner)
        // The nested bundle is stored under this view's id, so each field on a screen needs its
        // own distinct id for its state to come back.
        container.put(id, Bundle().apply { putSparseParcelableArray(INNER_STATE, inner) })
    }

    /**
     * The class loader is set before reading so the nested parcelables can be unmarshalled. With
     * no bundle under this id nothing is restored, and the inner views keep their current state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        (container.get(id) as? Bundle)?.apply { classLoader = PPTextField::class.java.classLoader }
            ?.getSparseParcelableArray<Parcelable>(INNER_STATE)?.let { super.dispatchRestoreInstanceState(it) }
    }

    /**
     * Enabling a layout does not cascade to its children, so the input layout and the edit text
     * are set too.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        (binding.inputLayout as TextInputLayout).isEnabled = enabled
        (binding.editText as TextInputEditText).isEnabled = enabled
    }

    init {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.view_input_field, this)

        val label = ViewFinder.findChildViewById(R.id.label, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.label))
        val footer = ViewFinder.findChildViewById(R.id.footer, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.footer))
        val footerContainer = ViewFinder.findChildViewById(R.id.footerContainer, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.footerContainer))
        val editText = ViewFinder.findChildViewById(R.id.editText, this) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText))
        val inputLayout = ViewFinder.findChildViewById(R.id.inputLayout, this) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.inputLayout))

        binding = NoteRowBinding(this, label, footer, footerContainer, editText, inputLayout)

        // The listener passes the current showError, so focus only changes the label color and
        // never hides an error.
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, focus -> applyStyle(showError, focus) }

        val array = context.theme.obtainStyledAttributes(attrs, ComponentAttrs.PPTextField, 0, 0)
        try {
            val labelText = array.getString(6)

            // Reads attribute 6. The label shows only for non-blank text, yet a blank label still
            // counts toward showing the footer container below, which checks emptiness rather than
            // blankness.
            label.isVisible = labelText != null && labelText.isNotBlank()
            labelText?.let { label.text = it }

            val footerText = array.getString(8)

            footer.isVisible = footerText != null && footerText.isNotBlank()
            footer.text = footerText

            footerContainer.isVisible = !footerText.isNullOrEmpty() || !labelText.isNullOrEmpty()

            inputLayout.endIconMode = array.getInteger(7, TextInputLayout.END_ICON_NONE)
            // Kept so applyStyle can return to it once an error clears; without it the default
            // input background is used.
            customBackground = array.getDrawable(9)
            editText.background = customBackground ?: context.getDrawable(R.drawable.input_foreground)
            editText.hint = array.getString(1)
            editText.imeOptions = array.getInteger(5, EditorInfo.IME_NULL)
            editText.inputType = array.getInteger(4, InputType.TYPE_CLASS_TEXT)
            editText.gravity = array.getInteger(0, Gravity.START)
            editText.minLines = array.getInteger(2, 1)

            // Reads attribute 3. A value of 0 or less adds no filter, and a positive value is
            // appended so any existing filters remain.
            val maxLen = array.getInteger(3, 0)
            if (maxLen > 0) {
                editText.filters = editText.filters + InputFilter.LengthFilter(maxLen)
            }

            // Multi-line inputs get the base padding above and below, single-line ones half
            // padding; left and right padding stay as inflated.
            when (0 != editText.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
                true -> {
                    val padding = editText.resources.getDimensionPixelSize(R.dimen.padding_base)
                    editText.setPadding(editText.paddingLeft, padding, editText.paddingRight, padding)
                }
                else -> {
                    val padding = editText.resources.getDimensionPixelSize(R.dimen.padding_half)
                    editText.setPadding(editText.paddingLeft, padding, editText.paddingRight, padding)
                }
            }
        } finally {
            array.recycle()
        }
    }

    fun setText(text: String) {
        (binding.editText as TextInputEditText).setText(text)
    }

    fun setOnTextChangedListener(watcher: TextWatcher) {
        (binding.editText as TextInputEditText).addTextChangedListener(watcher)
    }

    fun textEvents(): InitialValueObservable<CharSequence> {
        return (binding.editText as TextInputEditText).textChanges()
    }

    /**
     * Example: showError true with a custom background gives the negative label color and the
     * error drawable. Setting showError false with focus then gives the focused color and the
     * custom background again.
     */
    fun applyStyle(showError: Boolean, focus: Boolean) {
        val textColor = when {
            showError -> R.color.negative
            focus -> R.color.input_focused
            else -> R.color.tertiary
        }
        val background = when {
            showError -> R.drawable.input_foreground_error
            else -> R.drawable.input_foreground
        }

        (binding.label as TextView).setTextColor(ViewFinder.colorOf(textColor, this))
        val custom = customBackground
        if (!showError && custom != null) {
            (binding.editText as TextInputEditText).background = custom
        } else {
            (binding.editText as TextInputEditText).setBackgroundResource(background)
        }
    }

    private companion object {
        const val INNER_STATE = "innerState"
    }
}
