package app.zaldenix

import app.common.PurchaseState

internal class ActionFactory(
  val kind: Int
) : bc.g_2<Any, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun apply(value: Any): Any {
    // Kind 0 and kind 1 build those actions; any other kind maps to SetSubscriptions.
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
