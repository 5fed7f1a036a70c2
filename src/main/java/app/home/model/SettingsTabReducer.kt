/*
 * Builds the settings tab's screen model from the account manager's streams. In init an empty
 * State is set first, then three subscriptions each copy currentState() with fresh data and hand
 * the copy to updateIfChanged. These are the user, bundle and selected-exam stream, the saved
 * answers and the exam's question map. loadItem turns a State into a SettingsTabViewState: header
 * texts, exam card, a study-plan card chosen from the subscriptions, the fixed rows plus two
 * account rows, and a build footer. All stream subscriptions live in one CompositeDisposable that
 * onCleared disposes.
 */
package app.home.model

import android.view.View
import app.common.NightModeUtil
import app.deeplink.DeepLinkSource
import app.examversion.ExamVersionUpdateSource
import app.model.PurchaseSource as SubscriptionSource
import app.model.SubscriptionPeriod
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import app.base.BaseViewModel
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Subscription
import support.ResourceProvider
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * datastore is the only source of account data read here, while environment supplies the resources
 * and date formatters used to format it.
 */
class SettingsTabReducer(
    private val environment: SettingsTabEnvironment,
    val datastore: AccountManager,
    private val selectedExamData: ExamDataStore,
    private val deviceThemeUtil: NightModeUtil,
    private val appPreferences: PreferenceStore,
    private val examVersionUpdateSource: ExamVersionUpdateSource,
    private val deepLinkSource: DeepLinkSource
) : BaseViewModel<State, Unit, SettingsTabViewState>() {

    /**
     * Raw integer action ids for rows that do not use an R.id value; other rows in rowConfig use
     * R.id entries directly.
     */
    private object Ids {
        const val SWITCH_EXAM = 2131362944
        const val CHANGE_TEST_DATE = 2131362950
        const val UPDATE_EDIT_MARKINGS = 2131362946
        const val SHOW_ON_UI = 2131362945
        const val CONTENT_PREFERENCES = 2131362943
        const val MANAGE_SUBSCRIPTIONS = 2131362947
        const val REDEEM_CODE = 2131362948
    }

    /**
     * Fixed rows in display order; the fourth argument is true only for the exam row, and loadItem
     * appends the two account rows after these.
     */
    private val rowConfig = listOf(
        IconRow(R.drawable.ic_add_box_24dp, R.string.manage_exam, Ids.SWITCH_EXAM, true),
        IconRow(R.drawable.ic_calendar_24dp, R.string.change_test_date, Ids.CHANGE_TEST_DATE, false),
        IconRow(R.drawable.ic_create_24dp, R.string.account_help_centre, Ids.UPDATE_EDIT_MARKINGS, false),
        IconRow(R.drawable.ic_visibility_24dp, R.string.settings_email_preferences, Ids.SHOW_ON_UI, false),
        IconRow(R.drawable.ic_menu_24dp, R.string.content_preferences_title, Ids.CONTENT_PREFERENCES, false),
        IconRow(R.drawable.ic_create_24dp, R.string.settings_account_details, R.id.accountDetailsFragment, false),
        IconRow(R.drawable.ic_calendar_24dp, R.string.settings_reminders, R.id.ralsaRoFragment, false),
        IconRow(R.drawable.ic_link_black_24dp, R.string.settings_about, R.id.aboutFragment, false)
    )

    /**
     * Referral row; createAccountRow shows it only to users with no referral info and no premium
     * access, and otherwise puts a spacer in its slot.
     */
    private val accountRowOpt = IconRow(R.drawable.ic_referral_24dp, R.string.referral_offer_referral_link_menu_item, Ids.REDEEM_CODE, true)

    /** The subscriptions to the account's streams, which outlive this view model; disposed when it is cleared. */
    private val disposables = CompositeDisposable()

    /**
     * The seed State holds only nulls, empty collections and false flags, so loadItem can render a
     * header and cards before any stream emits.
     */
    init {
        // This must run before the subscriptions below, because every handler builds its update by
        // copying currentState().
        setState(State(null, null, null, null, listOf(), false, listOf(), setOf(), false, null))
        // The state follows the user, the bundle, the selected exam and the keys the user is enrolled in.
        Observable.combineLatest(datastore.currentUserStream, datastore.bundleRelay, datastore.examMetadataPair) { user, bundle, (exam, _) ->
            currentState().copy(user = user, bundle = bundle, examMetadata = exam, userExamMetadata = datastore.userExamMetadata,
                subscriptions = datastore.subscriptions, hasPremiumAccess = datastore.isAvailable())
        }.subscribe { updateIfChanged(it) }.let(disposables::add)
        // The exam card's score: the serials the user answered (once each) and those available to them.
        datastore.savedQuestionsStream.subscribe { quizzes ->
            updateIfChanged(currentState().copy(answeredQuestionSerials = quizzes.flatMap { it.answers }.map { it.questionSerial }.distinct()))
        }.let(disposables::add)
        // Only the map's keys are kept; the exam card counts answered serials that are in this
        // set, so answers to serials no longer in the map are not counted.
        datastore.examQuestionMapStream.subscribe { updateIfChanged(currentState().copy(availableQuestionSerials = it.keys)) }.let(disposables::add)
    }

    /**
     * Ends all three stream subscriptions so that late emissions no longer update this view model.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    override fun handleItem(data: State) {
    }

    /**
     * Reads State and resources only and sets no state, so it gives the same view state for the
     * same State.
     */
    override fun loadItem(data: State): SettingsTabViewState {
        // The elvis operator skips only null, so an empty display name is still chosen over the
        // email and leaves an empty title.
        val titleText = data.user?.displayName ?: data.user?.email ?: ""
        // A null or empty display name gives one line, because the title is then the email or
        // empty; a non-empty display name allows two lines.
        val maxLines = if (data.user?.displayName.isNullOrEmpty()) 1 else 2
        val subtitleText = data.user?.email ?: ""
        // The email subtitle is shown only under a display name, so the email never appears twice.
        // For example, with no display name the title is the email and the subtitle is GONE.
        val subtitleVisibility = if (data.user?.displayName.isNullOrEmpty()) View.GONE else View.VISIBLE

        val examCardRow = createExamCard(data)
        // Null when the bundle or exam metadata is missing or the exam is free; loadItem passes
        // the null through unchanged.
        val studyPlanCardRow = createStudyPlanCard(data)

        // Always two rows: the referral row or a spacer, then manage subscriptions.
        val accountRow = createAccountRow(data)

        // Footer shows the app name with the version name and the version code
        val res = environment.resources
        val appName = res.getString(2132017217)
        val sectionHeaderRow = SectionHeaderRow(res.getString(R.string.markone_build_info, "$appName 3.22.2", 372))

        // With eight fixed rows and two account rows, itemRows always holds ten entries.
        return SettingsTabViewState(
            titleText = titleText,
            titleMaxLines = maxLines,
            subtitleText = subtitleText,
            subtitleVisibility = subtitleVisibility,
            examCardRow = examCardRow,
            studyPlanCardRow = studyPlanCardRow,
            itemRows = rowConfig + accountRow,
            footerRow = sectionHeaderRow
        )
    }

    /**
     * The exam card shows the selected exam, the score on its questions and the scheduled exam date.
     */
    private fun createExamCard(data: State): SettingItemRow {
        // Uses the exam card formatter's resources, not environment.resources, which the footer
        // uses.
        val res = environment.examCardFormatter.resources

        // A null isFree, or no selected exam, counts as not free.
        val isFree = data.examMetadata?.isFree == true
        // Switching exams is enabled only for a non-free exam with premium access.
        val isSwitchExamEnabled = !isFree && data.hasPremiumAccess

        val appName = data.examMetadata?.name ?: ""
        // The bundle exam is matched by composite key; the name is empty when there is no bundle,
        // no selected exam or no match.
        val examName = data.bundle?.exams?.find { data.examMetadata?.compositeKey == it.compositeKey }?.descriptiveName ?: ""

        // Only answered serials still in the available set count. For example, answered [1, 2, 5]
        // with available {1, 2, 3, 4} gives 2 of 4.
        val answeredCount = data.answeredQuestionSerials.count { data.availableQuestionSerials.contains(it) }
        val totalCount = data.availableQuestionSerials.count()

        // Premium users get the full score strings and others the preview ones; both take the same
        // two counts, and each pairs a display text with a spoken text.
        val accessibleScoreText = if (data.hasPremiumAccess) {
            AccessibleText(
                    res.getString(R.string.overall_score_result, answeredCount, totalCount),
                    res.getString(R.string.accessible_overall_score_result, answeredCount, totalCount))
        } else {
            AccessibleText(
                    res.getString(R.string.preview_overall_score_result, answeredCount, totalCount),
                    res.getString(R.string.accessible_preview_overall_score_result, answeredCount, totalCount))
        }

        // Null without a scheduled date. The text below then gets an empty date, and
        // examTextVisibility hides it.
        val examDate = data.userExamMetadata?.scheduledExamDate?.iso?.let { environment.examCardFormatter.dateFormatter.format(it) }

        val scheduledExamText = res.getString(R.string.scheduled_exam, examDate ?: "")

        return SettingItemRow(
                shouldEnable = isSwitchExamEnabled,
                iconText = appName,
                name = examName,
                accessibleScoreText = accessibleScoreText,
                scheduledExamText = scheduledExamText,
                examTextVisibility = data.userExamMetadata?.scheduledExamDate != null,
                isNewVersionAvailable = data.showNewExamVersionPrompt)
    }

    /**
     * Returns null when the bundle or exam metadata is missing or the exam is free. Otherwise the
     * first matching branch picks the card: bundle code, then support, teach, exam-only, and
     * otherwise a detail row built from all relevant subscriptions.
     */
    private fun createStudyPlanCard(data: State): HomeCard? {
        val provider = environment.resourceProvider
        val bundle = data.bundle ?: return null
        val metadata = data.examMetadata ?: return null
        val compositeKey = metadata.compositeKey
        // Every subscription check on this card matches on this exam guid, not on the whole
        // composite key.
        val examGuid = compositeKey.examGuid
        val subscriptions = data.subscriptions

        // The subscription the card is about: an active one with a bundle code or for this exam.
        val resolvedSubscription: Subscription? =
            subscriptions.firstOrNull { it.isActive() && (it.hasBundleCode() || it.matchesExam(examGuid)) }

        // This check runs after the subscription lookup, so a free exam gets no card whatever
        // subscriptions exist.
        if (metadata.isFree == true) return null

        val res = provider.resources
        // This year date formatter formats every expiry date shown on the card.
        val formatter = provider.yearDateFormatter

        return when {
            // The when stops at the first true branch, so a bundle-code subscription gets the
            // premium card even if its support or teach checks would also hold.
            resolvedSubscription?.hasBundleCode() == true -> {
                val priceText = resolvedSubscription.priceText
                // With a price text, the price and a period unit are joined by a slash; for
                // example, a monthly subscription gives the price, then "/", then the month unit
                // string. Without a price text, a fallback string for the period is used instead.
                val price = priceText?.let { "$it/${res.getString(when (resolvedSubscription.period) {
                    SubscriptionPeriod.MONTHLY -> R.string.basic_running_cost_unit_month
                    SubscriptionPeriod.QUARTERLY -> R.string.basic_running_cost_unit_quarter
                    SubscriptionPeriod.YEARLY -> R.string.basic_running_cost_unit_year
                })}" } ?: res.getString(when (resolvedSubscription.period) {
                    SubscriptionPeriod.MONTHLY -> R.string.basic_running_cost_fallback_month_unit
                    SubscriptionPeriod.QUARTERLY -> R.string.basic_running_cost_fallback_quarter_unit
                    SubscriptionPeriod.YEARLY -> R.string.basic_running_cost_fallback_year_unit
                })

                // The expiry instant feeds both the renewal and the expiration wording below.
                val expiry = resolvedSubscription.expiresAt.iso
                // An auto-renewing subscription shows its renewal date in dark gray; otherwise it
                // shows its expiration date in the error colour.
                val billingText = if (resolvedSubscription.willAutoRenew) {
                    res.getString(R.string.premium_prep_billing_renewal, formatter.format(expiry))
                } else {
                    res.getString(R.string.premium_prep_billing_expiration, formatter.format(expiry))
                }.let { it to if (resolvedSubscription.willAutoRenew) R.color.darkgray else R.color.error }

                // Source label, button view id and whether the manage button is enabled
                val primarySource = when (resolvedSubscription.resolvedSource) {
                    // Apple subscriptions get the manage button disabled. Google and any other
                    // source keep it enabled, and Google alone uses its own action id.
                    SubscriptionSource.APPLE -> Triple(R.string.premium_prep_manage_source_ios, 2131362938, false)
                    SubscriptionSource.GOOGLE -> Triple(R.string.premium_prep_manage_source_android, 2131362936, true)
                    else -> Triple(R.string.premium_prep_manage_source_unknown, 2131362938, true)
                }
                // The card is built from the two pairs above: billing text and colour, then source
                // label, action id and enabled flag.
                PremiumPrepCard(
                    renewalDateTextColorRes = billingText.second,
                    sourceTextRes = primarySource.first,
                    editSubscriptionActionId = primarySource.second,
                    priceText = price,
                    renewalDateText = billingText.first,
                    editSubscriptionIsEnabled = primarySource.third)
            }

            // For support subscriptions the card shows the expiry and the item count of this exam
            // in the bundle.
            resolvedSubscription?.isSupportFor(examGuid) == true -> {
                val expiry = resolvedSubscription.expiresAt.iso
                val billingText = res.getString(R.string.premium_prep_billing_expiration, formatter.format(expiry))
                // The expiry is hidden when it is five or more whole years away. For example, six
                // years ahead gives 6 and hides it, while a past expiry gives a negative count and
                // shows it.
                val showExpiration = !(ChronoUnit.YEARS.between(LocalDateTime.now(), expiry) >= 5)
                // When the bundle lacks this exam, the item count falls back to 0.
                val bundleExam = bundle.exams.find { it.compositeKey == compositeKey }
                SupportCard(billingText, showExpiration,
                    res.getString(R.string.active_bundle_card_sub_subtitle, bundleExam?.activeItemCount ?: 0, metadata.name))
            }

            // The teach and exam-only branches differ only in their title and teacher-subtitle
            // strings.
            resolvedSubscription?.isTeachFor(examGuid) == true -> {
                val bundleExam = bundle.exams.find { it.compositeKey == compositeKey }
                InfoRow(
                    R.string.teach_exam_card_sub_title,
                    res.getString(R.string.teach_exam_card_teacher_subtitle, metadata.name),
                    res.getString(R.string.active_bundle_card_sub_subtitle, bundleExam?.activeItemCount ?: 0, metadata.name))
            }

            // This branch is reached only when the resolved subscription has no bundle code and is
            // neither support nor teach for this exam.
            resolvedSubscription?.isExamOnly(examGuid) == true -> {
                val bundleExam = bundle.exams.find { it.compositeKey == compositeKey }
                InfoRow(
                    R.string.teach_exam_card_sub_title_exam,
                    res.getString(R.string.teach_exam_card_teacher_subtitle_exam, metadata.name),
                    res.getString(R.string.active_bundle_card_sub_subtitle, bundleExam?.activeItemCount ?: 0, metadata.name))
            }

            else -> run {
                // Reached with no active matching subscription, or one that fits no branch above;
                // from here on, inactive subscriptions count too.
                val relevantSubscriptions = subscriptions
                        .filter { it.hasBundleCode() || it.matchesExam(examGuid) }
                // Picks the latest expiry among the relevant subscriptions. For example, two
                // expired ones ending in March and June give the June one.
                val activeSubscription = relevantSubscriptions.maxByOrNull { it.expiresAt.iso }

                // Without a relevant subscription the Android source label is used
                var sourceType = R.string.premium_prep_manage_source_android
                // sourceType is set as a side effect inside also. With no relevant subscription,
                // the text is empty and the Android label stays.
                val subscriptionText = activeSubscription?.let { subscription ->
                    res.getString(R.string.active_bundle_card_expiration, formatter.format(subscription.expiresAt.iso)).also {
                        sourceType = when (subscription.resolvedSource) {
                            SubscriptionSource.GOOGLE -> R.string.premium_prep_manage_source_android
                            SubscriptionSource.APPLE -> R.string.premium_prep_manage_source_ios
                            SubscriptionSource.GRANDFATHER -> R.string.premium_prep_manage_source_legacy_system
                            else -> R.string.premium_prep_manage_source_unknown
                        }
                    }
                } ?: ""

                val bundleExam = bundle.exams.find { it.compositeKey == compositeKey }
                val extraQuestionCount = bundleExam?.specialQuestionCount ?: 0
                // The question count string takes the bundle exam's special question count and its
                // active item count, both 0 when the exam is missing from the bundle.
                val questionCount = res.getString(R.string.active_bundle_card_question_count, extraQuestionCount, bundleExam?.activeItemCount ?: 0)

                // These are the bundle's other exams, compared by guid ignoring case and kept once
                // per guid.
                val otherExams = bundle.exams.filterNot { it.compositeKey.examGuid.equals(examGuid, ignoreCase = true) }.distinctBy { it.compositeKey.examGuid }
                // Each of the three groups keeps an exam only if some active subscription gives it
                // that kind of access: support, teach or exam-only.
                val coachExams = otherExams.filter { me -> subscriptions.any { it.isSupportFor(me.compositeKey.examGuid) && it.isActive() } }
                val preppedExams = otherExams.filter { me -> subscriptions.any { it.isTeachFor(me.compositeKey.examGuid) && it.isActive() } }
                val examListedExams = otherExams.filter { me -> subscriptions.any { it.isExamOnly(me.compositeKey.examGuid) && it.isActive() } }

                // An exam in several groups appears once, in the order coach, then prepped, then
                // exam-listed.
                val displayedExams = (coachExams + preppedExams + examListedExams).distinctBy { it.compositeKey.examGuid }

                // Two or more exams end the sentence with a plain period. A single exam gets a
                // space and its group's badge string; for example, one coach exam gives its name
                // plus the coach badge. No exams gives an empty text.
                val bundleExamText = when {
                    displayedExams.size > 1 -> createSeparateItemsSentence(provider, displayedExams, ".")
                    coachExams.isNotEmpty() -> createSeparateItemsSentence(provider, coachExams, " ${res.getString(R.string.coach_badge_exam_card)}")
                    preppedExams.isNotEmpty() -> createSeparateItemsSentence(provider, preppedExams, " ${res.getString(R.string.preptron)}")
                    examListedExams.isNotEmpty() -> createSeparateItemsSentence(provider, examListedExams, " ${res.getString(R.string.exam_card_bundle_badge)}")
                    else -> ""
                }

                // The third flag is true when any relevant subscription exists; the last is true
                // only when there is bundle exam text to show.
                ToggleDetailRow(
                        subscriptionText,
                        sourceType,
                        activeSubscription != null,
                        questionCount,
                        bundleExamText,
                        bundleExamText.isNotEmpty()
                )
            }
        }
    }

    /**
     * Always returns exactly two rows, so itemRows keeps a fixed length.
     */
    private fun createAccountRow(data: State): List<SettingsRow> = listOf(
            when {
                // Premium access alone, or any referral info, is enough to replace the referral
                // row with the shared spacer.
                data.referralInfo == null && !data.hasPremiumAccess -> accountRowOpt
                else -> SpacerRow.instance
            },
            IconRow(R.drawable.ic_card_membership_24dp, R.string.manage_subscriptions, Ids.MANAGE_SUBSCRIPTIONS, false)
    )

    /** Lists the exams' names as one sentence ("A, B and C"), followed by [ending]. */
    private fun createSeparateItemsSentence(provider: ResourceProvider, exams: List<ExamMetadata>, ending: String): String {
        val names = exams.map { it.descriptiveName }
        // The joining word comes from provider.separator. A single name stands alone, and an empty
        // list yields only the ending.
        val sentence = if (names.size < 2) names.joinToString("") else
            names.dropLast(1).joinToString(", ") + " " + provider.separator + " " + names.last()
        return sentence + ending
    }
}
