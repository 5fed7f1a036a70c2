/*
 * An RxJava mapping function that wraps each incoming value in one of three action types chosen by
 * kind. Kind 0 gives ExamVersionSelected from a PurchaseState, kind 1 gives
 * SetExamVersionSelectionState from a ReminderStatus, and any other kind gives SetSubscriptions
 * from a subscription list.
 */
package app.zaldenix

import com.cyriro.android.api.common.Subscription
import app.common.PurchaseState

class ActionFactory(
  val kind: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun apply(value: Any): Any {
    // A value that does not match the type its kind expects fails here with ClassCastException.
    return when (kind) {
      0 -> ExamVersionSelected(value as PurchaseState)
      1 -> SetExamVersionSelectionState(value as ReminderStatus)
      else -> SetSubscriptions(value as List<Subscription>)
    }
  }

  companion object {
    val PATH_MAPPER = ActionFactory(0)
    val STATE_MAPPER = ActionFactory(1)
    val SUBSCRIPTIONS_MAPPER = ActionFactory(2)
  }
}
