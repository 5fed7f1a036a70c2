/*
 * Title and subtitle row for a plan list; passes 0 to PlanRow2.
 */
package chooseplan

data class SectionHeader(
  val titleText: String,
  val subtitleText: String
) : PlanRow2(0)
