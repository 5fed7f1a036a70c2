/*
 * Shows a toolbar screen with a vertical list for choosing an exam version. The injected adapter
 * feeds the list, and the injected presenter is returned as the controller. createBinding inflates
 * the layout, applyInsets pads the app bar by the top inset, and bindViews sets up the list with
 * one divider decoration.
 */
package com.cyriro.android.authentication.selectexamversion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.measurement.Z1_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListToolbarBinding
import decoration.DividerItemDecoration
import app.zaldenix.BindingFragment
import app.zaldenix.ExamVersionSelectionViewModel
import app.zaldenix.SelectExamVersionAdapter
import app.zaldenix.SelectExamVersionPresenter
import javax.inject.Inject

@AndroidEntryPoint
class SelectExamVersionFragment : BindingFragment<ExamVersionSelectionViewModel, ListToolbarBinding>() {

  override val viewModelClass = ExamVersionSelectionViewModel::class.java

  @Inject
  lateinit var presenter: SelectExamVersionPresenter

  @Inject
  lateinit var adapter: SelectExamVersionAdapter

  override val themeResId: Int? = 2132083071

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ) = ListToolbarBinding.inflate(inflater, container, false)

  override fun applyInsets(insets: Insets) = with(binding) {
    appBar.updatePadding(top = insets.top)
  }

  override fun bindViews() {
    Z1_2.z(this)
    Z1_2.y(this)
    with(binding) {
      recyclerView.apply {
        layoutManager = LinearLayoutManager(context)
        // The qualified this is needed here because inside apply the bare name adapter would refer
        // to the RecyclerView's own property.
        adapter = this@SelectExamVersionFragment.adapter
        addItemDecoration(DividerItemDecoration(1))
      }
    }
  }

  override val controller get() = presenter
}
