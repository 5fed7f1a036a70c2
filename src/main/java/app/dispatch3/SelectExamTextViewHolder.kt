package app.dispatch3

import android.widget.TextView

/**
 * Holds a title or header row; its text comes from the layout.
 */
class SelectExamTextViewHolder(val textView: TextView) : SelectExamRowHolder(textView)
