package text

import android.content.res.Resources
import com.cyriro.android.R

/**
 * Texts of the choose-plan screen: the resources its rows read, the spoken suffixes of the
 * comparison rows and the period names of the monthly, quarterly and yearly plans.
 */
class ChoosePlanStrings(val resources: Resources) {
    val includedDescription: String get() = resources.getString(R.string.choose_plan_included)
    val notIncludedDescription: String get() = resources.getString(R.string.choose_plan_not_included)
    val firstPlanPeriod: String get() = resources.getString(R.string.choose_plan_period_month)
    val secondPlanPeriod: String get() = resources.getString(R.string.choose_plan_period_quarter)
    val thirdPlanPeriod: String get() = resources.getString(R.string.choose_plan_period_year)
}
