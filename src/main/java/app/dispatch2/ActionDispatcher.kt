package app.dispatch2

import account.details.AccountDetailsPresenter
import app.ui.AccountDeletionPresenter
import app.ui.ReauthReceiver
import android.content.Context
import android.content.pm.ShortcutInfo
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import app.common.NightModeUtil
import app.common.SnackbarUtil
import app.filter.DismissAndApplyFilters
import app.model.DisplayMode
import app.filter.FilterBottomSheetBinder
import app.filter.SubjectKindA
import app.sync.UtmCampaign
import app.sync.UtmContent
import app.ui.binding.RadioGroupBinding
import bindings.RootBinding
import androidx.core.util.Preconditions as Checks
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.cyriro.android.api.UtmParams
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.settings.about.AboutFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import com.cyriro.android.settings.help.HelpFragment
import flinging.DecayAnimator
import androidx.compose.foundation.gestures.snapping.ApproachAnimation as FlingApproach
import androidx.compose.foundation.gestures.snapping.AnimationResult as FlingOutcome
import kotlin.jvm.functions.Function1 as StepCallback
import io.reactivex.rxjava3.functions.Consumer as EventConsumer
import io.reactivex.rxjava3.functions.BiFunction as PairMapper
import io.reactivex.rxjava3.functions.Predicate as ValueFilter
import io.reactivex.rxjava3.functions.Function as ValueMapper
import coil.memory.MemoryCache.Key as CacheKey
import coil.memory.MemoryCache.Value as CacheValue
import coil.memory.StrongMemoryCache as StrongCache
import coil.memory.WeakMemoryCache as WeakCache
import imaging.CacheImage
import app.tasks.ItemRepository
import keyboard.ImeRunnable
import androidx.compose.ui.layout.LayoutCoordinates as Coordinates
import compose.layout.LazyItemKeys
import links.UtmLinks
import androidx.core.content.LocusIdCompat as LocusHolder
import androidx.core.content.LocusIdCompat as LocusIds
import main.ActionConsumer
import main.ActionSetExamHolder
import quiz.results.SetCommunityCardVisible
import motion.AnimationStates
import androidx.compose.animation.core.DecayAnimationSpec as DecaySpec
import people.PersonInfo
import androidx.compose.ui.input.pointer.Node as PointerNode
import settings.RadioButtonIds
import presentation.Presenter
import reminders.ReminderStatus
import responses.UploadResponse
import com.google.android.gms.common.api.ResultCallback
import reviewstate.ExamMetadataChanged
import reviewstate.QuestionsChanged
import reviewstate.ReviewAction
import reviewstate.ReviewState
import reviewstate.ScrollPositionsChanged
import reviewstate.SearchTextChanged
import reviewstate.SubjectsChanged
import reviewstate.TabChanged
import androidx.compose.foundation.gestures.ScrollScope as ScrollingScope
import settingsmenu.ActionHolder
import settingsmenu.ActionNone
import settingsmenu.ActionSetDates
import settingsmenu.ActionSetExam
import settingsmenu.ActionSetTheme
import settingsmenu.ClearTapEvent
import app.home.model.GoToHelp
import settingsmenu.NoAnnotations
import app.home.model.OpenEmailPreferenceCenter
import settingsmenu.ResetAction
import review.ReviewEvent
import app.coroutine.SectionBinding
import review.SetExamData
import review.SetSearchText
import review.SetSelectedSubjects
import review.SetSelectedTab
import review.SetTabScrollPositions
import settingsmenu.SettingsState
import androidx.core.content.pm.ShortcutInfoCompat as ShortcutTarget
import androidx.core.content.pm.ShortcutInfoCompat as ShortcutsApi28
import androidx.core.content.pm.ShortcutInfoCompat as ShortcutsApi30
import androidx.collection.LongSparseArray as PointerChanges
import toggles.Checker
import androidx.compose.ui.unit.TextUnitType as TextUnitTypes
import androidx.compose.ui.unit.TextUnit as TextUnits
import upload.AmpliConfig
import androidx.compose.runtime.collection.MutableVector as ActionList
import zones.Region
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException

class ActionDispatcher : RootBinding, FlingApproach, EventConsumer, ValueMapper, PairMapper, StrongCache, ValueFilter, ResultCallback {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                this.target = ActionList(arrayOfNulls<PointerNode>(16))
            }

            23 -> {
                this.target = null
            }

            else -> {
                this.target = HashSet<Any?>()
            }
        }
    }

    constructor(ctx: Context, info: ShortcutInfo) {
        kind = 7
        val ctxFromInfo = ShortcutTarget()
        target = ctxFromInfo
        ctxFromInfo.context = ctx
        ctxFromInfo.id = info.getId()
        info.getPackage()
        val intentsArr = info.getIntents()
        ctxFromInfo.intents = Arrays.copyOf(intentsArr, intentsArr.size)
        ctxFromInfo.activity = info.getActivity()
        ctxFromInfo.shortLabel = info.getShortLabel()
        ctxFromInfo.longLabel = info.getLongLabel()
        ctxFromInfo.disabledMessage = info.getDisabledMessage()
        
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 28) {
            ShortcutsApi28.disabledReason(info)
        } else {
            info.isEnabled()
        }
        
        ctxFromInfo.categories = info.getCategories()
        
        var extraPersons: Array<PersonInfo?>? = null
        val extras = info.getExtras()
        if (extras != null) {
            if (extras.containsKey("extraPersonCount")) {
                val personCount = extras.getInt("extraPersonCount")
                val persons = arrayOfNulls<PersonInfo>(personCount)
                var i = 0
                while (true) {
                    if (i >= personCount) break
                    val personExtras = extras.getPersistableBundle("extraPerson_" + (i + 1))
                    val person = PersonInfo()
                    person.name = personExtras.getString("name")
                    person.icon = null
                    person.uri = personExtras.getString("uri")
                    person.key = personExtras.getString("key")
                    person.isBot = personExtras.getBoolean("isBot")
                    person.isImportant = personExtras.getBoolean("isImportant")
                    persons[i] = person
                    i++
                }
                extraPersons = persons
            }
        }
        ctxFromInfo.persons = extraPersons
        
        info.getUserHandle()
        info.getLastChangedTimestamp()
        val sdkInt30 = Build.VERSION.SDK_INT
        if (sdkInt30 >= 30) {
            ShortcutsApi30.isCached(info)
        }
        
        info.isDynamic()
        info.isPinned()
        info.isDeclaredInManifest()
        info.isImmutable()
        info.isEnabled()
        info.hasKeyFieldsOnly()
        
        var locusHolder: LocusHolder? = null
        val sdkInt29 = Build.VERSION.SDK_INT
        if (sdkInt29 >= 29) {
            if (info.locusId != null) {
                val locusId = info.locusId
                Checks.checkNotNull(locusId, "locusId cannot be null")
                val locusStr = LocusIds.getId(locusId)
                if (TextUtils.isEmpty(locusStr)) {
                    throw IllegalArgumentException("id cannot be empty")
                }
                locusHolder = LocusHolder(locusStr)
            }
        } else {
            // Before API 29 the locus id is carried in the extras
            val extrasForLocus = info.getExtras()
            if (extrasForLocus != null) {
                val extraLocusId = extrasForLocus.getString("extraLocusId")
                if (extraLocusId != null) {
                    locusHolder = LocusHolder(extraLocusId)
                }
            }
        }
        ctxFromInfo.locus = locusHolder
        
        ctxFromInfo.rank = info.getRank()
        ctxFromInfo.extras = info.getExtras()
    }

    override fun apply(subjectId: Any?): Any? {
        when (this.kind) {
            9 -> {
                val holder = this.target as ActionSetExamHolder
                val sp = holder.preferences.prefs.edit()
                sp.putBoolean("CommunityCardIsVisible", false)
                sp.apply()
                return SetCommunityCardVisible()
            }

            else -> {
                val id = subjectId as Int
                val holder = this.target as ActionHolder
                val user = (holder.currentState() as SettingsState).user
                if (user != null) {
                    when (id) {
                        2131362935 -> {
                            return NoAnnotations
                        }

                        2131362936 -> {
                            return SectionBinding
                        }

                        2131362937 -> {
                            return ReviewEvent
                        }

                        2131362938 -> {
                            return SetSearchText
                        }

                        2131362943 -> {
                            return SetSelectedSubjects
                        }

                        2131362944 -> {
                            return SetSelectedTab
                        }

                        2131362945 -> {
                            val uriBuilder = Uri.parse("https://www.exam-app.example/email-preference-center/?id=" + user.id)
                            val utm = UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.EPC_SETTINGS)
                            val finalUri = UtmLinks.withUtm(uriBuilder, utm)
                            return OpenEmailPreferenceCenter(finalUri.toString())
                        }

                        2131362946 -> {
                            return GoToHelp
                        }

                        2131362947 -> {
                            return SetExamData
                        }

                        2131362948 -> {
                            return SetTabScrollPositions
                        }

                        2131362949 -> {
                            return ClearTapEvent
                        }

                        else -> {
                            if (id == 2131362950) {
                                return ResetAction
                            }
                            if (id == 2131362951) {
                                return ActionSetExam
                            }
                            if (id == 2131362954) {
                                return ActionSetTheme
                            }
                            if (id != 2131362955) {
                                return ActionNone
                            }
                            return ActionSetDates
                        }
                    }
                }
                return ActionNone
            }
        }
    }

    override fun apply(action: Any?, current: Any?): Any? {
        val event = action as ReviewAction
        val state = current as ReviewState
        val metadata = state.examMetadata
        val newState = ReviewState(
            metadata,
            state.questionsAndAnswers,
            state.searchText,
            state.selectedSubjects,
            state.selectedTab,
            state.tabScrollPositions
        )
        if (event is ExamMetadataChanged) {
            val newMetadata = event.examMetadata
            // A different exam resets the subject filter and the search text
            if (metadata != newMetadata) {
                newState.examMetadata = newMetadata
                newState.selectedSubjects = emptySet()
                newState.searchText = ""
            }
            return newState
        }
        if (event is QuestionsChanged) {
            newState.questionsAndAnswers = event.questionsAndAnswers
            return newState
        }
        if (event is SearchTextChanged) {
            newState.searchText = event.searchText
            return newState
        }
        if (event is SubjectsChanged) {
            newState.selectedSubjects = event.selectedSubjects
            return newState
        }
        if (event is TabChanged) {
            newState.selectedTab = event.selectedTab
            return newState
        }
        if (event !is ScrollPositionsChanged) {
            throw NoWhenBranchMatchedException()
        }
        newState.tabScrollPositions = event.tabScrollPositions
        return newState
    }

    fun requireValidShortcut(): ShortcutTarget {
        val shortcut = this.target as ShortcutTarget
        if (TextUtils.isEmpty(shortcut.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        if (shortcut.intents == null || shortcut.intents!!.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        return shortcut
    }

    override fun accept(event: Any?) {
        when (this.kind) {
            5 -> {
                (this.target as AccountDeletionPresenter).callback.trigger()
            }

            6 -> {
                (this.target as ReauthReceiver).callback.trigger()
            }

            8 -> {
                val navController = ((this.target as ActionConsumer).host as LaunchActivity).navController
                navController.navigateUp()
            }

            else -> when (this.kind) {
                15 -> {
                    val subjectKind = event as app.filter.ReminderStatus
                    val binder = this.target as FilterBottomSheetBinder
                    if (subjectKind is DismissAndApplyFilters) {
                        val fragment = binder.view as FilterBottomSheetFragment
                        val subjects = subjectKind.selectedSubjects
                        fragment.dismissCallback?.invoke(subjects)
                        fragment.dismiss()
                    } else if (subjectKind == SubjectKindA.INSTANCE_A) {
                        binder.snackbarUtil.showMessage(2132017437)
                        (binder.view as FilterBottomSheetFragment).dismiss()
                    } else if (subjectKind != SubjectKindA.INSTANCE_B) {
                        throw NoWhenBranchMatchedException()
                    }
                }

                19 -> {
                    val id = event as Int
                    val fragment = this.target as AboutFragment
                    when (id) {
                        2131361807 -> {
                            val uri = Uri.parse("https://www.exam-app.example/accessibility-statement/")
                            val uri2 = UtmLinks.withUtm(uri, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.A11Y_STATEMENT))
                            B1_2.K(fragment.browserUtil.context, uri2.toString())
                        }

                        2131361808 -> {
                            val uri3 = Uri.parse("https://www.exam-app.example/privacy-policy/")
                            val uri4 = UtmLinks.withUtm(uri3, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.PRIVACY_POLICY_SETTINGS))
                            B1_2.K(fragment.browserUtil.context, uri4.toString())
                        }
                        2131361809 -> {
                            val uri5 = Uri.parse("https://www.exam-app.example/terms-of-service/")
                            val uri6 = UtmLinks.withUtm(uri5, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.TERMS_SETTINGS))
                            B1_2.K(fragment.browserUtil.context, uri6.toString())
                        }
                        2131361810 -> {
                            val uri7 = Uri.parse("https://www.exam-app.example/android-third-party-licenses/")
                            val uri8 = UtmLinks.withUtm(uri7, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.THIRD_PARTY_LICENSES))
                            B1_2.K(fragment.browserUtil.context, uri8.toString())
                        }
                        else -> {}
                    }
                }

                20 -> {
                    (this.target as Presenter).invoke()
                }

                22 -> {
                    val navController = ((this.target as AccountDetailsPresenter).host as LaunchActivity).navController
                    navController.navigateUp()
                }

                24 -> {
                    val ids = event as RadioButtonIds
                    val fragment = this.target as AppPreferencesFragment
                    val binding = fragment.viewBinding!! as RadioGroupBinding
                    binding.groupC.check(ids.groupCId)
                    binding.groupD.check(ids.groupDId)
                    binding.groupB.check(ids.groupBId)
                    binding.groupA.check(ids.groupAId)
                }
                25 -> {
                    val status = event as ReminderStatus
                    NightModeUtil.applyStatus(status)
                }
                else -> {
                    val id = event as Int
                    val fragment = this.target as HelpFragment
                    when (id) {
                        2131362395 -> {
                            B1_2.K(fragment.requireBrowserUtil().context, "https://help.exam-app.example/en/")
                        }
                        2131362396 -> {
                            B1_2.K(fragment.requireBrowserUtil().context, "https://help.exam-app.example/en/articles/3697799-how-does-the-subscription-work")
                        }
                        2131362397 -> {
                            fragment.analytics.contactSupport()
                        }
                        2131362398 -> {
                            B1_2.K(fragment.requireBrowserUtil().context, "https://help.exam-app.example/en/articles/3697209-what-is-the-pass-guarantee")
                        }
                        2131362399 -> {
                            B1_2.K(fragment.requireBrowserUtil().context, "https://help.exam-app.example/en/articles/3698183-what-is-your-refund-policy")
                        }
                        2131362400 -> {
                            B1_2.K(fragment.requireBrowserUtil().context, "https://help.exam-app.example/en/articles/3697238-will-i-see-these-questions-on-the-real-exam")
                        }
                    }
                }
            }
        }
    }

    fun dispatchEvent(dispatchEvent: PointerChanges, coordinates: Coordinates, pointerEvent: A1_2, isForwarded: Boolean): Boolean {
        val actionList = this.target as ActionList
        val count = actionList.size
        if (count > 0) {
            var dispatched = false
            var i = 0
            do {
                val listener = actionList.content[i] as PointerNode
                val result = listener.dispatchMainPass(dispatchEvent, coordinates, pointerEvent, isForwarded)
                if (result || dispatched) {
                    dispatched = true
                } else {
                    dispatched = false
                }
                i++
            } while (i < count)
            return dispatched
        }
        return false
    }

    override suspend fun approach(scope: ScrollingScope, offset: Float, velocity: Float, onStep: StepCallback): FlingOutcome {
        return DecayAnimator.animate(scope, offset, AnimationStates.create(0.0f, velocity, 28), this.target as DecaySpec, onStep)
    }

    override fun clear() {}

    fun removeDetached(option: A1_2) {
        val actionList = this.target as ActionList
        var i = actionList.size - 1
        while (i >= 0) {
            val listener = actionList.content[i] as PointerNode
            if (listener.pointerIds.size == 0) {
                actionList.removeAt(i)
            }
            i--
        }
    }

    fun writeByte2(x: Byte) {
        (this.target as Parcel).writeByte(x)
    }

    fun writeFloat2(x: Float) {
        (this.target as Parcel).writeFloat(x)
    }

    override fun onResult(value: Any?) {
        val result = value as ActivityResult
        val activity = this.target as ProxyBillingActivityV2
        val intent = result.data
        val responseCode = p0_2.c("ProxyBillingActivityV2", intent).a
        val receiver = activity.E
        receiver?.send(responseCode, intent?.extras)
        val resultCode = result.resultCode
        if (resultCode != -1 || responseCode != 0) {
            p0_2.f(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    override fun getRoot(): View {
        return this.target as TextView
    }

    override fun getSize(): Long {
        return 0L
    }

    fun writeTextUnit(packed: Long) {
        // The unit type is written as a byte code, the value follows only for a non-zero type
        val type = TextUnits.typeOf(packed)
        var code = 0
        if (!TextUnitTypes.isSame(type, 0L)) {
            if (TextUnitTypes.isSame(type, 4294967296L)) {
                code = 1
            } else if (TextUnitTypes.isSame(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte2(code.toByte())
        if (!TextUnitTypes.isSame(TextUnits.typeOf(packed), 0L)) {
            writeFloat2(TextUnits.valueOf(packed))
        }
    }

    fun hideKeyboard() {
        val v = this.target as View?
        if (v != null) {
            val imm = (v.getContext().getSystemService("input_method") as InputMethodManager)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
        }
    }

    fun hasItemAt(index: Int): Boolean {
        if (index >= 0) {
            val repository = this.target as ItemRepository
            if (index < repository.count) {
                val entry = repository.entryAt(index)
                val storedStack = entry.payload as LazyItemKeys
            }
        }
        return false
    }

    fun hideAndReset(view: View) {
        if (view.getParent() != null) {
            view.setVisibility(8)
        }
        (this.target as Checker).update(0)
    }

    fun detachStale() {
        var i = 0
        while (true) {
            val actionList = this.target as ActionList
            if (i < actionList.size) {
                val listener = actionList.content[i] as PointerNode
                if (!listener.modifierNode.isAttached) {
                    listener.cancel()
                    actionList.removeAt(i)
                } else {
                    i++
                    listener.detachStale()
                }
            } else {
                return
            }
        }
    }

    fun focusView() {
        val view = this.target as View?
        if (view != null) {
            var focusTarget: View? = if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else {
                view.getRootView().findFocus()
            }
            if (focusTarget == null) {
                focusTarget = view.getRootView().findViewById<View>(android.R.id.content)
            }
            if (focusTarget != null && focusTarget.hasWindowFocus()) {
                focusTarget.post(ImeRunnable(0, focusTarget))
            }
        }
    }

    override fun get(key: CacheKey): CacheValue? {
        return null
    }

    @Throws(IOException::class, JSONException::class)
    fun postEvents(eventsJson: String, sdkVersion: String?): UploadResponse {
        val config = this.target as AmpliConfig
        var urlStr = config.serverUrl
        if (urlStr == null) {
            urlStr = if (config.serverZone == Region.EU) {
                "https://api.eu.amplitude.com/2/httpapi"
            } else {
                "https://api2.amplitude.com/2/httpapi"
            }
        }

        val url = try {
            URL(urlStr)
        } catch (e: MalformedURLException) {
            throw IOException("Attempted to use malformed url: $urlStr", e)
        }

        val connection = url.openConnection() as HttpURLConnection
        connection.setRequestMethod("POST")
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Accept", "application/json")
        connection.setDoOutput(true)
        connection.setDoInput(true)
        connection.setConnectTimeout(15000)
        connection.setReadTimeout(20000)

        val timestamp = System.currentTimeMillis()
        val apiKey = config.apiKey
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))

        val payload = StringBuilder()
            .append("{\"api_key\":\"").append(apiKey)
            .append("\",\"client_upload_time\":\"").append(dateFormat.format(Date(timestamp)))
            .append("\",\"events\":").append(eventsJson)
            .toString()

        val payloadWithSdk = (if (sdkVersion != null) {
            payload + ",\"request_metadata\":{\"sdk\":" + sdkVersion + "}"
        } else {
            payload
        }) + "}"

        val bytes = payloadWithSdk.toByteArray(Charsets.UTF_8)
        val outputStream = connection.getOutputStream()
        outputStream.write(bytes, 0, bytes.size)
        val os = outputStream
        os.close()

        val status = connection.getResponseCode()
        var inputStream: InputStream? = null
        try {
            // Error responses are read from the error stream
            val stream: InputStream = try {
                connection.getInputStream()
            } catch (e: IOException) {
                connection.getErrorStream()
            }
            inputStream = stream
            val response = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
            return B1_2.i(status, response)
        } catch (e: IOException) {
            return B1_2.i(408, null)
        } finally {
            inputStream?.close()
            connection.disconnect()
        }
    }

    override fun trimToSize(size: Long) {}

    override fun remove(key: CacheKey): Boolean {
        return false
    }

    override fun set(key: CacheKey, image: CacheImage, extras: Map<*, *>, size: Long) {
        (this.target as WeakCache).set(key, image, extras, size)
    }

    override fun test(value: Any?): Boolean {
        return (this.target as AccountDetailsFragment).canHandleEvents
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ActionDispatcher? = null
    }
}
