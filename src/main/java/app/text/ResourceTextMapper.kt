package app.text

import android.content.res.Resources
import com.cyriro.android.R

/**
 * Maps the stats tab's figures to their texts from [resources]. [kind] is the component's variant
 * number (1 for the stats tab).
 */
class ResourceTextMapper(val resources: Resources, val kind: Int) {
    /** A whole percentage, such as "72%". */
    fun percentText(percent: Int): String = resources.getString(R.string.stats_percent, percent)
}
