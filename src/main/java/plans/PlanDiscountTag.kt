package plans

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.tags.TagType
import chooseplan.PremiumPlanPricePerMonthRow
import com.google.android.gms.internal.measurement.v1_2

/** The discount tag of a plan card: the row's discount text in the given tag style. */
@Composable
fun PlanDiscountTag(tagType: TagType, row: PremiumPlanPricePerMonthRow) {
    v1_2.b(Modifier, tagType, row.discountText)
}
