/*
 * Shows the create-account form with the login theme and prepares its single text field. The
 * injected presenter is exposed as controller. bindViews needs the binding to exist. It adds a
 * lowercase filter to the field and, when B1_2.z(context) returns false, focuses the field and
 * opens the soft keyboard.
 */
package com.cyriro.android.authentication.createaccount

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import createaccount.BaseHiltFragment
import createaccount.CreateAccountPresenter
import createaccount.CreateAccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FieldFormBinding as PpTextFieldsFormBinding
import inputfilter.LetterToLowerCaseFilter
import javax.inject.Inject

@AndroidEntryPoint
class CreateAccountFragment : BaseHiltFragment<CreateAccountViewModel, PpTextFieldsFormBinding>() {

    @Inject lateinit var presenter: CreateAccountPresenter

    override val controller get() = presenter

    override val viewModelClass = CreateAccountViewModel::class.java

    override val themeResId = R.style.login_theme

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PpTextFieldsFormBinding.inflate(inflater, container, false)

    override fun onTabSelected(bottomInset: Int) {
        // Replaces only the root's bottom padding with the given inset; the other padding values
        // are kept.
        binding.root.updatePadding(bottom = bottomInset)
    }

    override fun applyInsets(insets: Insets) {
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
        binding.field.apply {
            // += assigns a new filter array with the lowercase filter appended, so any filters
            // already set on the field stay in place.
            filters += LetterToLowerCaseFilter()
            if (!B1_2.z(context)) {
                requestFocus()
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // showSoftInput needs the view to hold focus, which requestFocus above arranges;
                // flag 0 asks for no special mode.
                inputMethodManager.showSoftInput(this, 0)
            }
        }
    }
}
