/*
 * Effect that carries the parameters for the verification-failed screen.
 */
package app.chooseplan.ui

import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams

internal data class ShowVerificationFailed(val params: VerificationFailedParams) : ChoosePlanEffect()
