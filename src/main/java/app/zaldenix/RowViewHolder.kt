package app.zaldenix

import androidx.recyclerview.widget.RecyclerView

/** Holder of any row of the exam version list (header, version card, warning). */
typealias RowViewHolder = RecyclerView.ViewHolder
