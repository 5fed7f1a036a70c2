/*
 * Shows an exam reminder settings card: a reminder switch, seven day toggles, a time button, a
 * message field, an exam countdown switch and an exam date button. render copies a
 * StudyReminderRow into these views while the toggle listeners are silenced, then installs the
 * caller's callbacks and calls refreshHeight. refreshHeight measures the content's natural height
 * into contentHeight. updateExpansion then animates or snaps the content between that height and
 * zero, depending on whether the reminder switch is checked. The message text is written from the
 * row only on the first render, before any watcher exists.
 */
package app.ralsaro

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.cyriro.android.widget.BorderedCardView
import com.cyriro.android.widget.DayOfWeekToggle
import com.cyriro.android.widget.PPAlertBox
import com.cyriro.android.widget.PPTextField
import com.cyriro.android.widget.TwoLineSwitch
import J5.ButtonUtils
import com.cyriro.android.R
import app.model.DayOfWeek
import views.ViewLookup
import quiz.results.LayoutChangeHandler
import quiz.results.TextChangeWatcher

/**
 * The constructor passes no attribute set and style 0 to BorderedCardView. init inflates the
 * layout into this card and binds its children.
 */
class ExamSettingsCard(context: Context) : BorderedCardView(context, null, 0) {

    /**
     * Built once in init from the looked-up children, so every later method reaches views through
     * it.
     */
    val binding: ReminderCardBinding
    /**
     * Natural content height at full card width, as last measured by refreshHeight; it stays 0
     * until the card has a nonzero width, and updateExpansion uses it as the expanded height.
     */
    var contentHeight = 0
    /**
     * Watcher currently attached to the message field, null until the first render. Its being
     * non-null also stops render from overwriting the field's text.
     */
    var messageWatcher: TextChangeWatcher? = null

    init {
        // With a non-null root, inflate attaches the layout's views to this card, so
        // requireChildView can find them among its children.
        LayoutInflater.from(context).inflate(R.layout.exam_settings, this)
        // Each lookup throws with the resource name when the view is absent, so a layout missing
        // any bound view fails here at construction rather than on a later access.
        val countdownSwitch = requireChildView(2131361926) as MaterialSwitch
        val contentContainer = requireChildView(2131361997) as ConstraintLayout
        requireChildView(2131362135) as ConstraintLayout
        val daysHeader = requireChildView(2131362166) as TextView
        val background = requireChildView(2131362200)
        requireChildView(2131362240) as TextView
        val examDateErrorBox = requireChildView(2131362241) as PPAlertBox
        val examDateGroup = requireChildView(2131362243) as Group
        val fridayToggle = requireChildView(2131362363) as DayOfWeekToggle
        val messageField = requireChildView(2131362577) as PPTextField
        val messageGroup = requireChildView(2131362578) as Group
        requireChildView(2131362579) as TextView
        val mondayToggle = requireChildView(2131362596) as DayOfWeekToggle
        val saturdayToggle = requireChildView(2131362877) as DayOfWeekToggle
        val examDateButton = requireChildView(2131362930) as MaterialButton
        val setTimeButton = requireChildView(2131362931) as MaterialButton
        val sundayToggle = requireChildView(2131363075) as DayOfWeekToggle
        val thursdayToggle = requireChildView(2131363137) as DayOfWeekToggle
        val timeSubheading = requireChildView(2131363139) as TextView
        val tuesdayToggle = requireChildView(2131363178) as DayOfWeekToggle
        val reminderSwitch = requireChildView(2131363179) as TwoLineSwitch
        val wednesdayToggle = requireChildView(2131363211) as DayOfWeekToggle
        // The arguments are positional, so their order must match ReminderCardBinding's
        // constructor exactly.
        binding = ReminderCardBinding(
            this,
            countdownSwitch,
            contentContainer,
            daysHeader,
            background,
            examDateErrorBox,
            examDateGroup,
            fridayToggle,
            messageField,
            messageGroup,
            mondayToggle,
            saturdayToggle,
            examDateButton,
            setTimeButton,
            sundayToggle,
            thursdayToggle,
            timeSubheading,
            tuesdayToggle,
            reminderSwitch,
            wednesdayToggle
        )
        addOnLayoutChangeListener(LayoutChangeHandler(3, this))
        // Only the card itself is marked unimportant for accessibility; its children keep their
        // own settings.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // The card dimension is read in whole pixels and converted to the float radius.
        radius = resources.getDimensionPixelSize(R.dimen.card).toFloat()
    }

    // Finds a required child view, failing with its resource name when it is missing.
    private fun requireChildView(id: Int): View =
        ViewLookup.findChildView(id, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Installs one listener on each of the seven toggles, each tagging the new checked state with
     * its own day. render calls this with a no-op before writing states, and with the real
     * callback afterwards.
     */
    private fun setOnDayOfWeekToggledCallback(callback: (DayOfWeek, Boolean) -> Unit) {
        binding.monCheckBox.setOnCheckedChangeListener { _, isChecked -> callback(DayOfWeek.MONDAY, isChecked) }
        binding.tueCheckBox.setOnCheckedChangeListener { _, isChecked -> callback(DayOfWeek.TUESDAY, isChecked) }
        binding.wedCheckBox.setOnCheckedChangeListener { _, isChecked -> callback(DayOfWeek.WEDNESDAY, isChecked) }
        binding.thuCheckBox.setOnCheckedChangeListener { _, isChecked -> callback(DayOfWeek.THURSDAY, isChecked) }
        binding.friCheckBox.setOnCheckedChangeListener { _, isChecked -> callback(DayOfWeek.FRIDAY, isChecked) }
        binding.satCheckBox.setOnCheckedChangeListener { _, isChecked -> callback(DayOfWeek.SATURDAY, isChecked) }
        binding.sunCheckBox.setOnCheckedChangeListener { _, isChecked -> callback(DayOfWeek.SUNDAY, isChecked) }
    }

    /**
     * The previous watcher is removed from the inner edit text before a new one is added. This
     * keeps repeated renders from stacking watchers that would each fire onMessageChanged.
     */
    private fun setOnMessageChangedCallback(onMessageChanged: (String) -> Unit) {
        messageWatcher?.also {
            (binding.messageEditText.binding.editText as TextView).removeTextChangedListener(it)
        }
        // The adapter hands onMessageChanged the changed text converted with toString().
        val watcher = TextChangeWatcher(MessageChangeAdapter { text: Any? -> onMessageChanged(text.toString()) }, 1)
        binding.messageEditText.setOnTextChangedListener(watcher)
        // Kept so the next call can detach it, and so render knows the initial text has already
        // been written.
        messageWatcher = watcher
    }

    private fun setOnReminderToggledCallback(onReminderToggled: (Boolean) -> Unit) {
        binding.examReminderCheckBox.setOnCheckedChangeListener { _, isEnabled ->
            onReminderToggled(isEnabled)
        }
    }

    private fun setOnSetExamDateTappedListener(listener: View.OnClickListener) {
        binding.examDateButton.setOnClickListener(listener)
    }

    private fun setOnSetTimeTappedListener(listener: View.OnClickListener) {
        binding.setTimeButton.setOnClickListener(listener)
    }

    private fun setOnShowExamCountdownToggledCallback(onShowExamCountdownToggled: (Boolean) -> Unit) {
        binding.showExamCountdownCheckBox.setOnCheckedChangeListener { _, isEnabled ->
            onShowExamCountdownToggled(isEnabled)
        }
    }

    /**
     * Writes the row into the views, then sets the enabled states, then installs the callbacks,
     * then refreshes the height. The callbacks come last so that programmatic changes made here
     * never reach them.
     */
    fun render(
        row: StudyReminderRow,
        onReminderToggled: (Boolean) -> Unit,
        onDayOfWeekToggled: (DayOfWeek, Boolean) -> Unit,
        onSetTimeTapped: View.OnClickListener,
        onMessageChanged: (String) -> Unit,
        onShowExamCountdownToggled: (Boolean) -> Unit,
        onSetExamDateTapped: View.OnClickListener
    ) {
        // The previous render's toggle listeners are replaced by no-ops until the end, so the
        // values set below reach none of them.
        setOnReminderToggledCallback { }
        setOnDayOfWeekToggledCallback { _, _ -> }
        setOnShowExamCountdownToggledCallback { }
        binding.examReminderCheckBox.also { checkBox ->
            val isEnabled = row.isEnabled
            // A row that is not enabled dims the switch label to 60% opacity.
            checkBox.setLabelAlpha(if (isEnabled) 1.0f else 0.6f)
            checkBox.setTitle(row.titleRes)
            checkBox.setSubtitle(row.subtitleText)
            // The switch is checked only when the row is both enabled and checked. For example,
            // isEnabled false with isChecked true leaves it unchecked, which collapses the content
            // when refreshHeight runs.
            checkBox.setChecked(isEnabled && row.isChecked)
        }

        binding.scheduleDaysHeaderTextView.also {
            it.contentDescription =
                it.resources.getString(row.daySelectionHeaderA11yTextRes)
        }

        // Only the days present in dayOfWeekSelections are written; any day missing from it keeps
        // its previous toggle state.
        row.dayOfWeekSelections.forEach { (dayOfWeek, isSelected) ->
            when (dayOfWeek) {
                // These writes happen while the toggles hold no-op listeners, so no callback from
                // the previous render receives them.
                DayOfWeek.MONDAY ->
                    binding.monCheckBox.isChecked = isSelected
                DayOfWeek.TUESDAY ->
                    binding.tueCheckBox.isChecked = isSelected
                DayOfWeek.WEDNESDAY ->
                    binding.wedCheckBox.isChecked = isSelected
                DayOfWeek.THURSDAY ->
                    binding.thuCheckBox.isChecked = isSelected
                DayOfWeek.FRIDAY ->
                    binding.friCheckBox.isChecked = isSelected
                DayOfWeek.SATURDAY ->
                    binding.satCheckBox.isChecked = isSelected
                DayOfWeek.SUNDAY ->
                    binding.sunCheckBox.isChecked = isSelected
            }
        }

        binding.scheduleTimeSubheadingTextView.also {
            it.contentDescription =
                it.resources.getString(row.timeHeadingA11yTextRes)
        }

        binding.setTimeButton.also {
            ButtonUtils.setAccessibleText(it, row.timeText)
        }

        binding.messageHeader.also {
            it.visibility =
                if (row.showMessageField) View.VISIBLE else View.GONE
        }

        binding.messageEditText.also { field ->
            if (messageWatcher == null) {
                row.message?.also { field.setText(it) }
            }
        }

        binding.showExamCountdownCheckBox.also {
            it.visibility =
                if (row.showExamCountdown) View.VISIBLE else View.GONE
        }

        binding.showExamCountdownCheckBox.also {
            it.isChecked = row.examCountdownIsEnabled
        }

        // The footer follows examCountdownIsEnabled, not showExamCountdown, so it can be visible
        // while the countdown switch is hidden.
        binding.showExamCountdownFooter.also {
            it.visibility =
                if (row.examCountdownIsEnabled) View.VISIBLE else View.GONE
        }

        binding.examDateButton.also {
            ButtonUtils.setAccessibleText(it, row.examDateText)
        }

        binding.examDateErrorAb.also {
            it.visibility =
                if (row.showExamDateError) View.VISIBLE else View.GONE
        }

        // userInteractionIsEnabled gates every input. The reminder switch also needs
        // row.isEnabled: with interaction enabled but the row disabled, the day toggles stay
        // usable while the reminder switch does not.
        val isEnabled = row.userInteractionIsEnabled
        binding.examReminderCheckBox.isEnabled = isEnabled && row.isEnabled
        binding.monCheckBox.isEnabled = isEnabled
        binding.tueCheckBox.isEnabled = isEnabled
        binding.wedCheckBox.isEnabled = isEnabled
        binding.thuCheckBox.isEnabled = isEnabled
        binding.friCheckBox.isEnabled = isEnabled
        binding.satCheckBox.isEnabled = isEnabled
        binding.sunCheckBox.isEnabled = isEnabled
        binding.setTimeButton.isEnabled = isEnabled
        binding.messageEditText.isEnabled = isEnabled
        binding.showExamCountdownCheckBox.isEnabled = isEnabled
        binding.examDateButton.isEnabled = isEnabled

        // The real callbacks replace the no-ops only now, after all checked states have been
        // written.
        setOnReminderToggledCallback(onReminderToggled)
        setOnDayOfWeekToggledCallback(onDayOfWeekToggled)
        setOnSetTimeTappedListener(onSetTimeTapped)
        setOnMessageChangedCallback(onMessageChanged)
        setOnShowExamCountdownToggledCallback(onShowExamCountdownToggled)
        setOnSetExamDateTappedListener(onSetExamDateTapped)

        // Runs after every render so that a changed checked state or content size updates the
        // expansion.
        refreshHeight()
    }

    /**
     * Re-measures the content and triggers an animated expansion update only when the visible
     * state or the natural height is out of step with the reminder switch.
     */
    fun refreshHeight() {
        // Before the first layout the width is 0, and an exact measure at width 0 would give a
        // meaningless height, so nothing is measured.
        if (width == 0)
            return

        // Measure the content at full width to learn its expanded height.
        binding.contentContainer.also { view ->
            val startHeight = view.measuredHeight
            // An exact card width with an unspecified height makes measuredHeight the content's
            // full natural height, whatever its current layout-params height is.
            val newWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val newHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(newWidthSpec, newHeightSpec)
            contentHeight = view.measuredHeight

            // An update is needed if the switch is checked but the content is gone, if it is
            // unchecked but the content is visible, or if the measured height changed; otherwise
            // no animation starts.
            val shouldUpdate = (binding.examReminderCheckBox.isChecked &&
                    view.visibility == View.GONE) ||
                    (!binding.examReminderCheckBox.isChecked &&
                            view.visibility == View.VISIBLE) || startHeight != contentHeight
            if (shouldUpdate) {
                updateExpansion(animated = true)
            }
        }
    }

    /**
     * Moves the content toward contentHeight and full background opacity when the reminder switch
     * is checked, and toward height 0 and transparency when it is not.
     */
    fun updateExpansion(animated: Boolean) {
        val isEnabled = binding.examReminderCheckBox.isChecked

        val contentContainerView = binding.contentContainer
        // Starts from the current laid-out height, so an animation begun mid-transition continues
        // from where the content actually is.
        val startHeight = contentContainerView.height
        val endHeight = if (isEnabled) this.contentHeight else 0
        val endAlpha = if (isEnabled) 1.0f else 0f

        val background = binding.background

        when {
            animated -> {
                val interpolator = AccelerateInterpolator()
                // Each frame writes the height into the layout params. Over 200 ms, collapsing
                // from 480 to 0 shrinks the content step by step, accelerating towards the end.
                ValueAnimator.ofInt(startHeight, endHeight).apply {
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Int
                        contentContainerView.updateLayoutParams {
                            height = value
                        }

                        // The content is GONE only at height 0, so it leaves the layout when a
                        // collapse ends and reappears on the first nonzero frame of an expansion.
                        contentContainerView.visibility = when (value) {
                            0 -> View.GONE
                            else -> View.VISIBLE
                        }
                    }
                    this.interpolator = interpolator
                    duration = 200L
                }.also { it.start() }

                // The background fade shares the height animation's interpolator and 200 ms
                // duration, so the two stay in step.
                background.animate()
                    .alpha(endAlpha)
                    .setInterpolator(interpolator)
                    .setDuration(200L)
                    .start()
            }
            else -> {
                contentContainerView.also { view ->
                    if (view.height != endHeight) {
                        view.updateLayoutParams {
                            height = endHeight
                        }
                    }
                    view.visibility = if (isEnabled) View.VISIBLE else View.GONE
                }
                background.alpha = endAlpha
            }
        }
    }

    /**
     * Snaps to the current checked state without animation whenever the card is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateExpansion(animated = false)
    }

    /**
     * Snaps without animation once inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateExpansion(animated = false)
    }
}
