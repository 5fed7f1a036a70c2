/*
 * Turns loosely typed inputs into exam screen values, with the kind fixed at construction choosing
 * the mapping. With two arguments, kind 0 collects organizations from subscriptions and any other
 * kind builds an ExamDateState. With one argument, the input is wrapped in an update or a
 * navigation event. The companion keeps one shared instance for each kind from 0 to 9.
 */
package app.exam.ui

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata

class ExamFunctionFactory(val kind: Int) : bc.c_2<Any, Any, Any>, bc.g_2<Any, Any> {

	override fun apply(t1: Any, t2: Any): Any {
		return when (kind) {
			0 -> {
				val subscriptions = t1 as List<Subscription>
				val examGuid = (t2 as ExamMetadata).compositeKey.examGuid

				// Only active subscriptions that teach this exam count, and licenses without an
				// organization are skipped, so the result may be empty.
				val orgs = subscriptions.filter { it.isTeachFor(examGuid) && it.isActive() }.mapNotNull { it.receipt.license?.organization }

				orgs
			}
			else -> ExamDateState(t1 as ExamMetadata, t2 as AppBundle)
		}
	}

	/**
	 * Kinds 4 and 7 give the same update, and every unlisted kind casts its input to
	 * UserExamMetadata.
	 */
	override fun apply(p1: Any): Any {
		return when (kind) {
			1 -> ListUpdate(p1 as List<*>)
			2 -> MapUpdate(p1 as Map<*, *>)
			3 -> NavigationEvent.REQUESTED
			4 -> SettingsActionUpdate(p1 as SettingsAction)
			6 -> NavigationEvent.FINISHED
			7 -> SettingsActionUpdate(p1 as SettingsAction)
			8 -> FlagUpdate(p1 as Boolean)
			else -> UserExamMetadataUpdate(p1 as UserExamMetadata)
		}

	}

  companion object {
    val VARIANT_0 = ExamFunctionFactory(0)
    val VARIANT_1 = ExamFunctionFactory(1)
    val VARIANT_2 = ExamFunctionFactory(2)
    val VARIANT_3 = ExamFunctionFactory(3)
    val VARIANT_4 = ExamFunctionFactory(4)
    val VARIANT_5 = ExamFunctionFactory(5)
    val VARIANT_6 = ExamFunctionFactory(6)
    val VARIANT_7 = ExamFunctionFactory(7)
    val VARIANT_8 = ExamFunctionFactory(8)
    val VARIANT_9 = ExamFunctionFactory(9)
  }
}
