/*
 * Holds a name row binding and keeps the name text's typeface from when the holder was created,
 * along with a free tag that starts as an empty list.
 */
package levelup

import android.graphics.Typeface
import app.events2.CrashFileStore

class TypefaceViewHolder(
  val binding: CrashFileStore
) : ItemViewHolder(binding.root) {
  val typeface: Typeface = binding.nameText.typeface
  var tag: Any = emptyList<Any>()
}
