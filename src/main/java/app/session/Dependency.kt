/*
 * Pairs a fixed d_2 value with an optional, reassignable i_2 subscriber.
 */
package app.session

import app.install.i_2
import oe.d_2

data class Dependency(
    val mutex: d_2,
    var subscriber: i_2? = null,
)
