/*
 * Pairs a fixed source value of 6 with the given positions.
 */
package app.events

class PositionList(positions: ArrayList<Position>) {
    @M8.b_2("source")
    private val source: Int = 6

    @M8.b_2("positions")
    private val data: List<Position> = positions
}
