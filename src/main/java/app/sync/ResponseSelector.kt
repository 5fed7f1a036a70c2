/*
 * Turns server responses into the values that later chain steps use, picking the operation by
 * `kind`. Shared instances in the companion name each kind, so callers pass them as mapper,
 * combiner or consumer. The one-argument apply unwraps or filters a response. The two-argument
 * apply either chooses between standard and flagged questions or decides exam access, and accept
 * drops its input. A static helper maps numeric Parse error codes onto ParseErrorType.
 */
package app.sync

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.request.IsLevelUpEnabledResponse
import com.cyriro.android.api.response.ExamQuestions
import com.cyriro.android.api.response.FetchKeywordDefinitionsResponse
import com.cyriro.android.api.response.FetchLevelUpQuizQuestionsResponse
import com.cyriro.android.api.response.FetchDraleLorQuestionsResponse
import com.cyriro.android.api.response.FetchPrebuiltQuizQuestionsResponse
import com.cyriro.android.api.response.FetchQuizQuestionsResponse
import com.cyriro.android.api.response.FetchReferralInfoResponse
import com.cyriro.android.api.response.ParseErrorResponse
import com.cyriro.android.api.response.SubscribeWithGoogleReceiptResponse
import app.model.QuestionType
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class ResponseSelector(val kind: Int) : Function<Any, Any>, BiFunction<Any, Any, Any>, Consumer<Any> {
    companion object {
        /**
         * Each constant fixes one kind, and which apply overload reads it depends on where the
         * caller passes it. Kind 1 has its own branch only in the two-argument apply, and every
         * other kind reaches the access check there.
         */
        @JvmField val freeQuestions = ResponseSelector(0)
        @JvmField val premiumQuestions = ResponseSelector(1)
        @JvmField val questionIds = ResponseSelector(2)
        @JvmField val keywordDefinitions = ResponseSelector(3)
        @JvmField val levelUpQuestions = ResponseSelector(4)
        @JvmField val draleLorQuestions = ResponseSelector(5)
        @JvmField val prebuiltQuizzes = ResponseSelector(6)
        @JvmField val quizQuestions = ResponseSelector(7)
        @JvmField val quizSelector = ResponseSelector(8)
        @JvmField val licenses = ResponseSelector(9)
        @JvmField val prebuiltSelector = ResponseSelector(10)
        @JvmField val ignoreUnit = ResponseSelector(11)
        @JvmField val subscribeReceipt = ResponseSelector(12)
        @JvmField val ignoreUser = ResponseSelector(13)
        @JvmField val referralInfo = ResponseSelector(14)
        @JvmField val levelUpEnabled = ResponseSelector(15)

        @JvmStatic
        fun toParseErrorCode(response: ParseErrorResponse): ParseErrorType {
            return when (response.errorCode) {
                -1 -> ParseErrorType.OTHER_CAUSE
                1 -> ParseErrorType.INTERNAL_SERVER_ERROR
                100 -> ParseErrorType.CONNECTION_FAILED
                101 -> ParseErrorType.OBJECT_NOT_FOUND
                102 -> ParseErrorType.INVALID_QUERY
                103 -> ParseErrorType.INVALID_CLASS_NAME
                104 -> ParseErrorType.MISSING_OBJECT_ID
                105 -> ParseErrorType.INVALID_KEY_NAME
                106 -> ParseErrorType.INVALID_POINTER
                107 -> ParseErrorType.INVALID_JSON
                108 -> ParseErrorType.COMMAND_UNAVAILABLE
                109 -> ParseErrorType.NOT_INITIALIZED
                111 -> ParseErrorType.INCORRECT_TYPE
                112 -> ParseErrorType.INVALID_CHANNEL_NAME
                115 -> ParseErrorType.PUSH_MISCONFIGURED
                116 -> ParseErrorType.OBJECT_TOO_LARGE
                119 -> ParseErrorType.OPERATION_FORBIDDEN
                120 -> ParseErrorType.CACHE_MISS
                121 -> ParseErrorType.INVALID_NESTED_KEY
                122 -> ParseErrorType.INVALID_FILE_NAME
                123 -> ParseErrorType.INVALID_ACL
                124 -> ParseErrorType.TIMEOUT
                125 -> ParseErrorType.INVALID_EMAIL_ADDRESS
                137 -> ParseErrorType.DUPLICATE_VALUE
                139 -> ParseErrorType.INVALID_ROLE_NAME
                140 -> ParseErrorType.EXCEEDED_QUOTA
                141 -> ParseErrorType.SCRIPT_FAILED
                142 -> ParseErrorType.VALIDATION_FAILED
                153 -> ParseErrorType.FILE_DELETE_FAILED
                155 -> ParseErrorType.REQUEST_LIMIT_EXCEEDED
                160 -> ParseErrorType.INVALID_EVENT_NAME
                200 -> ParseErrorType.USERNAME_MISSING
                201 -> ParseErrorType.PASSWORD_MISSING
                202 -> ParseErrorType.USERNAME_TAKEN
                203 -> ParseErrorType.EMAIL_TAKEN
                204 -> ParseErrorType.EMAIL_MISSING
                205 -> ParseErrorType.EMAIL_NOT_FOUND
                206 -> ParseErrorType.SESSION_MISSING
                207 -> ParseErrorType.MUST_CREATE_USER_THROUGH_SIGNUP
                208 -> ParseErrorType.ACCOUNT_ALREADY_LINKED
                209 -> ParseErrorType.INVALID_SESSION_TOKEN
                250 -> ParseErrorType.LINKED_ID_MISSING
                251 -> ParseErrorType.INVALID_LINKED_SESSION
                252 -> ParseErrorType.UNSUPPORTED_SERVICE
                else -> ParseErrorType.UNKNOWN
            }
        }
    }

    override fun apply(response: Any): Any {
        return when (kind) {
            // Only the standard questions are kept; the map's keys and its flagged questions are
            // dropped, and order follows the map's value iteration.
            0 -> (response as ExamQuestions).standardQuestionsById.values.toList()
            // Collects the subject object id of every question in the map's values. Keys are
            // ignored; two questions on one subject give one id in the set.
            2 -> (response as Map<*, *>).map { (it.value as Question).subject.objectId }.toSet()
            3 -> (response as FetchKeywordDefinitionsResponse).result
            // Keeps only questions that are not archived and whose type is recognised. Kinds 5 and 7
            // apply the same rule.
            4 -> (response as FetchLevelUpQuizQuestionsResponse).result.filter { !it.isArchived && it.type != QuestionType.UNKNOWN }
            5 -> (response as FetchDraleLorQuestionsResponse).result.filter { !it.isArchived && it.type != QuestionType.UNKNOWN }
            // Prebuilt quiz results pass through unfiltered, unlike those of kinds 4, 5 and 7.
            6 -> (response as FetchPrebuiltQuizQuestionsResponse).result
            7 -> (response as FetchQuizQuestionsResponse).result.filter { !it.isArchived && it.type != QuestionType.UNKNOWN }
            // A subscription whose receipt has a null license adds nothing, so the list may be
            // shorter than the input.
            9 -> (response as List<*>).mapNotNull { (it as Subscription).receipt.license }
            // Kinds 11 and 13 ignore the response and emit Unit, so the chain keeps only the fact
            // that the call finished.
            11 -> Unit
            12 -> (response as SubscribeWithGoogleReceiptResponse).result
            13 -> Unit
            14 -> (response as FetchReferralInfoResponse).referralInfo
            else -> (response as IsLevelUpEnabledResponse).result
        }
    }

    /**
     * Both arguments arrive untyped and are cast per kind, so a mismatched pairing fails with a
     * ClassCastException.
     */
    override fun apply(t: Any, u: Any): Any {
        return when (kind) {
            1 -> {
                val questions = t as ExamQuestions
                // A true flag returns the standard questions and false returns the flagged ones.
                // For example, with u false and two flagged entries, a two-item list of flagged
                // questions comes back.
                if (u as Boolean) questions.standardQuestionsById.values.toList() else questions.flaggedQuestionsById.values.toList()
            }
            else -> {
                val metadata = t as ExamMetadata
                // The exam counts as accessible when its composite key is in the list
                // or when the exam is marked free; a null `isFree` counts as not free.
                (u as List<*>).contains(metadata.compositeKey) || metadata.isFree == true
            }
        }
    }

    /**
     * Lets the selector serve as a subscriber callback that discards each emitted item.
     */
    override fun accept(t: Any) {
        // do nothing
    }
}
