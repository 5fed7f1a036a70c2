/*
 * Full-page IntroErrorState variant with an image resource, a title and an optional subtitle.
 */
package app.veltanor

import app.veltanor.IntroErrorState as c_2

data class FullPage(
    val imageRes: Int,
    val title: String,
    val subtitle: String?,
) : c_2()
