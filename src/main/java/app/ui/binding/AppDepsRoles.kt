package app.ui.binding

import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.functions.Function as AsyncFunction
import captions.CaptionNode
import captions.CaptionRegion
import captions.RemovedTextSpan
import cards.CardRootLayout
import kotlinx.coroutines.channels.BufferOverflow as OverflowPolicy
import app.common.CurrentDateTimeWrapper
import com.cyriro.android.ContainerApplication
import com.cyriro.android.api.common.Choice
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.util.AccessibleText
import com.cyriro.android.widget.BorderedCardView
import constants.AnnotationConstant
import constants.ClassLiteral
import kotlin.coroutines.CoroutineContext as ContextOps
import core.IntrinsicWidthProvider
import com.google.firebase.messaging.NotificationParams
import androidx.compose.ui.text.ParagraphStyle as ParagraphAppearance
import androidx.compose.ui.text.ParagraphIntrinsicInfo as ParagraphInfo
import androidx.compose.ui.text.ParagraphIntrinsics as ParagraphMetrics
import androidx.compose.ui.text.AnnotatedString.Range as StyleRange
import androidx.compose.ui.text.AnnotatedString as StyledText
import androidx.compose.ui.text.TextStyle as TextAppearance
import core.TextRanges
import coroutines.Coroutines
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl as ExecutorDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler.Key as HandlerKey
import kotlinx.coroutines.CoroutineStart as StartMode
import cues.CaptionCue
import cues.CaptionCueBuilder
import descriptors.AnnotationInfo
import errors.ErrorHandlerElement
import events.ReloadCallback
import examdata.Datastore
import examdata.ProviderImpl
import examdata.ReminderSchedule
import examdata.SelectedExamData
import kotlinx.coroutines.flow.SafeFlow as BlockFlow
import kotlinx.coroutines.flow.Flow as FlowSource
import flow.SharedFlows
import kotlinx.coroutines.flow.MutableSharedFlow as SharedSource
import kotlinx.coroutines.flow.SubscribedSharedFlow as SubscribedFlow
import androidx.compose.ui.text.font.PlatformTypefaces as FontResolver
import format.ReminderFormatter
import handlers.CompletionHandler
import kotlinx.serialization.KSerializer
import com.airbnb.lottie.utils.Logger as DebugLog
import metadata.ArgumentVisitor
import metadata.ArrayArgumentVisitor
import com.airbnb.lottie.model.MutablePair as ValuePair
import names.SymbolId
import names.SymbolName
import paging.DownstreamEmitter
import paging.SourceCollector
import paging.SubscriptionReplay
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics as ParagraphMeasurer
import prefs.PreferenceStore
import quiz.ChoiceState
import reminders.DayRangeLabel
import reminders.ExamDateMissing
import reminders.ReminderCardState
import reminders.ReminderSettings
import app.ralsaro.ReminderType
import resolve.JavaComponents
import resolve.TypeParamResolver
import schedule.Weekday
import scheduling.DispatchState
import kotlinx.coroutines.CoroutineScope as CoroutineOwner
import search.ArraySearch
import kotlinx.serialization.modules.ContextualProvider
import state.PageController
import textlayout.BidiRun
import textlayout.LayoutLines
import timeline.CaptionTimeline
import androidx.compose.ui.unit.Density as ScreenDensity
import views.ViewLookup
import visitors.ArgumentCollector
import java.text.Bidi
import java.time.format.DateTimeFormatter
import java.util.ArrayDeque
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.reflect.KClass

/**
 * Shared holder whose fields are interpreted according to [kind]; each constructor sets up one use.
 */
class AppDepsRoles : AsyncFunction, ParagraphMetrics, Lazy<Any>, ViewBinding, CaptionTimeline, ArgumentVisitor {

    val kind: Int
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?
    var extra: Any? = null

    /**
     * General form: the caller picks kind, and the meaning of each field depends on it.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.extra = extra
    }

    constructor(
        namespace: String,
        store: PreferenceStore,
        decoder: (String) -> Any?,
        encoder: (Any?) -> Any?,
        onReload: ReloadCallback?
    ) {
        kind = 9
        primary = namespace
        secondary = store
        tertiary = decoder
        quaternary = onReload
        extra = LinkedHashMap<Any?, Any?>()
    }

    constructor(resources: Resources) {
        kind = 18
        primary = resources
        secondary = DateTimeFormatter.ofPattern("MMM d")
        tertiary = DateTimeFormatter.ofPattern("MMM d, yyyy")
        quaternary = DateTimeFormatter.ofPattern("MMMM d")
        extra = DateTimeFormatter.ofPattern("MMMM d, yyyy")
    }

    constructor(resources: Resources, selectedExamData: SelectedExamData) {
        kind = 25
        primary = resources
        secondary = selectedExamData
        tertiary = resources.getString(2132018414)
        quaternary = resources.getString(2132018431)
        extra = resources.getString(2132018415)
    }

    constructor(currentDateTimeWrapper: CurrentDateTimeWrapper, resources: Resources, datastore: Datastore) {
        kind = 21
        primary = currentDateTimeWrapper
        secondary = resources
        tertiary = datastore
        quaternary = DateTimeFormatter.ofPattern("MMMM d")
        extra = DateTimeFormatter.ofPattern("MMMM d, yyyy")
    }

    constructor(resources: Resources, formatter: ReminderFormatter, currentDateTimeWrapper: CurrentDateTimeWrapper) {
        kind = 13
        primary = resources
        secondary = formatter
        tertiary = currentDateTimeWrapper
        quaternary = DateTimeFormatter.ofPattern("h:mm a")
        extra = DateTimeFormatter.ofPattern("MMM d, yyyy")
    }

    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>
    ) {
        kind = 28
        primary = class2ContextualFactory
        secondary = polyBase2Serializers
        tertiary = polyBase2DefaultSerializerProvider
        quaternary = polyBase2NamedSerializers
        extra = polyBase2DefaultDeserializerProvider
    }

    constructor(layout: Layout) {
        kind = 12
        primary = layout
        // End offsets of every paragraph, each one just past its line break
        val paragraphEnds = ArrayList<Int>()
        var end = 0
        // The loop always adds at least one end. "ab\ncd" gives [3, 5], "ab\n" gives [3] with no
        // empty trailing paragraph, and "" gives [0].
        do {
            end = layout.text.indexOf('\n', end)
            if (end < 0) {
                end = layout.text.length
            } else {
                end++
            }
            paragraphEnds.add(end)
        } while (end < layout.text.length)
        secondary = paragraphEnds
        // Prefilled with nulls so entries can be set by paragraph index; they are filled in only
        // on first request.
        val bidiCache = ArrayList<Bidi?>(paragraphEnds.size)
        for (i in 0 until paragraphEnds.size) {
            bidiCache.add(null)
        }
        tertiary = bidiCache
        // Marks which paragraphs already have a cached Bidi result, including a null one.
        quaternary = BooleanArray(paragraphEnds.size)
    }

    constructor(callback: Drawable.Callback?) {
        kind = 14
        primary = ValuePair(18)
        secondary = HashMap<Any?, Any?>()
        tertiary = HashMap<Any?, Any?>()
        extra = ".ttf"
        // Image assets can only be loaded through a View's context. Without one, assets stay null
        // and a warning is logged.
        if (callback !is View) {
            DebugLog.warn("LottieDrawable must be inside of a view for images to work.")
            quaternary = null
        } else {
            quaternary = callback.context.assets
        }
    }

    constructor(
        viewModelClass: KClass<*>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory,
        extrasProducer: () -> CreationExtras
    ) {
        kind = 16
        primary = viewModelClass
        secondary = storeProducer
        tertiary = factoryProducer
        quaternary = extrasProducer
    }

    constructor(layout: FrameLayout, imageView: ImageView, card: BorderedCardView, secondImageView: ImageView, textView: TextView) {
        kind = 1
        primary = layout
        secondary = imageView
        quaternary = card
        tertiary = secondImageView
        extra = textView
    }

    constructor(src: FlowSource, scope: CoroutineOwner) {
        kind = 27
        primary = PageController(19, 0.toByte())
        secondary = SharedFlows.create(1, Int.MAX_VALUE, OverflowPolicy.SUSPEND)
        val replay = SubscriptionReplay(this, null)
        tertiary = SubscribedFlow(secondary as SharedSource, replay)
        val job = Coroutines.launch(scope, null, StartMode.LAZY, SourceCollector(src, this, null), 1)
        job.onCompletion(CompletionHandler(27, this))
        quaternary = job
        val emitter = DownstreamEmitter(this, null)
        extra = BlockFlow(emitter)
    }

    constructor(root: CaptionNode, globalStyles: HashMap<*, *>, regionMap: HashMap<*, *>, imageMap: HashMap<*, *>) {
        kind = 23
        primary = root
        quaternary = regionMap
        extra = imageMap
        tertiary = Collections.unmodifiableMap(globalStyles)
        // A TreeSet both sorts and removes duplicate times, so the array is strictly increasing
        // and can be binary searched.
        val times = TreeSet<Long>()
        root.collectEventTimes(times, false)
        val eventTimes = LongArray(times.size)
        var i = 0
        for (time in times) {
            eventTimes[i] = time
            i++
        }
        secondary = eventTimes
    }

    constructor(
        annotatedText: StyledText,
        style: TextAppearance,
        placeholders: List<*>,
        density: ScreenDensity,
        fontResolver: FontResolver
    ) {
        kind = 11
        primary = annotatedText
        secondary = placeholders
        // NONE means no synchronization; these lazies must only be read from one thread.
        val mode = LazyThreadSafetyMode.NONE
        tertiary = lazy(mode, IntrinsicWidthProvider(this, 1))
        quaternary = lazy(mode, IntrinsicWidthProvider(this, 0))
        val length = annotatedText.text.length
        val paragraphRanges: List<*> = annotatedText.paragraphRanges ?: emptyList<Any>()
        val defaultParagraph = style.paragraph

        // Cover the whole text with paragraph ranges, filling the gaps with the default style
        val normalized = ArrayList<StyleRange>()
        var lastEnd = 0
        for (i in 0 until paragraphRanges.size) {
            val range = paragraphRanges[i] as StyleRange
            val rangeStyle = range.item as ParagraphAppearance
            val start = range.start
            // Assumes the paragraph ranges are sorted and do not overlap; gaps are only filled
            // going forward. With length 10 and one range [2,5), the result is [0,2) default,
            // [2,5) merged, [5,10) default.
            if (start != lastEnd) {
                normalized.add(StyleRange(lastEnd, start, defaultParagraph))
            }
            val merged = defaultParagraph.merge(rangeStyle)
            lastEnd = range.end
            normalized.add(StyleRange(start, lastEnd, merged))
        }
        if (lastEnd != length) {
            normalized.add(StyleRange(lastEnd, length, defaultParagraph))
        }
        // Empty text with no ranges still gets one empty paragraph [0,0), so the info list is
        // never empty.
        if (normalized.isEmpty()) {
            normalized.add(StyleRange(0, 0, defaultParagraph))
        }

        val infoList = ArrayList<ParagraphInfo>(normalized.size)
        for (range in normalized) {
            val start = range.start
            val end = range.end
            val text = if (start != end) annotatedText.text.substring(start, end) else ""
            val spanRanges = TextRanges.localSpanRanges(annotatedText, start, end)
            val paragraphText = StyledText(text, spanRanges, null, null)
            var paragraphStyle = range.item as ParagraphAppearance
            // Int.MIN_VALUE marks an unset text direction here. It is replaced by the default
            // paragraph's direction before merging.
            if (paragraphStyle.textDirection == Int.MIN_VALUE) {
                paragraphStyle = ParagraphAppearance(
                    paragraphStyle.textAlign,
                    defaultParagraph.textDirection,
                    paragraphStyle.lineHeight,
                    paragraphStyle.textIndent,
                    paragraphStyle.platformStyle,
                    paragraphStyle.lineHeightStyle,
                    paragraphStyle.lineBreak,
                    paragraphStyle.hyphens,
                    paragraphStyle.textMotion
                )
            }
            val paragraphAppearance = TextAppearance(style.span, defaultParagraph.merge(paragraphStyle))
            val spans = paragraphText.spanRanges()
            val allPlaceholders = secondary as List<*>
            val localPlaceholders = ArrayList<Any?>(allPlaceholders.size)
            for (placeholder in allPlaceholders) {
                val placeholderRange = placeholder as StyleRange
                // First keep the placeholders that touch this paragraph. Any of these not fully
                // inside the paragraph fails below.
                if (TextRanges.intersects(start, end, placeholderRange.start, placeholderRange.end)) {
                    localPlaceholders.add(placeholder)
                }
            }
            val shifted = ArrayList<StyleRange>(localPlaceholders.size)
            for (placeholder in localPlaceholders) {
                val placeholderRange = placeholder as StyleRange
                if (start > placeholderRange.start || placeholderRange.end > end) {
                    throw IllegalArgumentException("placeholder can not overlap with paragraph.")
                }
                // Placeholder offsets become paragraph-local. For paragraph [5,10), placeholder
                // [6,7) becomes [1,2).
                shifted.add(StyleRange(placeholderRange.start - start, placeholderRange.end - start, placeholderRange.item))
            }
            val intrinsics = ParagraphMeasurer(text, paragraphAppearance, spans, shifted, fontResolver, density)
            infoList.add(ParagraphInfo(intrinsics, start, end))
        }
        extra = infoList
    }

    constructor(
        root: CardRootLayout,
        imageView: ImageView,
        container: ConstraintLayout,
        firstView: View,
        secondView: View,
        secondImageView: ImageView,
        textView: TextView
    ) {
        kind = 8
        primary = root
        secondary = imageView
        tertiary = firstView
        quaternary = secondView
        extra = textView
    }

    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        kind = 20
        quaternary = ArrayDeque<String>()
        primary = preferences
        secondary = "topic_operation_queue"
        tertiary = ","
        extra = executor
    }

    constructor() {
        kind = 10
        primary = DispatchState()
        val handler = ErrorHandlerElement(HandlerKey.KEY, 1)
        secondary = Coroutines.scopeOf(ContextOps.combine(Coroutines.supervisor(), handler))
        tertiary = ExecutorDispatcher(Executors.newCachedThreadPool())
        quaternary = ExecutorDispatcher(Executors.newSingleThreadExecutor())
        extra = ExecutorDispatcher(Executors.newFixedThreadPool(2))
    }

    constructor(components: JavaComponents, typeParameterResolver: TypeParamResolver, delegate: Lazy<*>) {
        kind = 24
        primary = components
        secondary = typeParameterResolver
        tertiary = delegate
        quaternary = delegate
        extra = ProviderImpl(this, typeParameterResolver)
    }

    constructor(visitor: ArgumentCollector, owner: ArgumentCollector, name: SymbolName, elements: ArrayList<*>) {
        kind = 26
        secondary = visitor
        tertiary = owner
        quaternary = name
        extra = elements
        primary = visitor
    }

    constructor(params: NotificationParams) {
        kind = 19
        primary = params.getString("gcm.n.title")
        params.getLocalizationResourceKey("gcm.n.title")
        val titleArgs = params.getLocalizationArgs("gcm.n.title")
        if (titleArgs != null) {
            val args = arrayOfNulls<String>(titleArgs.size)
            for (i in titleArgs.indices) {
                args[i] = titleArgs[i].toString()
            }
        }
        secondary = params.getString("gcm.n.body")
        params.getLocalizationResourceKey("gcm.n.body")
        val bodyArgs = params.getLocalizationArgs("gcm.n.body")
        if (bodyArgs != null) {
            val args = arrayOfNulls<String>(bodyArgs.size)
            for (i in bodyArgs.indices) {
                args[i] = bodyArgs[i].toString()
            }
        }
        tertiary = params.getString("gcm.n.icon")
        if (TextUtils.isEmpty(params.getString("gcm.n.sound2"))) {
            params.getString("gcm.n.sound")
        }
        params.getString("gcm.n.tag")
        extra = params.getString("gcm.n.color")
        params.getString("gcm.n.click_action")
        params.getString("gcm.n.android_channel_id")
        var link = params.getString("gcm.n.link_android")
        if (TextUtils.isEmpty(link)) {
            link = params.getString("gcm.n.link")
        }
        if (!TextUtils.isEmpty(link)) {
            Uri.parse(link)
        }
        quaternary = params.getString("gcm.n.image")
        params.getString("gcm.n.ticker")
        params.getInteger("gcm.n.notification_priority")
        params.getInteger("gcm.n.visibility")
        params.getInteger("gcm.n.notification_count")
        params.getBoolean("gcm.n.sticky")
        params.getBoolean("gcm.n.local_only")
        params.getBoolean("gcm.n.default_sound")
        params.getBoolean("gcm.n.default_vibrate_timings")
        params.getBoolean("gcm.n.default_light_settings")
        params.getVibrateTimings()
        params.getLightSettings()
        params.getEventTime()
    }

    companion object {

        @JvmStatic
        fun createContentView(view: View): AppDeps {
            // Tracks the ID of the view currently being looked up, so the error names the first
            // view that is missing.
            var id = 2131361999
            val divider = ViewLookup.findChildViewById(2131361999, view)
            if (divider != null) {
                id = 2131362051
                val card = ViewLookup.findChildViewById(2131362051, view) as BorderedCardView?
                if (card != null) {
                    id = 2131362250
                    val firstText = ViewLookup.findChildViewById(2131362250, view) as TextView?
                    if (firstText != null) {
                        id = 2131362482
                        val secondText = ViewLookup.findChildViewById(2131362482, view) as TextView?
                        if (secondText != null) {
                            return AppDeps(view as ConstraintLayout, divider, card, firstText, secondText, 3)
                        }
                    }
                }
            }
            // Any missing child view makes binding fail with an exception; no partial binding is
            // returned.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        @JvmStatic
        fun loadQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): AppDeps {
            val queue = AppDeps(preferences, executor)
            val items = queue.quaternary as ArrayDeque<String>
            // Reading and filling the deque happens under its lock, so it is not seen half-filled.
            synchronized(items) {
                items.clear()
                val stored = (queue.primary as SharedPreferences).getString(queue.secondary as String, "")
                val separator = queue.tertiary as String
                // Each stored item must be followed by the separator. A value with no separator,
                // such as "a", loads nothing, while "a,b," loads [a, b].
                if (TextUtils.isEmpty(stored) || !stored!!.contains(separator)) {
                    return queue
                }
                val parts = stored.split(separator)
                if (parts.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                // Empty pieces, such as the one after the final separator, are skipped.
                for (part in parts) {
                    if (!TextUtils.isEmpty(part)) {
                        items.add(part)
                    }
                }
            }
            return queue
        }

        @JvmStatic
        fun getChoiceState(selected: Boolean, choice: Choice, checked: Boolean): ChoiceState {
            val correct = choice.isCorrect
            // Order matters. A wrong selected choice after checking is reported first; any other
            // selected choice is SELECTED whatever its correctness.
            if (selected && !correct && checked) {
                return ChoiceState.SELECTED_INCORRECT
            }
            if (selected) {
                return ChoiceState.SELECTED
            }
            // Applies only to an unselected correct choice once checked. Every remaining case is
            // NOT_CHECKED.
            if (!selected && checked && correct) {
                return ChoiceState.CHECKED_NOT_SELECTED_INCORRECT
            }
            return ChoiceState.NOT_CHECKED
        }
    }

    fun buildReminderCard(settings: ReminderSettings, type: ReminderType, isExpanded: Boolean): ReminderCardState {
        // Ordinal 0 and 1 pick the per-type resources and schedule throughout this method; any
        // other ordinal throws.
        val titleId = when (type.ordinal) {
            0 -> 2132018658
            1 -> 2132018664
            else -> throw NoWhenBranchMatchedException()
        }
        val firstSchedule = settings.primarySchedule
        val secondSchedule = settings.secondarySchedule
        val disabledId: Int
        val schedule: ReminderSchedule
        when (type.ordinal) {
            0 -> {
                disabledId = 2132018656
                schedule = firstSchedule
            }
            1 -> {
                disabledId = 2132018662
                schedule = secondSchedule
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val resources = primary as Resources
        val text: AccessibleText
        // The summary lists days only when the schedule is on and all three system conditions
        // hold. Otherwise the type's disabled text is shown.
        if (schedule.enabled && settings.notificationsEnabled && settings.channelEnabled && settings.alarmsAllowed) {
            val selectedDays = LinkedHashMap<Weekday, Boolean>()
            // Only selected days are kept, in the schedule's own order.
            for ((day, selected) in schedule.days) {
                if (selected) {
                    selectedDays[day] = selected
                }
            }
            val days = ArrayList<Weekday>(selectedDays.size)
            for (entry in selectedDays.entries) {
                days.add(entry.key)
            }
            val formatter = secondary as ReminderFormatter
            val res = formatter.resources
            if (days.isEmpty()) {
                val string = res.getString(2132018685)
                text = AccessibleText(string, string)
            } else {
                val dayText: AccessibleText
                // All seven days and exactly Saturday plus Sunday each get a single fixed label
                // instead of ranges.
                if (days.size == 7) {
                    val string = res.getString(2132018666)
                    dayText = AccessibleText(string, string)
                } else if (days.size == 2 && days.containsAll(listOf(Weekday.SATURDAY, Weekday.SUNDAY))) {
                    val string = res.getString(2132018700)
                    dayText = AccessibleText(string, string)
                } else {
                    // Group consecutive days into ranges
                    val groups = ArrayList<List<Weekday>>()
                    val remaining = days.toMutableList()
                    while (remaining.isNotEmpty()) {
                        // Each pass takes any remaining day and extends it both backward and
                        // forward, so the input need not be sorted. Mon, Tue, Wed and Fri give
                        // [Mon, Wed] and [Fri].
                        var last = remaining.removeAt(0)
                        var first = last
                        while (remaining.contains(first.previous())) {
                            remaining.remove(first.previous())
                            first = first.previous()
                        }
                        while (remaining.contains(last.next())) {
                            remaining.remove(last.next())
                            last = last.next()
                        }
                        if (first != last) {
                            groups.add(listOf(first, last))
                            continue
                        }
                        groups.add(listOf(first))
                    }
                    val label = groups.joinToString(transform = DayRangeLabel(formatter, 0))
                    val spoken = groups.joinToString(transform = DayRangeLabel(formatter, 1))
                    dayText = AccessibleText(label, spoken)
                }
                val time = schedule.time
                val formattedTime = if (time != null) formatter.timeFormatter.format(time) else null
                val spokenDays = dayText.contentDescription
                val shownDays = dayText.text
                // Shown and spoken text are built separately. The spoken form uses the days'
                // content description and is wrapped in a second string.
                if (formattedTime != null) {
                    val string = res.getString(2132018675, shownDays, formattedTime)
                    val string1 = res.getString(2132018675, spokenDays, formattedTime)
                    val string2 = res.getString(2132018659, string1)
                    text = AccessibleText(string, string2)
                } else {
                    val string = res.getString(2132018659, spokenDays)
                    text = AccessibleText(shownDays, string)
                }
            }
        } else {
            val string = resources.getString(disabledId)
            text = AccessibleText(string, string)
        }
        val alarmsAllowed = settings.alarmsAllowed
        val channelEnabled = settings.channelEnabled
        val notificationsEnabled = settings.notificationsEnabled
        val ready = notificationsEnabled && channelEnabled && alarmsAllowed
        val scheduleEnabled = when (type.ordinal) {
            0 -> firstSchedule.enabled
            1 -> secondSchedule.enabled
            else -> throw NoWhenBranchMatchedException()
        }
        val active = scheduleEnabled && notificationsEnabled && channelEnabled && alarmsAllowed
        val daysLabelId = when (type.ordinal) {
            0 -> 2132018654
            1 -> 2132018660
            else -> throw NoWhenBranchMatchedException()
        }
        val scheduleDays = when (type.ordinal) {
            0 -> firstSchedule.days
            1 -> secondSchedule.days
            else -> throw NoWhenBranchMatchedException()
        }
        val timeLabelId = when (type.ordinal) {
            0 -> 2132018657
            1 -> 2132018663
            else -> throw NoWhenBranchMatchedException()
        }
        val scheduleTime = when (type.ordinal) {
            0 -> firstSchedule.time
            1 -> secondSchedule.time
            else -> throw NoWhenBranchMatchedException()
        }
        val timeText: AccessibleText
        // Uses the "h:mm a" formatter, so the shown time is like "7:30 PM", and the spoken text
        // appends the label.
        if (scheduleTime != null) {
            val spokenId = when (type.ordinal) {
                0 -> 2132018657
                1 -> 2132018663
                else -> throw NoWhenBranchMatchedException()
            }
            val formatted = (quaternary as DateTimeFormatter).format(scheduleTime)
            val string = resources.getString(spokenId)
            timeText = AccessibleText(formatted, "$formatted, $string")
        } else {
            val spokenId = when (type.ordinal) {
                0 -> 2132018655
                1 -> 2132018661
                else -> throw NoWhenBranchMatchedException()
            }
            val string = resources.getString(2132018693)
            val string1 = resources.getString(spokenId)
            timeText = AccessibleText(string, string1)
        }
        val study = ReminderType.STUDY
        val isStudy = type == study
        val message = when (type.ordinal) {
            0 -> firstSchedule.message
            1 -> secondSchedule.message
            else -> throw NoWhenBranchMatchedException()
        }
        val showsExamDate = type == study
        val optedIn = secondSchedule.optedIn
        val studyOptedIn = type == study && optedIn
        val examDateText: AccessibleText
        // Only STUDY reminders carry an exam date; other types get an empty text.
        if (type == study) {
            val examDate = settings.examDate
            if (examDate != null) {
                // Uses the "MMM d, yyyy" formatter.
                val formatted = (extra as DateTimeFormatter).format(examDate)
                val string = resources.getString(2132018676)
                examDateText = AccessibleText(formatted, "$formatted, $string")
            } else {
                val string = resources.getString(2132018691)
                val string1 = resources.getString(2132018692)
                examDateText = AccessibleText(string, string1)
            }
        } else {
            examDateText = AccessibleText()
        }
        // Requires STUDY, opt-in on the secondary schedule, and a missing exam status.
        val examDateMissing = type == study && optedIn && settings.examStatus == ExamDateMissing
        return ReminderCardState(
            type, titleId, text, ready, active, daysLabelId, scheduleDays, timeLabelId, timeText,
            isStudy, message, showsExamDate, studyOptedIn, examDateText, examDateMissing, isExpanded
        )
    }

    override fun readFloat(): Float {
        // Forces the lazy value on first read.
        return ((tertiary as Lazy<*>).value as Number).toFloat()
    }

    override fun apply(input: Any?): Any? {
        val user = ParseUser.copyWith(
            primary as ParseUser, null, secondary as String, tertiary as String, quaternary as String, null, null, 1991
        )
        val datastore = extra as Datastore
        datastore.userCache.put(user, "User")
        datastore.saveUser(user)
        return Unit
    }

    override fun visitEnd() {
        (secondary as ArgumentCollector).visitEnd()
        // single() throws unless exactly one annotation was collected. The inner visitor is closed
        // before its result is read.
        val value = AnnotationConstant((extra as ArrayList<*>).single() as AnnotationInfo)
        val name = quaternary as SymbolName
        ((tertiary as ArgumentCollector).arguments as HashMap<Any?, Any?>).put(name, value)
    }

    override fun hasPendingItem(): Boolean {
        val infoList = extra as ArrayList<*>
        for (i in 0 until infoList.size) {
            // True as soon as any one paragraph reports a pending item.
            if ((infoList[i] as ParagraphInfo).intrinsics.hasPendingItem()) {
                return true
            }
        }
        return false
    }

    override fun readAltFloat(): Float {
        return ((quaternary as Lazy<*>).value as Number).toFloat()
    }

    fun getBidiState(paragraphIndex: Int): Bidi? {
        val computed = quaternary as BooleanArray
        val bidiCache = tertiary as ArrayList<Bidi?>
        // A separate flag is needed because null is a valid cached result, meaning no reordering
        // is needed.
        if (computed[paragraphIndex]) {
            return bidiCache[paragraphIndex]
        }
        val paragraphEnds = secondary as ArrayList<Int>
        val start = if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1]
        val end = paragraphEnds[paragraphIndex]
        val length = end - start
        // Reusable scratch array held between calls. It may be longer than this paragraph; only
        // the first length chars are read.
        val buffer = extra as CharArray?
        var chars: CharArray? = if (buffer == null || buffer.size < length) CharArray(length) else buffer
        val layout = primary as Layout
        TextUtils.getChars(layout.text, start, end, chars, 0)
        var bidi: Bidi?
        if (Bidi.requiresBidi(chars, 0, length)) {
            // A paragraph direction of -1 (Layout's right-to-left) becomes java.text.Bidi flag 1,
            // right-to-left base direction; otherwise the base is left-to-right.
            val flags = if (layout.getParagraphDirection(layout.getLineForOffset(getParagraphStart(paragraphIndex))) == -1) 1 else 0
            bidi = Bidi(chars, 0, null, 0, length, flags)
            // A single run means the whole paragraph has one direction, so callers treat it like
            // plain text and no Bidi is cached.
            if (bidi.runCount == 1) {
                bidi = null
            }
        } else {
            bidi = null
        }
        bidiCache[paragraphIndex] = bidi
        computed[paragraphIndex] = true
        // A buffer handed to a Bidi must not be reused
        if (bidi != null) {
            // The shared buffer now belongs to the cached Bidi, so it is dropped. A freshly
            // allocated array is discarded instead, and the old buffer stays for the next
            // paragraph.
            val current = extra as CharArray?
            chars = if (chars === current) null else current
        }
        // When no Bidi was kept, the array just used becomes the scratch buffer, so a larger
        // allocation replaces a smaller one.
        extra = chars
        return bidi
    }

    override fun findIndex(targetId: Long): Int {
        val eventTimes = secondary as LongArray
        val index = ArraySearch.ceilIndex(eventTimes, targetId, false)
        // A search result past the last event time is reported as -1.
        if (index < eventTimes.size) {
            return index
        }
        return -1
    }

    override fun visitEnum(name: SymbolName?, enumClassId: SymbolId, enumEntryName: SymbolName) {
        (primary as ArgumentCollector).visitEnum(name, enumClassId, enumEntryName)
    }

    override fun getRoot(): View {
        // Kinds 0–7 are view bindings with a ConstraintLayout or FrameLayout root. Every other
        // kind is assumed to hold a CardRootLayout, so this must only be called on binding kinds.
        return when (kind) {
            0 -> primary as ConstraintLayout
            1 -> primary as FrameLayout
            2 -> primary as ConstraintLayout
            3 -> primary as ConstraintLayout
            4 -> primary as ConstraintLayout
            5 -> primary as ConstraintLayout
            6 -> primary as FrameLayout
            7 -> primary as ConstraintLayout
            else -> primary as CardRootLayout
        }
    }

    override val value: Any
        get() {
            // The producers run only on first access, and the result is cached in extra.
            val cached = extra as ViewModel?
            if (cached == null) {
                val store = (secondary as () -> ViewModelStore).invoke()
                val factory = (tertiary as () -> ViewModelProvider.Factory).invoke()
                val extras = (quaternary as () -> CreationExtras).invoke()
                val provider = ProviderImpl(store, factory, extras)
                // Local and anonymous classes have no qualified name, so they are rejected before
                // a key is built.
                val modelClass = primary as KClass<*>
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // Same key format as ViewModelProvider's default key, so this shares the instance
                // that ViewModelProvider.get would return for the class.
                val viewModel = provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName")
                extra = viewModel
                return viewModel
            }
            return cached
        }

    /**
     * True only after the view model has been created once.
     */
    override fun isInitialized(): Boolean = extra != null

    override fun getLongAt(index: Int): Long {
        return (secondary as LongArray)[index]
    }

    /**
     * With a prefix that is not the primary one and a suffix, the result is [quaternary, label,
     * extra].
     */
    fun labelParts(label: String, hasPrefix: Boolean, primaryPrefix: Boolean, hasSuffix: Boolean): ArrayList<String> {
        val parts = ArrayList<String>()
        if (hasPrefix) {
            if (primaryPrefix) {
                parts.add(tertiary as String)
            } else {
                parts.add(quaternary as String)
            }
        }
        parts.add(label)
        if (hasSuffix) {
            parts.add(extra as String)
        }
        return parts
    }

    override fun visitAnnotation(name: SymbolName?, classId: SymbolId): ArgumentVisitor? {
        return (primary as ArgumentCollector).visitAnnotation(name, classId)
    }

    override fun visitClassLiteral(name: SymbolName?, value: ClassLiteral) {
        (primary as ArgumentCollector).visitClassLiteral(name, value)
    }

    override fun getCues(timeUs: Long): List<Any?> {
        val root = primary as CaptionNode
        val images = ArrayList<android.util.Pair<String, String>>()
        root.collectImages(timeUs, root.regionId, images)
        val regionOutputs = TreeMap<String, CaptionCueBuilder>()
        root.collectText(timeUs, false, root.regionId, regionOutputs)
        val regions = quaternary as HashMap<*, *>
        root.applyStyles(timeUs, tertiary as Map<*, *>, regions, root.regionId, regionOutputs)
        val cues = ArrayList<Any?>()
        // Image cues are added before text cues.
        for (image in images) {
            // Images with no entry in the image map are skipped and produce no cue.
            val encoded = (extra as HashMap<*, *>)[image.second] as String? ?: continue
            val bytes = Base64.decode(encoded, 0)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val region = regions[image.first] as CaptionRegion
            cues.add(
                CaptionCue(
                    null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                    Int.MIN_VALUE, -3.4028235E38f, region.width, region.height, false, -16777216,
                    region.verticalType, 0.0f
                )
            )
        }
        for ((regionId, builder) in regionOutputs) {
            val region = regions[regionId] as CaptionRegion
            val text = builder.text as SpannableStringBuilder
            // Text marked as removed is deleted before whitespace is normalized, so leftover
            // spaces around it are collapsed too.
            for (span in text.getSpans(0, text.length, RemovedTextSpan::class.java)) {
                text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into one
            var i = 0
            while (i < text.length) {
                if (text[i] == ' ') {
                    var j = i + 1
                    while (j < text.length && text[j] == ' ') {
                        j++
                    }
                    val extraSpaces = j - (i + 1)
                    if (extraSpaces > 0) {
                        text.delete(i, i + extraSpaces)
                    }
                }
                i++
            }
            // The steps that follow strip leading spaces, spaces after and before newlines, and
            // trailing spaces and newlines. "  a  \n  b " ends up as "a\nb".
            if (text.isNotEmpty() && text[0] == ' ') {
                text.delete(0, 1)
            }
            i = 0
            while (i < text.length - 1) {
                if (text[i] == '\n' && text[i + 1] == ' ') {
                    text.delete(i + 1, i + 2)
                }
                i++
            }
            if (text.isNotEmpty() && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }
            i = 0
            while (i < text.length - 1) {
                if (text[i] == ' ' && text[i + 1] == '\n') {
                    text.delete(i, i + 1)
                }
                i++
            }
            if (text.isNotEmpty() && text[text.length - 1] == '\n') {
                text.delete(text.length - 1, text.length)
            }
            builder.line = region.line
            builder.lineType = region.lineType
            builder.lineAnchor = region.lineAnchor
            builder.position = region.position
            builder.size = region.width
            builder.textSize = region.textSize
            builder.textSizeType = region.textSizeType
            builder.verticalType = region.verticalType
            cues.add(builder.build())
        }
        return cues
    }

    override fun visit(name: SymbolName?, value: Any?) {
        (primary as ArgumentCollector).visit(name, value)
    }

    fun getContextual(kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
        // Returns null when no provider is registered for the class.
        val provider = (primary as Map<*, *>)[kClass] as ContextualProvider?
        return provider?.create(typeArgumentsSerializers)
    }

    override fun getCount(): Int {
        return (secondary as LongArray).size
    }

    fun getOffsetX(offset: Int, usePrimary: Boolean): Float {
        val layout = primary as Layout
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(offset))
        // Keeps the offset within the line found for it, so the horizontal position is read from
        // that line.
        val clamped = if (offset > lineEnd) lineEnd else offset
        if (usePrimary) {
            return layout.getPrimaryHorizontal(clamped)
        }
        return layout.getSecondaryHorizontal(clamped)
    }

    override fun visitArray(name: SymbolName?): ArrayArgumentVisitor? {
        return (primary as ArgumentCollector).visitArray(name)
    }

    fun getCursorX(offset: Int, usePrimary: Boolean, upstream: Boolean): Float {
        // Only the upstream caret at a line boundary needs the direction-aware handling below. All
        // other cases use the plain horizontal position.
        if (!upstream) {
            return getOffsetX(offset, usePrimary)
        }
        val layout = primary as Layout
        val line = LayoutLines.lineForOffset(layout, offset, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        if (offset != lineStart && offset != lineEnd) {
            return getOffsetX(offset, usePrimary)
        }
        // The first and last offsets of the text have no neighbouring line to disambiguate
        // against.
        if (offset == 0 || offset == layout.text.length) {
            return getOffsetX(offset, usePrimary)
        }
        val paragraphIndex = findParagraphIndex(offset, upstream)
        var isRtl = layout.getParagraphDirection(layout.getLineForOffset(getParagraphStart(paragraphIndex))) == -1
        // Trailing whitespace is left out of the line's Bidi so it does not form its own run at
        // the visual edge.
        val visibleEnd = skipWhitespaceBackward(lineEnd, lineStart)
        val paragraphStart = getParagraphStart(paragraphIndex)
        val bidi = getBidiState(paragraphIndex)
        val lineBidi = bidi?.createLineBidi(lineStart - paragraphStart, visibleEnd - paragraphStart)
        // A line with one direction run falls through to the simple left/right edge choice at the
        // end.
        if (lineBidi != null && lineBidi.runCount != 1) {
            val runCount = lineBidi.runCount
            val runs = Array(runCount) { i ->
                BidiRun(
                    lineBidi.getRunStart(i) + lineStart,
                    lineBidi.getRunLimit(i) + lineStart,
                    lineBidi.getRunLevel(i) % 2 == 1
                )
            }
            val levels = ByteArray(lineBidi.runCount) { i -> lineBidi.getRunLevel(i).toByte() }
            // After reordering, runs are in visual order from left to right, so index 0 is the
            // leftmost run.
            Bidi.reorderVisually(levels, 0, runs, 0, runCount)
            // At a line start the caret attaches to the run that begins there. Its position is
            // taken from the neighbouring visual run or from the line edge.
            if (offset == lineStart) {
                val index = runs.indexOfFirst { it.start == offset }
                val run = runs[index]
                if (usePrimary || isRtl == run.isRtl) {
                    isRtl = !isRtl
                }
                if (index == 0 && isRtl) {
                    return layout.getLineLeft(line)
                }
                if (index == runCount - 1 && !isRtl) {
                    return layout.getLineRight(line)
                }
                if (isRtl) {
                    return layout.getPrimaryHorizontal(runs[index - 1].start)
                }
                return layout.getPrimaryHorizontal(runs[index + 1].start)
            }
            // An offset inside the trimmed whitespace is moved back to the last visible character
            // so it matches a run end.
            val target = if (offset > visibleEnd) skipWhitespaceBackward(offset, lineStart) else offset
            val index = runs.indexOfFirst { it.end == target }
            val run = runs[index]
            if (!usePrimary && isRtl != run.isRtl) {
                isRtl = !isRtl
            }
            if (index == 0 && isRtl) {
                return layout.getLineLeft(line)
            }
            if (index == runCount - 1 && !isRtl) {
                return layout.getLineRight(line)
            }
            if (isRtl) {
                return layout.getPrimaryHorizontal(runs[index - 1].end)
            }
            return layout.getPrimaryHorizontal(runs[index + 1].end)
        }
        // Single-run line. The caret goes to the left or right edge depending on paragraph
        // direction, the direction of the first character, and which of the primary or secondary
        // positions is requested.
        val rtlCharAt = layout.isRtlCharAt(lineStart)
        if (usePrimary || isRtl == rtlCharAt) {
            isRtl = !isRtl
        }
        val atLeft = if (offset == lineStart) isRtl else !isRtl
        if (atLeft) {
            return layout.getLineLeft(line)
        }
        return layout.getLineRight(line)
    }

    fun findParagraphIndex(offset: Int, upstream: Boolean): Int {
        val paragraphEnds = secondary as ArrayList<Int>
        var index = paragraphEnds.binarySearch(offset)
        // End offsets are exclusive, so an exact hit belongs to the next paragraph. With ends [3,
        // 5], offset 2 gives 0, offset 3 gives 1, and offset 5 gives 2.
        index = if (index < 0) -(index + 1) else index + 1
        // An upstream offset sitting exactly on a paragraph end stays in the paragraph it closes.
        // With ends [3, 5], upstream offset 3 gives 0.
        if (upstream && index > 0) {
            val previous = index - 1
            if (offset == paragraphEnds[previous]) {
                return previous
            }
        }
        return index
    }

    fun getParagraphStart(index: Int): Int {
        if (index == 0) {
            return 0
        }
        return (secondary as ArrayList<Int>)[index - 1]
    }

    fun getPolymorphic(baseClass: KClass<*>, value: Any): KSerializer<*>? {
        // Values that are not instances of the base class always get null.
        if (baseClass.isInstance(value)) {
            // Looks up the value's exact runtime class only; registered subclasses of that class
            // do not match.
            val registered = (secondary as Map<*, *>)[baseClass] as Map<*, *>?
            val serializer = registered?.get(value::class) as KSerializer<*>?
            if (serializer != null) {
                return serializer
            }
            val defaultProvider = (tertiary as Map<*, *>)[baseClass] as? (Any) -> Any?
            if (defaultProvider != null) {
                return defaultProvider(value) as KSerializer<*>?
            }
        }
        return null
    }

    fun skipWhitespaceBackward(pos: Int, lineStart: Int): Int {
        var index = pos
        while (index > lineStart) {
            val c = (primary as Layout).text[index - 1]
            // Space, newline, U+1680, U+2000–U+200A, U+205F and U+3000 count as whitespace. U+2007
            // is excluded from the range, so it counts as visible.
            if (c != ' ' && c != '\n' && c != '\u1680' && (c < '\u2000' || c > '\u200a' || c == '\u2007') &&
                c != '\u205f' && c != '\u3000'
            ) {
                return index
            }
            index--
        }
        return index
    }

    fun reloadPreferences() {
        val store = secondary as PreferenceStore
        val namespace = primary as String
        // Only String values are read, under the store's lock. Decoding happens outside the lock.
        val stored = synchronized(store) {
            val sharedPreferences = (store.context as ContainerApplication).getSharedPreferences(namespace, 0)
            val values = LinkedHashMap<String, String>()
            for ((key, value) in sharedPreferences.all) {
                if (value is String) {
                    values[key] = value
                }
            }
            values
        }
        val decoded = ArrayList<Pair<String, Any>>()
        for (entry in stored.entries) {
            var pair: Pair<String, Any>? = null
            // An entry whose decoder throws or returns null is left out rather than failing the
            // reload.
            try {
                // The decoder is the function passed to the kind-9 constructor.
                val value = (tertiary as (String) -> Any?).invoke(entry.value)
                if (value != null) {
                    pair = Pair(entry.key, value)
                }
            } catch (e: Exception) {
                // values that fail to decode are skipped
            }
            if (pair != null) {
                decoded.add(pair)
            }
        }
        // The existing map is updated in place, so anyone holding it sees the new contents.
        // Entries are replaced wholesale, not merged.
        val decodedMap = decoded.toMap()
        (extra as LinkedHashMap<Any?, Any?>).clear()
        (extra as LinkedHashMap<Any?, Any?>).putAll(decodedMap)
        // Runs only after the map holds the decoded values.
        val onReload = quaternary as ReloadCallback?
        onReload?.invoke()
    }
}
