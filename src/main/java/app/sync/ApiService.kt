/*
 * Retrofit turns each declaration into an HTTP call against its base URL. A Single emits the reply
 * decoded into the response type, and a Completable reports only success or failure. With
 * Retrofit's Rx adapter nothing is sent until subscription, and every subscription sends its own
 * request, while a non-2xx status arrives as an error. The interface holds no state: tokens,
 * Amplitude ids and threads come from callers such as ExamRequestAction, ExamSelectionFlow and
 * ElkEventReporter.
 */
package app.sync

import com.cyriro.android.api.common.ElkEvent
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.request.ActivateLicenseCodeRequest
import com.cyriro.android.api.request.ClearUserDeleteRequestedDateRequest
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.FetchDraleLorQuestionsRequest
import com.cyriro.android.api.request.FetchKeywordDefinitionsRequest
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchPrebuiltQuizQuestionsRequest
import com.cyriro.android.api.request.FetchQotdRequest
import com.cyriro.android.api.request.FetchQuestionsByExamRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchReferralInfoRequest
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.request.IsLevelUpEnabledRequest
import com.cyriro.android.api.request.IsLevelUpEnabledResponse
import com.cyriro.android.api.request.LoginWithCodeRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.api.request.OnboardingCompletedRequest
import com.cyriro.android.api.request.PostRequestResetPasswordRequest
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import com.cyriro.android.api.request.PutDisabledSubjectsRequest
import com.cyriro.android.api.request.PutFlaggedQuestionsRequest
import com.cyriro.android.api.request.PutMessageConfigRequest
import com.cyriro.android.api.request.PutPasswordRequest
import com.cyriro.android.api.request.PutScheduledExamDateRequest
import com.cyriro.android.api.request.PutUserInfoRequest
import com.cyriro.android.api.request.RecordQuizRequest
import com.cyriro.android.api.request.ResetLevelUpProgressRequest
import com.cyriro.android.api.request.ResetQuizProgressRequest
import com.cyriro.android.api.request.SendMagicEmailRequest
import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import com.cyriro.android.api.request.UpdateCurrentExamRequest
import com.cyriro.android.api.response.ActivateLicenseCodeResponse
import com.cyriro.android.api.response.CreateUserResponse
import com.cyriro.android.api.response.FetchDraleLorQuestionsResponse
import com.cyriro.android.api.response.FetchKeywordDefinitionsResponse
import com.cyriro.android.api.response.FetchLevelUpQuizQuestionsResponse
import com.cyriro.android.api.response.FetchPrebuiltQuizQuestionsResponse
import com.cyriro.android.api.response.FetchQotdResponse
import com.cyriro.android.api.response.FetchQuizQuestionsResponse
import com.cyriro.android.api.response.FetchReferralInfoResponse
import com.cyriro.android.api.response.FetchUserDataResponse
import com.cyriro.android.api.response.GetBundleResponse
import com.cyriro.android.api.response.GetSubscriptionsResponse
import com.cyriro.android.api.response.LoginWithCodeResponse
import com.cyriro.android.api.response.PutFlaggedQuestionsResponse
import com.cyriro.android.api.response.PutPasswordResponse
import com.cyriro.android.api.response.RecordQuizResponse
import com.cyriro.android.api.response.ResetLevelUpProgressResponse
import com.cyriro.android.api.response.ResetQuizProgressResponse
import com.cyriro.android.api.response.SubscribeWithGoogleReceiptResponse
import com.cyriro.android.api.response.UpdateCurrentExamResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's REST API (a Parse server): cloud functions are POST functions/<name> with the request
 * as body and the answer in {"result": ...}; users, log-in and class objects use Parse's REST
 * paths. Calls made with a session send its token in X-Parse-Session-Token; the Amplitude ids go
 * along where given (a null header is left out).
 */
interface ApiService {
    /**
     * Uses the header set shared by the cloud functions that need a session: a required token,
     * then two nullable Amplitude ids. The body is serialized by the converter Retrofit was built
     * with.
     */
    @POST("functions/resetLevelUpProgress")
    fun resetLevelUpProgress(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: ResetLevelUpProgressRequest,
    ): Single<ResetLevelUpProgressResponse>

    /**
     * The reply body is never decoded; a 2xx status completes, anything else errors.
     */
    @POST("functions/submitKeywordDefinitionVote")
    fun submitKeywordDefinitionVote(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: SubmitKeywordDefinitionVoteRequest,
    ): Completable

    /**
     * A reply that cannot be decoded into FetchDraleLorQuestionsResponse also reaches the
     * subscriber as an error.
     */
    @POST("functions/fetchDraleLorQuestions")
    fun fetchDraleLorQuestions(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchDraleLorQuestionsRequest,
    ): Single<FetchDraleLorQuestionsResponse>

    /**
     * Both its request and response types are imported from the api.request package, unlike the
     * other cloud functions, whose responses come from api.response.
     */
    @POST("functions/isLevelUpEnabled")
    fun isLevelUpEnabled(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: IsLevelUpEnabledRequest,
    ): Single<IsLevelUpEnabledResponse>

    /**
     * Kotlin requires a token value here; only the two Amplitude ids may be null.
     */
    @POST("functions/fetchReferralInfo")
    fun fetchReferralInfo(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchReferralInfoRequest,
    ): Single<FetchReferralInfoResponse>

    /**
     * ExamSelectionFlow calls this through callWithSession with the exam's objectId, or an empty
     * string when it is null, and stores the reply's result as the account's userExamMetadata.
     */
    @POST("functions/updateCurrentExam")
    fun updateCurrentExam(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: UpdateCurrentExamRequest,
    ): Single<UpdateCurrentExamResponse>

    /**
     * Uses POST even though it only reads: cloud functions take their arguments in the body, so
     * the request type carries the query.
     */
    @POST("functions/fetchKeywordDefinitions")
    fun fetchKeywordDefinitions(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchKeywordDefinitionsRequest,
    ): Single<FetchKeywordDefinitionsResponse>

    /**
     * Completable like submitKeywordDefinitionVote, so whatever the function returns is discarded.
     */
    @POST("functions/onboardingCompleted")
    fun onboardingCompleted(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: OnboardingCompletedRequest,
    ): Completable

    /**
     * Disposing the subscription cancels the HTTP call, but a request that has already been sent
     * may still have taken effect on the server.
     */
    @POST("functions/subscribeWithGoogleReceipt")
    fun subscribeWithGoogleReceipt(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: SubscribeWithGoogleReceiptRequest,
    ): Single<SubscribeWithGoogleReceiptResponse>

    /**
     * This is one of three question fetches, each with its own request and response types; they
     * share only the header set, so a body change to one does not carry over to the others.
     */
    @POST("functions/fetchQuizQuestions")
    fun fetchQuizQuestions(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchQuizQuestionsRequest,
    ): Single<FetchQuizQuestionsResponse>

    /**
     * This fetch is separate from fetchQuizQuestions and has types of its own.
     */
    @POST("functions/fetchLevelUpQuizQuestions")
    fun fetchLevelUpQuizQuestions(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchLevelUpQuizQuestionsRequest,
    ): Single<FetchLevelUpQuizQuestionsResponse>

    /**
     * This fetch is also separate from the other two question fetches.
     */
    @POST("functions/fetchPrebuiltQuizQuestions")
    fun fetchPrebuiltQuizQuestions(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchPrebuiltQuizQuestionsRequest,
    ): Single<FetchPrebuiltQuizQuestionsResponse>

    /**
     * Each subscription fetches again, so a caller that subscribes twice makes two requests.
     */
    @POST("functions/fetchUserData")
    fun fetchUserData(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchUserDataRequest,
    ): Single<FetchUserDataResponse>

    /**
     * Takes its own FetchQotdRequest, while results are sent through recordQotd.
     */
    @POST("functions/fetchQotd")
    fun fetchQotd(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchQotdRequest,
    ): Single<FetchQotdResponse>

    /**
     * recordQuiz, recordQotd and recordLevelUp differ only in the function path: all three send
     * RecordQuizRequest and decode RecordQuizResponse, so a field change in either type affects
     * all three.
     */
    @POST("functions/recordQuiz")
    fun recordQuiz(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: RecordQuizRequest,
    ): Single<RecordQuizResponse>

    /**
     * Uses the same types as recordQuiz; only the path tells the server which record to make.
     */
    @POST("functions/recordQotd")
    fun recordQotd(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: RecordQuizRequest,
    ): Single<RecordQuizResponse>

    /**
     * Uses the same types as recordQuiz.
     */
    @POST("functions/recordLevelUp")
    fun recordLevelUp(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: RecordQuizRequest,
    ): Single<RecordQuizResponse>

    /**
     * If the server refuses with a non-2xx status, the subscriber gets an error, not an
     * ActivateLicenseCodeResponse.
     */
    @POST("functions/activateLicenseCode")
    fun activateLicenseCode(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: ActivateLicenseCodeRequest,
    ): Single<ActivateLicenseCodeResponse>

    /**
     * Has its own request and response types, separate from resetLevelUpProgress.
     */
    @POST("functions/resetQuizProgress")
    fun resetQuizProgress(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: ResetQuizProgressRequest,
    ): Single<ResetQuizProgressResponse>

    @POST("functions/fetchSubscriptions")
    fun fetchSubscriptions(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: Map<String, @JvmSuppressWildcards Any>,
    ): Single<GetSubscriptionsResponse>

    /**
     * The reply is handed back as text, not a decoded object; ExamRequestAction passes it on
     * unchanged as the exam's JSON.
     */
    @POST("functions/fetchQuestionsByExam")
    fun fetchQuestionsByExam(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Header("X-Amplitude-Session-Id") amplitudeSessionId: Long?,
        @Header("X-Amplitude-User-Id") amplitudeUserId: String?,
        @Body request: FetchQuestionsByExamRequest,
    ): Single<String>

    /**
     * Sends no headers. SubmitCodeRequest calls this with the e-mail and code, and the reply feeds
     * LoginResponseMapper.
     */
    @POST("functions/loginWithCode")
    fun loginWithCode(@Body request: LoginWithCodeRequest): Single<LoginWithCodeResponse>

    /**
     * Sends no headers; only the HTTP status tells the caller whether the send was accepted.
     */
    @POST("functions/sendMagicEmail")
    fun sendMagicEmail(@Body request: SendMagicEmailRequest): Completable

    /**
     * CreateUserResponse is decoded directly from the reply body.
     */
    @POST("users")
    fun createUser(@Body request: CreateUserRequest): Single<CreateUserResponse>

    /**
     * Decodes into ParseUser, the same type cancelAccountDeletion returns, so a change to
     * ParseUser affects both.
     */
    @POST("login")
    fun loginWithPassword(@Body request: LoginWithPasswordRequest): Single<ParseUser>

    /**
     * Sends no headers, and a success status is all the caller learns.
     */
    @POST("requestPasswordReset")
    fun postRequestResetPassword(@Body request: PostRequestResetPasswordRequest): Completable

    /**
     * Four methods PUT to this same users path and differ only in body and result type. Parse
     * updates only the fields present in the body, so each request type decides which user fields
     * change. Retrofit URL-encodes userId into the path.
     */
    @PUT("users/{userId}")
    fun putUserInfo(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("userId") userId: String,
        @Body request: PutUserInfoRequest,
    ): Completable

    /**
     * Unlike putUserInfo, this call decodes a PutPasswordResponse from the reply.
     */
    @PUT("users/{userId}")
    fun putPassword(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("userId") userId: String,
        @Body request: PutPasswordRequest,
    ): Single<PutPasswordResponse>

    /**
     * Completable, so nothing of the updated user comes back from this call.
     */
    @PUT("users/{userId}")
    fun putDeleteRequestedDate(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("userId") userId: String,
        @Body request: PutDeleteRequestedDateRequest,
    ): Completable

    /**
     * Decodes the reply as a ParseUser, unlike putDeleteRequestedDate on the same path.
     */
    @PUT("users/{userId}")
    fun cancelAccountDeletion(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("userId") userId: String,
        @Body request: ClearUserDeleteRequestedDateRequest,
    ): Single<ParseUser>

    /**
     * objectId is the id of a UserExamMetadata object. Four methods PUT to this path, each sending
     * only its own request type's fields.
     */
    @PUT("classes/UserExamMetadata/{objectId}")
    fun putMessageConfig(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutMessageConfigRequest,
    ): Completable

    /**
     * The only GET and the only call without a body. Retrofit URL-encodes where, so callers pass
     * it unencoded.
     */
    @GET("classes/AppBundle")
    fun fetchAppBundles(@Query("where") where: String): Single<GetBundleResponse>

    /**
     * Decodes its reply as UserExamMetadata itself; putFlaggedQuestions uses a response type of
     * its own instead.
     */
    @PUT("classes/UserExamMetadata/{objectId}")
    fun putDisabledSubjects(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutDisabledSubjectsRequest,
    ): Single<UserExamMetadata>

    /**
     * Completable; the date travels only in the request body.
     */
    @PUT("classes/UserExamMetadata/{objectId}")
    fun putScheduledExamDate(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutScheduledExamDateRequest,
    ): Completable

    /**
     * Decodes PutFlaggedQuestionsResponse rather than UserExamMetadata, though it updates the same
     * kind of object.
     */
    @PUT("classes/UserExamMetadata/{objectId}")
    fun putFlaggedQuestions(
        @Header("X-Parse-Session-Token") sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutFlaggedQuestionsRequest,
    ): Single<PutFlaggedQuestionsResponse>

    /**
     * Sends no headers. ElkEventReporter subscribes to it on AccountManager's I/O scheduler and
     * adds the subscription to its disposables.
     */
    @POST("logs")
    fun sendElkEvent(@Body event: ElkEvent): Completable
}
