/*
 * Screen state: the fixed params plus the tapped state, which the presenter replaces through copy.
 */
package belvevan

import com.cyriro.android.authentication.common.BelveVanFragmentParams

data class State(
    val params: BelveVanFragmentParams,
    var startStudyingTappedState: ImageView2
)
