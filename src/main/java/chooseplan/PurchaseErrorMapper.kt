/*
 * Turns any Throwable into a ValidationError for the purchase given at construction and drops the
 * throwable itself; both selector branches do the same, and any non-Throwable input throws
 * ClassCastException.
 */
package chooseplan

import com.android.billingclient.api.Purchase
import app.chooseplan.ui.ValidationError
import io.reactivex.rxjava3.functions.Function

class PurchaseErrorMapper(
    val purchase: Purchase,
    val selector: Int
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (selector) {
            0 -> {
                input as Throwable
                ValidationError(
                    purchase
                )
            }

            else -> {
                input as Throwable
                ValidationError(
                    purchase
                )
            }
        }
    }
}
