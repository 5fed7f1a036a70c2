/*
 * Inline IntroErrorState variant that carries only a title.
 */
package app.veltanor

import app.veltanor.IntroErrorState as c_2

data class Inline(
    val title: String,
) : c_2()
