@file:JvmName("TypeTokens")

package app.theme

import androidx.annotation.FontRes
import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A font family of the one bundled font resource [id]. */
fun family(@FontRes id: Int): FontFamily = FontFamily(Font(id))

/**
 * A text style in [family]; sizes in sp; [italic] null leaves the font style unset, [spacing] null
 * leaves the letter spacing unset.
 */
fun style(size: Float, weight: Int, italic: Boolean?, family: FontFamily, spacing: Float?, lineHeight: Float): TextStyle =
  TextStyle(
    fontSize = size.sp,
    fontWeight = FontWeight(weight),
    fontStyle = italic?.let { if (it) FontStyle.Italic else FontStyle.Normal },
    fontFamily = family,
    letterSpacing = spacing?.sp ?: TextUnit.Unspecified,
    lineHeight = lineHeight.sp
  )

/** Material's default type scale with the two body styles replaced. */
fun typography(bodyLarge: TextStyle, bodyMedium: TextStyle): Typography =
  Typography(bodyLarge = bodyLarge, bodyMedium = bodyMedium)
