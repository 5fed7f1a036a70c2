/*
 * Turns a numeric branch index, an owner and a payload into a two-argument function. Index 0
 * forwards a day toggle to a StudyReminderAdapter as a SetDayOfWeekSelectionAction and returns
 * Unit. Indexes 1 through 11 each call one RemoteApiClient api endpoint with the session token,
 * the owner's amplitudeSessionId() and amplitudeUserId(), and the typed request payload. Any other
 * index calls putUserInfo. index, owner and payload must agree, since every branch casts them and
 * a mismatch throws ClassCastException.
 */
package app.ralsaro

import com.cyriro.android.api.request.FetchKeywordDefinitionsRequest
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchDraleLorQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchReferralInfoRequest
import com.cyriro.android.api.request.IsLevelUpEnabledRequest
import com.cyriro.android.api.request.OnboardingCompletedRequest
import com.cyriro.android.api.request.PutUserInfoRequest
import com.cyriro.android.api.request.ResetLevelUpProgressRequest
import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import com.cyriro.android.api.request.UpdateCurrentExamRequest
import app.model.DayOfWeek
import app.sync.RemoteApiClient
import app.sync.ResponseSelector

/**
 * index picks the branch in invoke. owner and payload are cast to the types that branch needs.
 */
class RequestInvoker(
    val index: Int,
    val owner: Any,
    val payload: Any
) : Function2<Any?, Any?, Any?> {

    /**
     * For the network branches, p1 is cast to a String user id and p2 to the session token. The
     * result is whatever the endpoint call returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (index) {
            // Here p1 must be a DayOfWeek and p2 a Boolean. The action takes the reminder type
            // from the payload row, so each invoker is tied to one row.
            0 -> {
                val dayOfWeek = p1 as DayOfWeek
                val isSelected = p2 as Boolean
                (owner as StudyReminderAdapter).dayOfWeekSelections.dispatch(
                    SetDayOfWeekSelectionAction(
                        (payload as StudyReminderRow).reminderType,
                        dayOfWeek,
                        isSelected
                    )
                )
                Unit
            }
            // The pattern of this branch repeats through index 11: only the endpoint and the
            // request type change.
            1 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.resetLevelUpProgress(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as ResetLevelUpProgressRequest
                )
            }
            2 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.submitKeywordDefinitionVote(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as SubmitKeywordDefinitionVoteRequest
                )
            }
            3 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.fetchDraleLorQuestions(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as FetchDraleLorQuestionsRequest
                )
            }
            // This result, like index 5's, is passed through map with a ResponseSelector before
            // being returned; the other endpoints return their result unmapped.
            4 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.isLevelUpEnabled(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as IsLevelUpEnabledRequest
                ).map(ResponseSelector.LEVEL_UP_ENABLED)
            }
            5 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.fetchReferralInfo(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as FetchReferralInfoRequest
                ).map(ResponseSelector.REFERRAL_INFO)
            }
            6 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.updateCurrentExam(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as UpdateCurrentExamRequest
                )
            }
            7 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.fetchKeywordDefinitions(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as FetchKeywordDefinitionsRequest
                )
            }
            8 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.onboardingCompleted(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as OnboardingCompletedRequest
                )
            }
            9 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.subscribeWithGoogleReceipt(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as SubscribeWithGoogleReceiptRequest
                )
            }
            10 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.fetchQuizQuestions(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as FetchQuizQuestionsRequest
                )
            }
            11 -> {
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.fetchLevelUpQuizQuestions(
                    sessionToken, owner.amplitudeSessionId(), owner.amplitudeUserId(), payload as FetchLevelUpQuizQuestionsRequest
                )
            }
            else -> {
                // Unlike the branches above, this one passes p1 as the user id to putUserInfo and
                // sends no amplitude ids.
                val userId = p1 as String
                val sessionToken = p2 as String
                (owner as RemoteApiClient).api.putUserInfo(
                    sessionToken, userId, payload as PutUserInfoRequest
                )
            }
        }
    }
}
