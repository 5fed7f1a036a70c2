/*
 * Card widget whose header toggles a subclass-supplied content area between its measured height
 * and zero. The init block inflates a fixed layout, fails fast on any missing child, inserts the
 * content from createContentView below the divider, and makes the header click flip the collapsed
 * flag stored under key in collapsibleCardStateUtil. That stored flag drives everything else:
 * applyCollapseState reads it and either animates or snaps the content height, the rotation and
 * alpha of two header views, and the accessibility description. updateContentHeight re-measures
 * the content after each layout so the expanded height follows the card width.
 */
package app.studyview

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.di4.ComponentAttrs
import app.common.CollapsibleCardStateUtil
import app.ui.binding.AppDeps
import viewutils.ViewFinder
import com.cyriro.android.R
import com.cyriro.android.widget.BorderedCardView

abstract class CollapsibleCardView(context: Context, attrs: AttributeSet?) : BorderedCardView(context, attrs, 0) {

    protected val cardBinding: AppDeps
    /**
     * Natural content height at the card's current width; stays 0 until the first layout with a
     * non-zero width, so expanding before then targets 0.
     */
    private var contentHeight = 0
    private val expandedLabel = resources.getString(R.string.expanded_label)
    private val collapsedLabel = resources.getString(R.string.collapsed_label)
    private val contentView: View
    /**
     * Must be assigned before the card is attached, finishes inflation, is laid out at non-zero
     * width or has its header clicked, since each of these reads it and an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var collapsibleCardStateUtil: CollapsibleCardStateUtil

    /**
     * key, iconResId and createContentView are used from this class's init block, which runs
     * before the subclass's own initializers, so implementations must not depend on subclass
     * fields set in its constructor.
     */
    abstract val key: String
    abstract val iconResId: Int

    abstract fun createContentView(container: ConstraintLayout): View

    /**
     * Both overloads are final, so subclasses cannot change how the card background is set.
     */
    final override fun setCardBackgroundColor(backgroundColor: Int) {
        super.setCardBackgroundColor(backgroundColor)
    }

    final override fun setCardBackgroundColor(backgroundColor: ColorStateList?) {
        super.setCardBackgroundColor(backgroundColor)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.component_collapsible_card, this)

        // Every view of the inflated layout is required
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val chevron = ViewFinder.findChildViewById(R.id.chevron, this) as ImageView? ?: throw missingView(R.id.chevron)
        val container = ViewFinder.findChildViewById(R.id.constraint_layout, this) as ConstraintLayout?
            ?: throw missingView(R.id.constraint_layout)
        val divider = ViewFinder.findChildViewById(R.id.divider, this) ?: throw missingView(R.id.divider)
        val header = ViewFinder.findChildViewById(R.id.header, this) ?: throw missingView(R.id.header)
        val icon = ViewFinder.findChildViewById(R.id.icon, this) as ImageView? ?: throw missingView(R.id.icon)
        ViewFinder.findChildViewById(R.id.left_guideline, this) as Guideline? ?: throw missingView(R.id.left_guideline)
        ViewFinder.findChildViewById(R.id.right_guideline, this) as Guideline? ?: throw missingView(R.id.right_guideline)
        val title = ViewFinder.findChildViewById(R.id.title, this) as TextView? ?: throw missingView(R.id.title)
        cardBinding = AppDeps(this, chevron, container, divider, header, icon, title)

        // The card itself is hidden from accessibility; the spoken description is set on a child
        // view by updateContentDescription.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)

        cardElevation = resources.getDimensionPixelSize(R.dimen.cardview_compat_item_spacing).toFloat()
        radius = resources.getDimensionPixelSize(R.dimen.cardview_compat_card_corner_radius).toFloat()

        // Reads the first attribute of ComponentAttrs.tooltipIds from the XML attributes; the
        // array is recycled in finally even if reading throws, and an unset attribute gives an
        // empty title.
        val attrArray = context.theme.obtainStyledAttributes(attrs, ComponentAttrs.tooltipIds, 0, 0)
        var tooltipText: String
        try {
            tooltipText = attrArray.getString(0) ?: ""
        } finally {
            attrArray.recycle()
        }

        header.setOnClickListener {
            // Flips the stored state first, then animates from the content's current height, so a
            // click during an animation starts from wherever the height is.
            collapsibleCardStateUtil.setCollapsed(key, !collapsibleCardStateUtil.isCollapsed(key))
            applyCollapseState(true)
        }
        title.text = tooltipText
        icon.setImageResource(iconResId)

        // Build subclass content, add it as a child of the layout
        contentView = createContentView(container)
        // The ID is required because the ConstraintSet connections below address views by ID.
        contentView.id = R.id.card_content
        container.addView(contentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        // Place the content below the divider, spanning the full width
        val cl = ConstraintSet()
        // clone copies the constraints of the views already in the container, so applyTo keeps
        // them and only adds the three connections for the content.
        cl.clone(container)
        cl.connect(contentView.id, ConstraintSet.TOP, R.id.divider, ConstraintSet.BOTTOM)
        cl.connect(contentView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        cl.connect(contentView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        cl.applyTo(container)

        // Re-measure the content after the card is laid out
        addOnLayoutChangeListener { _, _, _, right, _, _, _, _, _ ->
            if (right == 0) { return@addOnLayoutChangeListener }
            updateContentHeight()
        }
    }

    fun updateContentHeight() {
        if (width == 0) { return }

        // Example: a 1080 px wide card measures the content at exactly 1080 px wide with unbounded
        // height; if it reports 400 px, contentHeight becomes 400 and that is the expanded end
        // height.
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        contentView.measure(widthSpec, heightSpec)
        contentHeight = contentView.measuredHeight

        // Snaps without animation so a width change updates the height at once.
        applyCollapseState(animate = false)
    }

    fun updateContentDescription() {
        val collapsed = collapsibleCardStateUtil.isCollapsed(key)
        val title = (cardBinding.extra as TextView).text
        // The result is the title, a comma and the label for the current state.
        val contentDescription = if (collapsed) {
            "$title, $collapsedLabel"
        } else {
            "$title, $expandedLabel"
        }

        (cardBinding.quaternary as View).contentDescription = contentDescription
    }

    fun applyCollapseState(animate: Boolean) {
        updateContentDescription()

        val collapsed = collapsibleCardStateUtil.isCollapsed(key)
        // The animation starts from the laid-out height, not from layoutParams.height.
        val currentHeight = contentView.height
        val endChevronRotation = if (collapsed) {
            180f
        } else {
            0f
        }

        val endHeight = if (collapsed) {
            0
        } else {
            contentHeight // Expanded
        }

        val endChevronAlpha = if (collapsed) {
            0f
        } else {
            1f
        }

        // The animated path changes only layoutParams.height, alpha and rotation and leaves
        // visibility as it is; the immediate path also sets GONE or VISIBLE.
        if (animate) {
            val interpolator = AccelerateInterpolator()
            val animator = ValueAnimator.ofInt(currentHeight, endHeight)
            // Each frame writes the interpolated height back through layoutParams to request a
            // relayout, e.g. 0 up to 400 over 200 ms when expanding.
            animator.addUpdateListener { animation ->
                val lp = contentView.layoutParams
                lp.height = animation.animatedValue as Int
                contentView.layoutParams = lp
            }
            animator.interpolator = interpolator
            animator.duration = 200
            animator.start()

            (cardBinding.tertiary as View).animate()
                .alpha(endChevronAlpha)
                .setInterpolator(interpolator)
                .setDuration(200)
                .start()

            (cardBinding.secondary as View).animate()
                .rotation(endChevronRotation)
                .setInterpolator(interpolator)
                .setDuration(200)
                .start()
        } else {
            // Reassigns layoutParams only when the height differs, avoiding a relayout request on
            // every call.
            if (contentView.layoutParams.height != endHeight) {
                val lp = contentView.layoutParams
                lp.height = endHeight
                contentView.layoutParams = lp
            }

            contentView.visibility = if (collapsed) View.GONE else View.VISIBLE
            (cardBinding.tertiary as View).alpha = endChevronAlpha
            (cardBinding.secondary as View).rotation = endChevronRotation
        }
    }

    /**
     * This and onFinishInflate re-apply the stored state without animation, so the card first
     * appears in its saved collapsed or expanded form.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyCollapseState(false)
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        applyCollapseState(false)
    }

    fun setTitleText(text: String) {
        (cardBinding.extra as TextView).text = text
        updateContentDescription()
    }

    fun setTitleText(resId: Int) {
        (cardBinding.extra as TextView).setText(resId)
        updateContentDescription()
    }

    /**
     * Only stores the flag; the view does not change until applyCollapseState runs.
     */
    fun setCollapsed(collapsed: Boolean) {
        collapsibleCardStateUtil.setCollapsed(key, collapsed)
    }
}
