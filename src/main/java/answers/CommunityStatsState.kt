/*
 * Holds two preformatted text strings for showing community answer statistics.
 */
package answers

data class CommunityStatsState(
  val peopleAnsweredCountText: String,
  val answeredCorrectlyPercentageText: String
)
