/*
 * Supplies the pages for the fragment's ViewPager2 and picks the layout from each state's
 * viewType: 0 is a section of exam rows, 1 an exam details page, 2 a plain scroll page.
 * onCreateViewHolder inflates the layout, looks up each required child by ID and throws if one is
 * missing, then builds the matching holder. Holder events are pushed into three PublishSubjects
 * that other code subscribes to. onBindViewHolder copies state fields onto the views, and section
 * rows are reused across binds by tag.
 */
package app.dralelor

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter

import J5.ButtonUtils
import quiz.results.QuizResultsDiffCallback
import quiz.results.ViewClickDispatcher
import com.google.android.material.checkbox.MaterialCheckBox
import com.cyriro.android.widget.BorderedCardView
import app.ui.binding.AppDeps
import databinding.SectionBindingFooter
import io.reactivex.rxjava3.internal.functions.Functions
import app.dralelor.PageViewState as ExamDateState
import app.dralelor.PageViewHolder as ImageView2
import app.dralelor.SelectDraleLorPageViewState as SectionViewState
import app.coroutine.SectionBinding
import io.reactivex.rxjava3.internal.observers.LambdaObserver as SubjectObserver
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import views.ViewLookup

class DraleLorOnboardingAdapter :

    ListAdapter<ExamDateState, ImageView2>(DIFF_CALLBACK) {

    /**
     * Receives every event a SectionViewHolder passes to its actionSink.
     */
    val examActions = ActionSubject.create<Any>()
    /**
     * A LambdaObserver whose onNext pushes into examActions, so it can be subscribed to another
     * source to relay that source's items. Errors go to ON_ERROR_MISSING, which reports them to
     * the RxJavaPlugins error handler.
     */
    val examActionsConnector =
        SubjectObserver<Any>(examActions::onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    /**
     * Receives the details holder's actionSink events; detailsConnector below forwards into it the
     * same way.
     */
    val detailsActions = ActionSubject.create<Any>()
    val detailsConnector =
        SubjectObserver<Any>(detailsActions::onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    /**
     * Receives the Boolean from every change of the details page's check box.
     */
    val checkboxActions = ActionSubject.create<Any>()
    /**
     * Refers to the same subject object as checkboxActions, not to a second stream.
     */
    val checkboxActionsRelay = checkboxActions

    /**
     * Only 0, 1 and 2 are handled by onCreateViewHolder, and any other viewType makes it throw
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageView2 {
        when (viewType) {
            0 -> {
                // section
                val view = LayoutInflater.from(parent.context).inflate(2131558664, parent, false)
                // missingId always holds the ID being looked up. When a lookup returns null, the
                // run block is left and the throw below names that view. For example, if the
                // scroll view is absent, the message reports the scroll view's ID.
                var missingId = 2131361997
                // return@findViews leaves only this block. The plain return inside it returns the
                // holder from onCreateViewHolder, so reaching the code after run means a lookup
                // failed.
                run findViews@{
                    // This view is required but not kept, so only its presence is checked.
                    if ((ViewLookup.findById(2131361997, view) as TextView?) == null) return@findViews
                    missingId = 2131362381
                    val titleTextView = ViewLookup.findById(2131362381, view) as TextView? ?: return@findViews
                    missingId = 2131362590
                    val examsContainer = ViewLookup.findById(2131362590, view) as LinearLayout? ?: return@findViews
                    missingId = 2131362889
                    val scrollView = ViewLookup.findById(2131362889, view) as ScrollView? ?: return@findViews
                    missingId = 2131363160
                    val scrollShadow = ViewLookup.findById(2131363160, view) ?: return@findViews
                    // onBindViewHolder later reads this binding's secondary field as the header
                    // TextView and its tertiary field as the row container.
                    val appDeps = AppDeps(view as FrameLayout, titleTextView, examsContainer, scrollView, scrollShadow, 6)
                    return SectionViewHolder(appDeps, examActions::onNext)
                }
                // getResourceName turns the numeric ID into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                // exam details page
                val view = LayoutInflater.from(parent.context).inflate(2131558577, parent, false)
                var missingId = 2131362010
                run findViews@{
                    if ((ViewLookup.findById(2131362010, view) as TextView?) == null) return@findViews
                    missingId = 2131362052
                    val firstDecoration = ViewLookup.findById(2131362052, view) ?: return@findViews
                    missingId = 2131362053
                    val secondDecoration = ViewLookup.findById(2131362053, view) ?: return@findViews
                    missingId = 2131362055
                    val thirdDecoration = ViewLookup.findById(2131362055, view) ?: return@findViews
                    missingId = 2131362176
                    val descriptionTextView = ViewLookup.findById(2131362176, view) as TextView? ?: return@findViews
                    missingId = 2131362324
                    val checkBox = ViewLookup.findById(2131362324, view) as MaterialCheckBox? ?: return@findViews
                    missingId = 2131362325
                    val actionButton = ViewLookup.findById(2131362325, view) as ImageView? ?: return@findViews
                    missingId = 2131362381
                    val titleTextView = ViewLookup.findById(2131362381, view) as TextView? ?: return@findViews
                    missingId = 2131362515
                    val questionsTextView = ViewLookup.findById(2131362515, view) as TextView? ?: return@findViews
                    missingId = 2131362516
                    // Like the checks at the top, this view must exist but is not stored in the
                    // binding.
                    if ((ViewLookup.findById(2131362516, view) as TextView?) == null) return@findViews
                    missingId = 2131362889
                    val scrollView = ViewLookup.findById(2131362889, view) as ScrollView? ?: return@findViews
                    missingId = 2131363139
                    val timeTextView = ViewLookup.findById(2131363139, view) as TextView? ?: return@findViews
                    missingId = 2131363141
                    if ((ViewLookup.findById(2131363141, view) as TextView?) == null) return@findViews
                    missingId = 2131363160
                    val scrollShadow = ViewLookup.findById(2131363160, view) ?: return@findViews
                    missingId = 2131363208
                    if ((ViewLookup.findById(2131363208, view) as TextView?) == null) return@findViews
                    // Every field must be assigned before DetailsPageViewHolder is constructed,
                    // because its init block casts root, scrollView, checkBox and actionButton
                    // right away.
                    val m = SectionBindingFooter(0)
                    m.root = view as FrameLayout
                    m.firstDecoration = firstDecoration
                    m.secondDecoration = secondDecoration
                    m.thirdDecoration = thirdDecoration
                    m.descriptionTextView = descriptionTextView
                    m.checkBox = checkBox
                    m.actionButton = actionButton
                    m.titleTextView = titleTextView
                    m.questionsTextView = questionsTextView
                    m.scrollView = scrollView
                    m.timeTextView = timeTextView
                    m.scrollShadow = scrollShadow
                    // Actions go to detailsActions and check box states to checkboxActions, so
                    // subscribers can tell the two apart by stream.
                    return DetailsPageViewHolder(
                        m,
                        detailsActions::onNext,
                        checkboxActions::onNext,
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> {
                // scroll page
                val view = LayoutInflater.from(parent.context).inflate(2131558684, parent, false)
                var missingId = 2131362889
                run findViews@{
                    val scrollView = ViewLookup.findById(2131362889, view) as ScrollView? ?: return@findViews
                    missingId = 2131363160
                    val scrollShadow = ViewLookup.findById(2131363160, view) ?: return@findViews
                    // ScrollViewHolder reads this binding's scrollView and root in its init block.
                    val binding = SectionBinding(view as FrameLayout, scrollView, scrollShadow, 11)
                    return ScrollViewHolder(binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw IllegalArgumentException("Unsupported viewType for DraleLorOnboardingAdapter: $viewType")
        }
    }

    /**
     * Only section and details states are bound. A state of any other class, such as the one shown
     * by ScrollViewHolder, leaves its views as inflated.
     */
    override fun onBindViewHolder(holder: ImageView2, position: Int) {
        val item = getItem(position)
        when (item) {
            is SectionViewState -> {
                // Throws IllegalArgumentException if a state's viewType produced a holder of
                // another class.
                require(holder is SectionViewHolder)
                val binding = holder.binding
                (binding.secondary as TextView).text = item.headerText
                // Rows are matched by draleLorId. New ids add a card at the end of the container,
                // while existing cards only have their selection marker updated. Name and date
                // texts are written only when a card is created.
                for (row in item.draleLorRows) {
                    val tag = row.draleLorId
                    val container = binding.tertiary as LinearLayout
                    // rows are created once and found again by their exam id
                    var view: View? = container.findViewWithTag<View>(tag)
                    if (view == null) {
                        val cardLayoutBinding = AppDeps.createContentView(
                            LayoutInflater.from((binding.root as FrameLayout).context)
                                .inflate(2131558638, container, false)
                        )
                        view = cardLayoutBinding.root as ConstraintLayout
                        // The card is added and tagged before the next iteration, so a later row
                        // with the same id in this list already finds it.
                        container.addView(view)
                        view.tag = tag

                        // Each new card gets the holder's bottomMargin as its bottom margin; cards
                        // that already exist keep the margin they were given.
                        val lp = view.layoutParams as LinearLayout.LayoutParams
                        lp.bottomMargin = holder.bottomMargin
                        view.layoutParams = lp

                        (cardLayoutBinding.tertiary as BorderedCardView).setOnClickListener(
                            ViewClickDispatcher(12, holder, tag)
                        )
                        (cardLayoutBinding.quaternary as TextView).text = row.examNameText
                        (cardLayoutBinding.extra as TextView).text = row.dateLastTakenText
                    }
                    (AppDeps.createContentView(view).secondary as View).visibility =
                        if (row.isSelected) View.VISIBLE else View.GONE
                }
            }
            is DraleLorDetailsPageViewState -> {
                // As above, a mismatch between state class and holder class throws here.
                require(holder is DetailsPageViewHolder)
                // The description is parsed as HTML with flag 0 and trimmed, which removes the
                // trailing newlines fromHtml can leave after block tags. Setting isChecked to a
                // value different from the box's current state fires the check box listener, so
                // binding can emit into checkboxActions.
                val binding = holder.binding
                (binding.titleTextView as TextView).text = item.headerText
                (binding.descriptionTextView as TextView).text = Html.fromHtml(item.descriptionText, 0).trim()
                (binding.questionsTextView as TextView).text = item.lengthText
                ButtonUtils.setAccessibleText(binding.timeTextView as TextView, item.timeText)
                (binding.checkBox as MaterialCheckBox).isChecked = item.extraTimeIsChecked
            }
        }
    }

    companion object {
        /**
         * Shared by every adapter instance and passed to ListAdapter, which uses it to decide
         * which items to rebind when a new list is submitted.
         */
        @JvmField
        val DIFF_CALLBACK =
            QuizResultsDiffCallback<ExamDateState>(7)
    }
}
