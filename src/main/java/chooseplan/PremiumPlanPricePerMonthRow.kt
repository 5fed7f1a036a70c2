/*
 * Display data for one selectable plan row, with its price, discount and accessibility text;
 * passes 1 to PlanRow2.
 */
package chooseplan

data class PremiumPlanPricePerMonthRow(
  val titleText: String,
  val pricePerMonthText: String,
  val discountText: String,
  val discountIsVisible: Boolean,
  val priceText: String,
  val contentDescription: String,
  val isSelected: Boolean,
  val planOption: PlanItem
) : PlanRow2(1)
