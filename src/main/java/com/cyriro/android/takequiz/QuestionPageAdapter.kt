package com.cyriro.android.takequiz

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R
import mapping.PlaceholderPageState
import mapping.QuestionPageState
import takequiz.KeywordLocation
import takequiz.KeywordTapEvent
import takequiz.UpgradeTapped

/**
 * The pages of the take-quiz pager, one per entry of TakeQuizViewState.questionViewStates: a question
 * ([QuestionPageState]) or a stand-in while the questions load ([PlaceholderPageState]). The pages' taps go to
 * the fragment's streams that TakeQuizBinder reads.
 */
class QuestionPageAdapter(private val fragment: TakeQuizFragment) : RecyclerView.Adapter<QuestionPageAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    private var pages: List<Any> = emptyList()

    /** Shows [newPages]; only the pages that changed are bound again, so a timer tick leaves them alone. */
    fun submit(newPages: List<Any>) {
        val oldPages = pages
        pages = newPages
        if (oldPages.size != newPages.size) {
            notifyDataSetChanged()
        } else {
            // The page itself as payload rebinds the same holder in place (no change animation).
            newPages.indices.filter { oldPages[it] != newPages[it] }.forEach { notifyItemChanged(it, newPages[it]) }
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun getItemViewType(position: Int): Int = if (pages[position] is QuestionPageState) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val layout = if (viewType == 0) R.layout.take_quiz_question_page else R.layout.take_quiz_placeholder_page
        return PageHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        when (val page = pages[position]) {
            is QuestionPageState -> bindQuestion(holder.itemView, page)
            is PlaceholderPageState -> bindPlaceholder(holder.itemView, page)
        }
    }

    private fun bindQuestion(view: View, page: QuestionPageState) {
        val context = view.context
        view.find<TextView>(R.id.question_page_position).run {
            text = page.position.text
            contentDescription = page.position.contentDescription
        }
        setKeywordText(view.find(R.id.question_page_prompt), page.prompt, page.keywords, KeywordLocation.PROMPT)

        view.find<Button>(R.id.question_page_passage_button).run {
            isVisible = page.hasPassage
            setText(if (page.passage != null) R.string.take_quiz_page_hide_passage else R.string.take_quiz_page_show_passage)
            setOnClickListener { fragment.onShowPassageTapped.onNext(page.serial) }
        }
        view.find<TextView>(R.id.question_page_passage).run {
            isVisible = page.passage != null
            setKeywordText(this, page.passage.orEmpty(), page.keywords, KeywordLocation.PASSAGE)
        }

        // A locked question shows its prompt and the upgrade button in place of its choices.
        val choices = view.find<LinearLayout>(R.id.question_page_choices)
        choices.isVisible = !page.isLocked
        choices.removeAllViews()
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        for ((index, choice) in page.choices.withIndex()) {
            // A matrix question's choices come row by row, one per column: each row starts with its label.
            page.matrixLabels?.takeIf { index % it.columns.size == 0 }?.let { labels ->
                choices.addView(TextView(context).apply {
                    text = labels.rows.getOrNull(index / labels.columns.size)
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(padding, padding, padding, 0)
                })
            }
            choices.addView(TextView(context).apply {
                text = choice.text
                setPadding(padding, padding, padding, padding)
                isSelected = choice.isSelected
                setBackgroundColor(
                    if (choice.isSelected) ContextCompat.getColor(context, R.color.take_quiz_choice_selected_background)
                    else Color.TRANSPARENT
                )
                paintFlags = if (choice.isCrossedOut) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                // Once the answer is shown the right choice is marked, and a wrong selected one.
                when {
                    choice.isCorrect == true -> setTextColor(ContextCompat.getColor(context, R.color.take_quiz_choice_correct))
                    choice.isCorrect == false && choice.isSelected -> setTextColor(ContextCompat.getColor(context, R.color.error))
                }
                setOnClickListener { fragment.onAnswerSelected.onNext(choice.id) }
            })
        }

        view.find<TextView>(R.id.question_page_result).run {
            isVisible = page.isAnsweredCorrectly != null
            setText(if (page.isAnsweredCorrectly == true) R.string.take_quiz_page_correct else R.string.take_quiz_page_incorrect)
        }
        view.find<TextView>(R.id.question_page_community_stats).run {
            isVisible = page.communityStats != null
            text = page.communityStats?.let { "${it.peopleAnsweredCountText}\n${it.answeredCorrectlyPercentageText}" }
        }
        view.find<Button>(R.id.question_page_check_answer_button).run {
            isVisible = page.canCheckAnswer && !page.isAnswerShown && !page.isLocked && page.choices.any { it.isSelected }
            setOnClickListener { fragment.onCheckAnswerTapped.onNext(page.serial) }
        }
        view.find<Button>(R.id.question_page_explanation_button).run {
            isVisible = page.isAnswerShown && !page.isLocked
            setText(if (page.explanation != null) R.string.take_quiz_page_hide_explanation else R.string.take_quiz_page_show_explanation)
            setOnClickListener { fragment.onShowExplanationTapped.onNext(page.serial) }
        }
        view.find<TextView>(R.id.question_page_explanation).run {
            isVisible = page.explanation != null
            setKeywordText(this, page.explanation.orEmpty(), page.keywords, KeywordLocation.EXPLANATION)
        }
        view.find<Button>(R.id.question_page_upgrade_button).run {
            isVisible = page.isLocked
            setOnClickListener { fragment.onUpgradeTapped.onNext(UpgradeTapped) }
        }
        view.find<View>(R.id.question_page_next_arrow).run {
            isVisible = page.showNextArrow
            setOnClickListener { fragment.onNextQuestionRequested.onNext(Unit) }
        }
    }

    private fun bindPlaceholder(view: View, page: PlaceholderPageState) {
        view.find<TextView>(R.id.placeholder_page_position).run {
            text = page.position.text
            contentDescription = page.position.contentDescription
        }
        view.find<View>(R.id.placeholder_page_progress).isVisible = page.isLoading
        view.find<View>(R.id.placeholder_page_failed_text).isVisible = page.hasFailed
        view.find<View>(R.id.placeholder_page_retry_button).run {
            isVisible = page.hasFailed
            setOnClickListener { fragment.onRefreshQuizTapped.onNext(Unit) }
        }
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /** Sets [text] with each of the page's [keywords] in it tappable; a tap asks for the keyword's definition. */
    private fun setKeywordText(textView: TextView, text: String, keywords: List<String>, location: KeywordLocation) {
        val spannable = SpannableString(text)
        for (keyword in keywords.filter { it.isNotEmpty() }) {
            var start = text.indexOf(keyword, ignoreCase = true)
            while (start >= 0) {
                val end = start + keyword.length
                val word = text.substring(start, end)
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        fragment.onKeywordTapped.onNext(KeywordTapEvent(word, location))
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(keyword, end, ignoreCase = true)
            }
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
