package app.sync

import analytics.SessionState
import app.common.AppContextHolder
import retrofit2.converter.moshi.MoshiConverterFactory as RetrofitConverterFactory
import app.errors.ErrorCode
import app.model.ExamKey
import app.model.PurchaseSource
import app.model.QuestionType
import app.model.QuizMode
import app.network.RetryInterceptor
import app.stats.MultiActionHandler
import app.tracking.SessionHolder
import com.cyriro.android.api.ParseErrorAdapter
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseUser
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RemoteApiClient(
    private val localBroadcastManagerWrapper: AppContextHolder,
    private val amplitudeWrapper: SessionState
) {

    var currentUser: ParseUser? = null

    /**
     * Adapters registered with add(Class, adapter) take precedence over later factories, so these
     * types never fall through to ParseErrorAdapter or reflection.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(QuizMode::class.java, Va.G_2(10))
        .add(QuestionType::class.java, Va.G_2(14))
        .add(CompositeKey::class.java, Va.G_2(9))
        .add(ExamVersion::class.java, Va.G_2(11))
        .add(LocalDateTime::class.java, Va.G_2(12))
        .add(PurchaseSource::class.java, EnumJsonAdapter.create(PurchaseSource::class.java).withUnknownFallback(PurchaseSource.UNKNOWN).nullSafe())
        .add(ErrorCode::class.java, EnumJsonAdapter.create(ErrorCode::class.java).withUnknownFallback(ErrorCode.UNKNOWN).nullSafe())
        .add(ExamKey::class.java, Va.G_2(13))
        .add(ParseErrorAdapter())
        .build()

    /**
     * Built once per client instance; every request shares this OkHttpClient, its retry
     * interceptor and the ten-second connect, write and read timeouts.
     */
    val api: ApiService = run {
        val client = OkHttpClient().newBuilder()
            .addInterceptor(RetryInterceptor { })
            .connectTimeout(10, SECONDS)
            .writeTimeout(10, SECONDS)
            .readTimeout(10, SECONDS)
            .build()

        Retrofit.Builder()
            .baseUrl("https://api.study.example/")
            .client(client)
            .addConverterFactory(ff.b_2(2))
            .addConverterFactory(RetrofitConverterFactory(moshi))
            .addCallAdapterFactory(ApiCallAdapterFactory(ff.i_2(1)))
            .build()
            .create(ApiService::class.java)
    }

    val amplitudeUserId: String?
        get() = SessionHolder.session?.getAmplitudeUserId()

    val amplitudeSessionId: Long?
        get() = SessionHolder.session?.getAmplitudeSessionId()

    /**
     * Supplies the current user's id and session token to makeCall; with no user or no token, no
     * call is made and the stream fails with INVALID_SESSION_TOKEN.
     */
    fun <T : Any> callWithSession(makeCall: (String, String) -> Observable<T>): Observable<T> {
        val user = currentUser
        val sessionToken = user?.sessionToken
        // The map applies to both branches, so the error path flows through the same
        // MultiActionHandler stage.
        return (
            if (user != null && sessionToken != null) {
                makeCall(user.userId, sessionToken)
            } else {
                Observable.error(
                    ParseException(ParseErrorType.INVALID_SESSION_TOKEN, "Your session has expired, please log in again.", null)
                )
            }
        ).map(MultiActionHandler(7, this))
    }
}
