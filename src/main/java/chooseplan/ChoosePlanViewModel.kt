/*
 * Drives the plan-selection and purchase screen from one ChoosePlanState, which init builds from
 * the saved params and the account and exam stores. reduce returns a new state for each loaded
 * value, tap or billing-flow step. handleItem reads that state and picks at most one screen event,
 * such as a navigation or alert. loadItem reads the same state and builds the view state: feature
 * rows, priced plan items, and button flags. trackUpgradeViewed reads the current state and sends
 * an "Upgrade Viewed" event to the tracking client.
 */
package chooseplan

import analytics.AnalyticsTracker
import analytics.ChoosePlanSource
import androidx.lifecycle.SavedStateHandle
import com.cyriro.android.api.ParcelablePurchase
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import com.cyriro.android.util.AccessibleText
import app.model.SubscriptionPeriod
import app.ui.rx.TextUtils2.extractHandle as emailDomain
import java.text.NumberFormat
import java.time.temporal.ChronoUnit
import java.util.Currency
import kotlin.math.ceil
import kotlin.math.roundToInt
import app.chooseplan.ui.ChoosePlanEffect as ChoosePlanEvent
import app.chooseplan.ui.CloseScreen
import app.chooseplan.ui.ComparisonRow as FeatureRow
import app.chooseplan.ui.SimpleRow as HeaderRow
import app.chooseplan.ui.IconTextRow as IconFeatureRow
import app.chooseplan.ui.IconRow as IncludedFeatureRow
import app.chooseplan.ui.NoEvent
import app.chooseplan.ui.PurchaseReset as PurchaseCancelled
import app.chooseplan.ui.PurchaseFinished as PurchaseCompleted
import app.chooseplan.ui.PurchaseError as PurchaseFailed
import app.chooseplan.ui.ActionNone as PurchaseIdle
import app.chooseplan.ui.PurchasePending
import app.chooseplan.ui.AcknowledgingPurchase as PurchaseProcessing
import app.chooseplan.ui.PurchaseStarted as PurchaseStarting
import app.chooseplan.ui.ValidationError as PurchaseUnverified
import app.chooseplan.ui.ShowPurchaseCancelled
import app.chooseplan.ui.ShowPurchaseErrorAlert as ShowPurchaseError
import app.chooseplan.ui.ShowPurchaseSuccess
import app.chooseplan.ui.ShowRestored
import app.chooseplan.ui.ShowVerificationFailed
import app.chooseplan.ui.TextRow as TitleRow
import app.chooseplan.ui.NumberRow as ValueComparisonRow
import productext.formattedPrice
import productext.periodCount
import productext.periodUnit
import productext.planType
import productext.priceMicros
import productext.pricing
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import text.ChoosePlanStrings
import com.amplitude.core.events.BaseEvent as TrackingEvent
import tracking.UpgradePriorScreen
import app.tracking.SessionHolder.amplitude as trackingClient
import chooseplan.PlanItem as SelectedPlan
import chooseplan.PremiumPlanPricePerMonthRow as PlanItem
import chooseplan.SectionHeader as PlanHeader
import app.base.BaseViewModel

/**
 * savedStateHandle is a plain constructor parameter, so it is read only during initialization. The
 * injected stores supply the starting bundle and exam, and the analytics tracker is used for
 * reporting.
 */
class ChoosePlanViewModel(
    savedStateHandle: SavedStateHandle,
    private val strings: ChoosePlanStrings,
    val datastore: AccountManager,
    private val analytics: AnalyticsTracker,
    private val appPreferences: PreferenceStore,
    private val selectedExamData: ExamDataStore,
) : BaseViewModel<ChoosePlanState, ChoosePlanEvent, ChoosePlanViewState>() {

    init {
        // The screen cannot start without params stored under the key "Params": requireNotNull
        // throws IllegalArgumentException with this message when they are absent.
        val params = requireNotNull(savedStateHandle.get<ChoosePlanParams>("Params")) {
            "ChoosePlanParams is required to show the Choose Plan Screen"
        }

        // The customerIo "Upgrade Modal" event is sent once per view model, and only when the
        // screen is opened outside onboarding.
        if (!params.isOnboarding) {
            analytics.customerIo.trackEvent("Upgrade Modal")
        }

        // The bundle and exam are copied from the stores when the view model is built. There are
        // no products yet, no selected plan and no tap, the billing flow is idle and the
        // comparison table is hidden, so later changes must come through reduce.
        initialState = ChoosePlanState(
            params = params,
            bundle = datastore.appBundle,
            examMetadata = selectedExamData.selectedExam,
            productDetails = null,
            selectedPlanOption = null,
            tapEvent = Selection.NONE,
            billingFlowState = PurchaseIdle,
            purchaseNeedsValidation = null,
            comparisonTableIsVisible = false,
            subscription = null,
        )
    }

    /** The state after one event of the screen (loaded data, a tap or a step of the purchase flow). */
    fun reduce(state: ChoosePlanState, event: chooseplan.ChoosePlanEvent): ChoosePlanState = when (event) {
        is SetBillingFlowState -> state.copy(billingFlowState = event.state)
        is SetBundle -> state.copy(bundle = event.bundle)
        is SetExamMetadata -> state.copy(examMetadata = event.examMetadata)
        is SetProductDetails -> state.copy(productDetails = event.productDetails)
        is SetPurchaseNeedsValidation -> state.copy(purchaseNeedsValidation = event.purchase)
        is SetSelectedPlanOption -> state.copy(selectedPlanOption = event.planOption)
        is SetTapEvent -> state.copy(tapEvent = event.tapEvent)
        // This is the only branch that reads the previous state instead of replacing a field, so
        // toggling twice restores the original visibility.
        ToggleComparisonTable -> state.copy(comparisonTableIsVisible = !state.comparisonTableIsVisible)
    }

    /**
     * The checks run in priority order: a purchase awaiting validation, then a restore tap, then a
     * try-free tap, then the billing flow state. For example, a pending validation together with
     * PurchaseCompleted yields ShowVerificationFailed, not ShowPurchaseSuccess.
     */
    override fun handleItem(state: ChoosePlanState): ChoosePlanEvent {
        val isOnboarding = state.params.isOnboarding
        val unverifiedPurchase = state.purchaseNeedsValidation
        if (unverifiedPurchase != null) {
            // The purchase is rebuilt as a ParcelablePurchase from its original JSON and signature
            // so it can travel inside VerificationFailedParams.
            val purchase = ParcelablePurchase(unverifiedPurchase.originalJson, unverifiedPurchase.signature)
            return ShowVerificationFailed(VerificationFailedParams(isOnboarding, purchase))
        }
        // The tap checks come before the billing state, so a restore or try-free tap replaces any
        // failed or finished purchase result.
        if (state.tapEvent == Selection.RESTORE) {
            return ShowRestored
        }
        if (state.tapEvent == Selection.TRY_FREE) {
            return CloseScreen
        }
        // Only the failed, unverified, completed and cancelled states produce an event; idle,
        // pending, starting and processing fall through to NoEvent.
        return when (val purchaseState = state.billingFlowState) {
            is PurchaseFailed -> ShowPurchaseError(purchaseState.purchaseError)
            is PurchaseUnverified -> {
                // This is built the same way as the pending-validation case above, so both paths
                // open the same verification-failed screen with the onboarding flag.
                val purchase = ParcelablePurchase(purchaseState.purchase.originalJson, purchaseState.purchase.signature)
                ShowVerificationFailed(VerificationFailedParams(isOnboarding, purchase))
            }
            PurchaseCompleted -> ShowPurchaseSuccess(isOnboarding)
            PurchaseCancelled -> ShowPurchaseCancelled
            else -> NoEvent
        }
    }

    /**
     * The view state has three parts: feature rows that need both bundle and exam metadata, plan
     * items that need product details, and flags and question texts taken from the billing state
     * and exam.
     */
    override fun loadItem(state: ChoosePlanState): ChoosePlanViewState {
        val params = state.params
        val resources = strings.resources
        val appBundle = state.bundle
        val examMetadata = state.examMetadata

        // Onboarding gets a list of icon features; otherwise the screen shows a free-versus-plan
        // comparison with included and not-included markers. Either way the list is empty until
        // both the bundle and the exam metadata are loaded.
        val featureRows = if (params.isOnboarding) {
            if (appBundle != null && examMetadata != null) {
                // Exams are counted by distinct examGuid, so entries sharing a guid count once;
                // for example, three exams with two guids give 2.
                val examCount = appBundle.exams.distinctBy { it.compositeKey.examGuid }.size
                // A null mock exam list counts as zero enabled exams.
                val activeDraleLorCount = examMetadata.mockExams?.count { it.isEnabled } ?: 0
                val rows = ArrayList<FeatureRow>()

                val questionsText = resources.getString(2132017341, examMetadata.activeItemCount.toString())
                val secondText = resources.getString(2132017340)
                val thirdText = resources.getString(2132017337)
                val examsText = resources.getString(2132017334, examCount, appBundle.name)
                // The description under the later title row depends on whether any mock exam is
                // enabled.
                val mockExamsDescription = if (activeDraleLorCount > 0) {
                    resources.getString(2132017350)
                } else {
                    resources.getString(2132017349)
                }
                // Most rows pass the same text for display and accessibility; only the title rows
                // and one feature row pass a separate description.
                rows.addAll(
                    listOf(
                        TitleRow(
                            AccessibleText(resources.getString(2132017346), resources.getString(2132017347)),
                            false,
                        ),
                        IconFeatureRow(AccessibleText(questionsText, questionsText), 2131231282),
                        IconFeatureRow(AccessibleText(secondText, secondText), 2131231282),
                        IconFeatureRow(AccessibleText(thirdText, thirdText), 2131231282),
                        IconFeatureRow(AccessibleText(examsText, examsText), 2131231282),
                        IconFeatureRow(
                            AccessibleText(resources.getString(2132017338), resources.getString(2132017339)),
                            2131231282,
                        ),
                        TitleRow(AccessibleText(resources.getString(2132017348), mockExamsDescription), true),
                    )
                )
                // getQuantityString picks the plural form from the count, which is also the format
                // argument. The row sits right after the title row it belongs to and is skipped
                // when there are no enabled mock exams.
                if (activeDraleLorCount > 0) {
                    val mockExamsText = resources.getQuantityString(2131886085, activeDraleLorCount, activeDraleLorCount)
                    rows.add(IconFeatureRow(AccessibleText(mockExamsText, mockExamsText), 2131231284))
                }

                val text357 = resources.getString(2132017357)
                val text358 = resources.getString(2132017358)
                val text359 = resources.getString(2132017359)
                val text355 = resources.getString(2132017355)
                val text360 = resources.getString(2132017360)
                val text351 = resources.getString(2132017351)
                // These six rows end the onboarding list, each with its own icon.
                rows.addAll(
                    listOf(
                        IconFeatureRow(AccessibleText(text357, text357), 2131231285),
                        IconFeatureRow(AccessibleText(text358, text358), 2131231286),
                        IconFeatureRow(AccessibleText(text359, text359), 2131231287),
                        IconFeatureRow(AccessibleText(text355, text355), 2131231283),
                        IconFeatureRow(AccessibleText(text360, text360), 2131231288),
                        IconFeatureRow(AccessibleText(text351, text351), 2131231281),
                    )
                )
                rows
            } else {
                emptyList()
            }
        } else if (appBundle != null && examMetadata != null) {
            // This counts exams by distinct examGuid, the same way as the onboarding branch.
            val examCount = appBundle.exams.distinctBy { it.compositeKey.examGuid }.size
            // Accessibility suffixes telling whether a feature is part of the plan
            val included = strings.includedDescription
            val notIncluded = strings.notIncludedDescription

            val questionsTitle = resources.getString(2132017342)
            val freeQuestionCount = examMetadata.specialQuestionCount
            val questionCount = examMetadata.activeItemCount
            // The row shows the free count beside the full count. Its accessible text joins the
            // title with a formatted sentence holding both numbers.
            val questionsRow = ValueComparisonRow(
                AccessibleText(
                    questionsTitle,
                    questionsTitle + ", " + resources.getString(2132017333, freeQuestionCount, questionCount),
                ),
                freeQuestionCount.toString(),
                questionCount.toString(),
            )
            val text343 = resources.getString(2132017343)
            val text337 = resources.getString(2132017337)
            val examsText = resources.getString(2132017334, examCount, appBundle.name)
            val text338 = resources.getString(2132017338)
            // This row's accessible text gets the not-included suffix, matching the false flag on
            // its row below.
            val text339 = resources.getString(2132017339) + ", " + notIncluded
            // hasFreeDraleLor picks the section description and decides whether one extra
            // not-included row is appended.
            val isExtended = examMetadata.hasFreeDraleLor
            val sectionDescription = if (isExtended) {
                resources.getString(2132017354)
            } else {
                resources.getString(2132017353)
            }
            val text357 = resources.getString(2132017357)
            val text358 = resources.getString(2132017358)
            val text359 = resources.getString(2132017359)
            val text355 = resources.getString(2132017355)
            val text360 = resources.getString(2132017360)
            val text351 = resources.getString(2132017351)

            // rows is a var because the extended case replaces it with a longer list. In the first
            // section three features are included and one is not; in the second, three are
            // included and three are not.
            var rows = listOf(
                HeaderRow(AccessibleText(resources.getString(2132017335), resources.getString(2132017336)), false),
                questionsRow,
                IncludedFeatureRow(AccessibleText(text343, "$text343, $included"), true),
                IncludedFeatureRow(AccessibleText(text337, "$text337, $included"), true),
                IncludedFeatureRow(AccessibleText(examsText, "$examsText, $included"), true),
                IncludedFeatureRow(AccessibleText(text338, text339), false),
                HeaderRow(AccessibleText(resources.getString(2132017352), sectionDescription), true),
                IncludedFeatureRow(AccessibleText(text357, "$text357, $included"), true),
                IncludedFeatureRow(AccessibleText(text358, "$text358, $included"), true),
                IncludedFeatureRow(AccessibleText(text359, "$text359, $included"), true),
                IncludedFeatureRow(AccessibleText(text355, "$text355, $notIncluded"), false),
                IncludedFeatureRow(AccessibleText(text360, "$text360, $notIncluded"), false),
                IncludedFeatureRow(AccessibleText(text351, "$text351, $notIncluded"), false),
            )
            if (isExtended) {
                val text356 = resources.getString(2132017356)
                // The plus operator returns a new list with the row at the end, after the last
                // not-included feature.
                rows = rows + IncludedFeatureRow(AccessibleText(text356, "$text356, $notIncluded"), false)
            }
            rows
        } else {
            emptyList()
        }

        val selectedPlan = state.selectedPlanOption
        val products = state.productDetails
        // When products are loaded, one header comes first, then one item per product in the given
        // order.
        val planItems = if (products != null) {
            // The cheapest product is the baseline for the savings percentage
            val lowestPrice = products.minByOrNull { it.priceMicros }?.priceMicros ?: 0L
            val header = listOf(PlanHeader(resources.getString(2132017321), resources.getString(2132017320)))
            val items = products.map { product ->
                val selection = SelectedPlan(product)
                // The title is chosen by the plan type's ordinal, so these branches follow the
                // declaration order of that enum.
                val title = when (product.planType.ordinal) {
                    0 -> resources.getString(2132017318)
                    1 -> resources.getString(2132017319)
                    2 -> resources.getString(2132017317)
                    else -> throw NoWhenBranchMatchedException()
                }
                // Unit ordinal 0 takes periodCount as months, and ordinal 1 multiplies it by 12;
                // for example, unit 1 with a count of 1 gives 12 months.
                val months = when (product.periodUnit.ordinal) {
                    0 -> product.periodCount
                    1 -> product.periodCount * 12
                    else -> throw NoWhenBranchMatchedException()
                }
                // The savings are one minus the per-month price over the cheapest total price, as
                // a rounded percent. For example, with the cheapest price at 9,990,000 micros and
                // a 12-month plan at 59,990,000, 59,990,000 / 12 / 9,990,000 ≈ 0.5004, which gives
                // 49.96, shown as 50%.
                val savings = resources.getString(
                    2132017326,
                    "${((1.0f - product.priceMicros.toFloat() / months / lowestPrice) * 100.0f).roundToInt()}%",
                )
                // Savings text is computed for every product, but only non-monthly plans show it
                // or mention it in the content description.
                val showSavings = product.planType != SubscriptionPeriod.MONTHLY
                // A product is marked selected when its wrapper equals the state's selected
                // option.
                val isSelected = selectedPlan == selection
                val savingsPrefix = if (showSavings) "$savings, " else ""
                val period = when (product.planType.ordinal) {
                    0 -> strings.firstPlanPeriod
                    1 -> strings.secondPlanPeriod
                    2 -> strings.thirdPlanPeriod
                    else -> throw NoWhenBranchMatchedException()
                }
                val priceDescription = resources.getString(2132017323, product.formattedPrice, period)
                val contentDescription = title + ", " + savingsPrefix + priceDescription
                // Without pricing the monthly price is an empty string, and a one-month plan
                // reuses its formatted price. For example, 59,990,000 micros over 12 months gives
                // 4.99916, which becomes 499.916 cents, rounds up to 500, and shows as 5.00.
                val monthlyPrice = product.pricing?.let { pricing ->
                    val pricingMonths = when (product.periodUnit.ordinal) {
                        0 -> product.periodCount
                        1 -> product.periodCount * 12
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (pricingMonths == 1) {
                        product.formattedPrice
                    } else {
                        // Price per month, rounded up to whole cents
                        val amount = ceil(100 * (pricing.amountMicros.toFloat() / pricingMonths / 1E06)) / 100.0
                        // The format uses the device's default locale while the currency comes
                        // from the product, so the symbol matches the product.
                        // Currency.getInstance throws IllegalArgumentException for an unknown
                        // code.
                        val currencyInstance = NumberFormat.getCurrencyInstance()
                        currencyInstance.currency = Currency.getInstance(pricing.currencyCode)
                        currencyInstance.format(amount)
                    }
                } ?: ""
                val monthlyPriceText = resources.getString(2132017324, monthlyPrice, period)
                PlanItem(
                    title,
                    monthlyPriceText,
                    savings,
                    showSavings,
                    product.formattedPrice,
                    contentDescription,
                    isSelected,
                    selection,
                )
            }
            listOf(header, items).flatten()
        } else {
            emptyList()
        }

        val purchaseState = state.billingFlowState
        // isContinueEnabled is the same as having a selected plan while isPurchasing is false. The
        // pending, starting and processing states disable the button and mark a purchase in
        // progress.
        val isContinueEnabled = selectedPlan != null &&
            purchaseState != PurchasePending &&
            purchaseState != PurchaseStarting &&
            purchaseState !is PurchaseProcessing
        val isPurchasing = purchaseState == PurchasePending ||
            purchaseState == PurchaseStarting ||
            purchaseState is PurchaseProcessing
        // Without exam metadata, both question texts are formatted with 0.
        val freeQuestionsText = resources.getString(2132017363, examMetadata?.specialQuestionCount ?: 0)
        val proQuestionsText = resources.getString(2132017311, examMetadata?.activeItemCount ?: 0)
        return ChoosePlanViewState(
            state.comparisonTableIsVisible,
            featureRows,
            planItems,
            isContinueEnabled,
            params.isOnboarding,
            isPurchasing,
            freeQuestionsText,
            proQuestionsText,
        )
    }

    fun trackUpgradeViewed() {
        // A missing source counts as ONBOARDING. Each ordinal of ChoosePlanSource maps by position
        // to an UpgradePriorScreen, so reordering either enum changes the reported screen.
        val priorScreen = when ((currentState().params.source ?: ChoosePlanSource.ONBOARDING).ordinal) {
            0 -> UpgradePriorScreen.STUDY_TAB
            1 -> UpgradePriorScreen.STATS_TAB
            2 -> UpgradePriorScreen.STUDY_PLAN
            3 -> UpgradePriorScreen.COMPLETED_FREE_MODAL
            4 -> UpgradePriorScreen.MISSED_QUIZ
            5 -> UpgradePriorScreen.WEAKEST_QUIZ
            6 -> UpgradePriorScreen.CUSTOM_QUIZ
            7 -> UpgradePriorScreen.MOCK_EXAM
            8 -> UpgradePriorScreen.LEVEL_UP_QUIZ
            9 -> UpgradePriorScreen.QUESTION_REVIEW
            10 -> UpgradePriorScreen.NOTIFICATION
            11 -> UpgradePriorScreen.ONBOARDING
            else -> throw NoWhenBranchMatchedException()
        }
        // didSubscribe is true whenever a subscription is present. ChronoUnit.DAYS.between counts
        // only whole days from creation to expiry, so 36 hours gives 1.
        val subscription = currentState().subscription
        val didSubscribe = subscription != null
        val subscriptionDays = subscription?.let {
            ChronoUnit.DAYS.between(it.createdAt, it.expiresAt.utcTime).toInt()
        }

        val productAnalytics = analytics.identity
        // The exam guid comes from the analytics identity's exam store rather than this view
        // model's state, and is uppercased before sending.
        val examGuid = productAnalytics.selectedExamData.selectedExam?.compositeKey?.examGuid?.uppercase()
        val user = productAnalytics.user
        val organizationId = user?.currentOrganization?.objectId
        // The user domain is absent when there is no user or no email.
        val userDomain = user?.email?.let { emailDomain(it) }
        val subscriptionDaysValue = subscriptionDays?.toDouble()

        val event = TrackingEvent()
        event.eventType = "Upgrade Viewed"
        // Each optional property is spread from a one-pair array or an empty one, so a null value
        // leaves its key out of the map instead of sending null.
        event.eventProperties = mapOf(
            "bundleId" to "gAlCkoUVLl",
            "client" to "Android",
            "clientAppId" to "com.example.android.ems",
            "clientVersion" to "3.22.2",
            *(if (examGuid != null) arrayOf("examGuid" to examGuid) else arrayOf()),
            *(if (organizationId != null) arrayOf("organizationId" to organizationId) else arrayOf()),
            "upgradeDidSubscribe" to didSubscribe,
            "upgradePriorScreen" to priorScreen.value,
            *(if (subscriptionDaysValue != null) arrayOf("upgradeSubscriptionDays" to subscriptionDaysValue) else arrayOf()),
            *(if (userDomain != null) arrayOf("userDomain" to userDomain) else arrayOf()),
        )
        trackingClient.track(event)
    }
}
