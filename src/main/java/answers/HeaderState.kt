/*
 * Holds header display data: a drawable icon id, label, subject, prompt, learning-tag visibility
 * and optional scenario text.
 */
package answers

import androidx.annotation.DrawableRes
import com.cyriro.android.util.AccessibleText

data class HeaderState(
  @DrawableRes
  val iconRes: Int,
  val labelText: AccessibleText,
  val subjectText: String,
  val prompt: AccessibleText,
  val learningTagIsVisible: Boolean,
  val scenarioText: String?
)
