/*
 * Converts stream items into screen events or outcomes through one Function class whose integer
 * selector picks the conversion. Every branch first casts its input to the type it expects, so a
 * wrong item type throws ClassCastException. The companion holds fifteen ready instances for
 * selectors 0 through 14; the fragment uses the first two to turn button clicks into Outcome
 * values.
 */
package chooseplan

import app.billing.needsValidation
import app.chooseplan.ui.PurchaseError
import app.chooseplan.ui.PurchaseFinished
import app.chooseplan.ui.PurchaseReset
import app.chooseplan.ui.PurchaseStarted
import app.chooseplan.ui.PurchaseState
import app.common.BillingError
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.functions.Function

/**
 * Shared mapping function; [selector] picks which conversion [apply] performs.
 */
class ChoosePlanMapper(
    val selector: Int
) : Function<Any, Any> {
    /**
     * Selectors 0 and 13 both give Outcome.Accepted; selectors 1, 14 and any unlisted value give
     * Outcome.Rejected, each requiring Unit input.
     */
    override fun apply(input: Any): Any {
        return when (selector) {
            0 -> {
                // The cast only checks the type; the Unit value itself is not used.
                input as Unit
                Outcome.Accepted
            }

            1 -> {
                input as Unit
                Outcome.Rejected
            }

            2 -> {
                input as Unit
                PurchaseStarted
            }

            3 -> {
                input as BillingError
                PurchaseError(input)
            }

            4 -> {
                input as Unit
                PurchaseFinished
            }

            5 -> {
                input as Unit
                PurchaseReset
            }

            6 -> {
                input as PurchaseState
                SetBillingFlowState(
                    state = input
                )
            }

            7 -> {
                input as AppBundle
                SetBundle(
                    bundle = input
                )
            }

            8 -> {
                input as ExamMetadata
                SetExamMetadata(
                    examMetadata = input
                )
            }

            9 -> {
                // Only the List type is checked at run time; element types are erased, so a list
                // of other items fails later, where an element is used.
                input as List<ProductDetails>
                SetProductDetails(
                    productDetails = input
                )
            }

            10 -> {
                input as List<Purchase>
                // Takes the first purchase in list order that needs validation. For example, [a:
                // no, b: yes, c: yes] gives b; an empty list or no match gives null.
                SetPurchaseNeedsValidation(
                    purchase = input.firstOrNull { it.needsValidation() }
                )
            }

            11 -> {
                input as PlanItem
                SetSelectedPlanOption(
                    planOption = input
                )
            }

            12 -> {
                input as Selection
                SetTapEvent(
                    tapEvent = input
                )
            }

            13 -> {
                input as Unit
                Outcome.Accepted
            }

            14 -> {
                input as Unit
                Outcome.Rejected
            }

            else -> {
                input as Unit
                Outcome.Rejected
            }
        }
    }

    /**
     * Each instance's selector is its position minus one (FIRST is 0, FIFTEENTH is 14); instances
     * hold no state besides selector, so streams can share them.
     */
    companion object {
        val FIRST_TRANSFORMER = ChoosePlanMapper(0)
        val SECOND_TRANSFORMER = ChoosePlanMapper(1)
        val THIRD_TRANSFORMER = ChoosePlanMapper(2)
        val FOURTH_TRANSFORMER = ChoosePlanMapper(3)
        val FIFTH_TRANSFORMER = ChoosePlanMapper(4)
        val SIXTH_TRANSFORMER = ChoosePlanMapper(5)
        val SEVENTH_TRANSFORMER = ChoosePlanMapper(6)
        val EIGHTH_TRANSFORMER = ChoosePlanMapper(7)
        val NINTH_TRANSFORMER = ChoosePlanMapper(8)
        val TENTH_TRANSFORMER = ChoosePlanMapper(9)
        val ELEVENTH_TRANSFORMER = ChoosePlanMapper(10)
        val TWELFTH_TRANSFORMER = ChoosePlanMapper(11)
        val THIRTEENTH_TRANSFORMER = ChoosePlanMapper(12)
        val FOURTEENTH_TRANSFORMER = ChoosePlanMapper(13)
        val FIFTEENTH_TRANSFORMER = ChoosePlanMapper(14)
    }
}
