/*
 * Builds the Retrofit service for the study API and wraps its calls so each one runs with the
 * signed-in user's ID and session token. Moshi is set up with adapters for the app's model types.
 * Each call adapter is wrapped by ApiCallAdapterFactory around the RxJava 3 factory. Every request
 * method goes through callWithSession, which fails at once when no session is held and reports an
 * invalid session token on events, so currentUser must be set before any call can succeed.
 */
package app.sync

import analytics.SessionState
import app.common.AppContextHolder
import retrofit2.converter.moshi.MoshiConverterFactory as RetrofitConverterFactory
import app.errors.ErrorCode
import app.model.ExamKey
import app.model.PurchaseSource
import app.model.QuestionType
import app.model.QuizMode
import app.serial.ValueJsonAdapter
import app.network.RetryInterceptor
import app.tracking.SessionHolder
import com.cyriro.android.api.ParseErrorAdapter
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.request.FetchQuestionsByExamRequest
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import com.cyriro.android.api.request.RecordQuizRequest
import com.cyriro.android.api.response.RecordQuizResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RemoteApiClient(
    private val localBroadcastManagerWrapper: AppContextHolder,
    private val amplitudeWrapper: SessionState
) {

    /**
     * Read afresh each time callWithSession runs; a null user or one without a session token makes
     * the call fail with INVALID_SESSION_TOKEN.
     */
    var currentUser: ParseUser? = null

    /** Auth events: an invalid or missing session token met by any call (the launch presenter sends the user to log in). */
    val events = PublishSubject.create<ParseErrorType>()

    /**
     * The PurchaseSource and ErrorCode adapters map unknown names to UNKNOWN instead of throwing,
     * and nullSafe lets a JSON null through as null.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(QuizMode::class.java, ValueJsonAdapter(10))
        .add(QuestionType::class.java, ValueJsonAdapter(14))
        .add(CompositeKey::class.java, ValueJsonAdapter(9))
        .add(ExamVersion::class.java, ValueJsonAdapter(11))
        .add(LocalDateTime::class.java, ValueJsonAdapter(12))
        .add(PurchaseSource::class.java, EnumJsonAdapter.create(PurchaseSource::class.java).withUnknownFallback(PurchaseSource.UNKNOWN).nullSafe())
        .add(ErrorCode::class.java, EnumJsonAdapter.create(ErrorCode::class.java).withUnknownFallback(ErrorCode.UNKNOWN).nullSafe())
        .add(ExamKey::class.java, ValueJsonAdapter(13))
        .add(ParseErrorAdapter())
        .build()

    /**
     * RetryInterceptor wraps every request, and the connect, write and read timeouts are each 10
     * seconds.
     */
    val api: ApiService = run {
        val client = OkHttpClient().newBuilder()
            .addInterceptor(RetryInterceptor { })
            .connectTimeout(10, SECONDS)
            .writeTimeout(10, SECONDS)
            .readTimeout(10, SECONDS)
            .build()

        // The base URL comes from the "cyriro.api.url" system property, or the default. Retrofit
        // tries converters in the order they are added, so the scalars converter takes String
        // bodies such as fetchExamJson's raw JSON before Moshi can parse them.
        Retrofit.Builder()
            .baseUrl(System.getProperty("cyriro.api.url", "https://api.study.example/"))
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(RetrofitConverterFactory.create(moshi))
            .addCallAdapterFactory(ApiCallAdapterFactory(RxJava3CallAdapterFactory.create()))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Null when SessionHolder holds no session; the record and fetch calls still pass the value
     * on.
     */
    fun amplitudeUserId(): String? =
        SessionHolder.session?.userId

    /**
     * Null when no session is held, as for amplitudeUserId.
     */
    fun amplitudeSessionId(): Long? =
        SessionHolder.session?.sessionId

    /**
     * The user and token are read when this is called, not at subscription. doOnError also sees
     * errors from makeCall, so a ParseException of type INVALID_SESSION_TOKEN from the server is
     * posted to events just as a missing local session is.
     */
    fun <T : Any> callWithSession(makeCall: (String, String) -> Observable<T>): Observable<T> {
        val user = currentUser
        val sessionToken = user?.sessionToken
        return (if (user != null && sessionToken != null) {
                makeCall(user.userId, sessionToken)
            } else {
                Observable.error(
                    ParseException(ParseErrorType.INVALID_SESSION_TOKEN, "Your session has expired, please log in again.", null)
                )
            }).doOnError { if ((it as? ParseException)?.errorType == ParseErrorType.INVALID_SESSION_TOKEN) events.onNext(ParseErrorType.INVALID_SESSION_TOKEN) }
    }

    /**
     * Fetches the JSON text of the exam's questions (the whole answer of fetchQuestionsByExam).
     */
    fun fetchExamJson(compositeKey: CompositeKey, examMetadata: ExamMetadata): Observable<String> =
        callWithSession { _, sessionToken ->
            api.fetchQuestionsByExam(
                sessionToken, amplitudeSessionId(), amplitudeUserId(),
                FetchQuestionsByExamRequest(compositeKey, examMetadata.objectId)
            ).toObservable()
        }

    /**
     * Asks the server to delete the current user's account; the request carries the date it was asked on.
     */
    fun putDeleteRequestedDate(request: PutDeleteRequestedDateRequest): Single<Unit> =
        callWithSession { userId, sessionToken ->
            api.putDeleteRequestedDate(sessionToken, userId, request).toSingleDefault(Unit).toObservable()
        }.singleOrError()

    /** Records a finished quiz; recordQotd and recordLevelUp do the same for their modes. */
    fun recordQuiz(request: RecordQuizRequest): Single<RecordQuizResponse> =
        callWithSession { _, token -> api.recordQuiz(token, amplitudeSessionId(), amplitudeUserId(), request).toObservable() }.singleOrError()

    /**
     * singleOrError turns the wrapped Observable back into a Single, so an empty stream fails with
     * NoSuchElementException and a second item also fails.
     */
    fun recordQotd(request: RecordQuizRequest): Single<RecordQuizResponse> =
        callWithSession { _, token -> api.recordQotd(token, amplitudeSessionId(), amplitudeUserId(), request).toObservable() }.singleOrError()

    /**
     * Same path as recordQuiz, on the level-up endpoint.
     */
    fun recordLevelUp(request: RecordQuizRequest): Single<RecordQuizResponse> =
        callWithSession { _, token -> api.recordLevelUp(token, amplitudeSessionId(), amplitudeUserId(), request).toObservable() }.singleOrError()
}
