/*
 * Event carrying an AppBundle; ChoosePlanMapper builds it for selector 7.
 */
package chooseplan

import com.cyriro.android.api.common.AppBundle

data class SetBundle(
    val bundle: AppBundle
) : ChoosePlanEvent()
