/*
 * Holds the home screen's data as one immutable value, so any new state is a fresh instance, for
 * example one made with the data class copy.
 */
package app.home.model

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata

/**
 * The nullable fields can be absent. Answered serials are an ordered List that may repeat an
 * entry, while available serials are a Set without duplicates.
 */
data class State(
  val user: ParseUser?,
  val bundle: AppBundle?,
  val examMetadata: ExamMetadata?,
  val userExamMetadata: UserExamMetadata?,
  val subscriptions: List<Subscription>,
  val hasPremiumAccess: Boolean,
  val answeredQuestionSerials: List<String>,
  val availableQuestionSerials: Set<String>,
  val showNewExamVersionPrompt: Boolean,
  val referralInfo: ReferralInfo?,
)
