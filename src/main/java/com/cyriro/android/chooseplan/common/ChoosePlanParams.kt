/*
 * Parcelable plan-chooser arguments; the defaults mean no source, not onboarding, and the back
 * button shown.
 */
package com.cyriro.android.chooseplan.common

import android.os.Parcelable
import analytics.ChoosePlanSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChoosePlanParams(
  val source: ChoosePlanSource? = null,
  val isOnboarding: Boolean = false,
  val hideBackButton: Boolean = false
) : Parcelable
