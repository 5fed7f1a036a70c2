/*
 * Pairs an optional MultiHandler with the class id its image rule is styled under.
 */
package app.events

import app.multi.MultiHandler

class BackgroundImage(
    val imageData: MultiHandler?,
    val imageId: String,
)
