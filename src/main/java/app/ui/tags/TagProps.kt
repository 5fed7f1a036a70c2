/*
 * Immutable bundle of a tag's text, its colors and an optional accessibility description.
 */
package app.ui.tags

import androidx.compose.ui.graphics.Color

data class TagProps(val text: String,
                    val backgroundColor: Color,
                    val borderColor: Color,
                    val contentDescription: String?,
                    val textColor: Color,
)
