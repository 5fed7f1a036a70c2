/*
 * Wraps another Retrofit call adapter. When a Single, Observable or Completable fails with a
 * Parse-style error body, it is re-emitted as a ParseException. Any other adapted type is returned
 * as the delegate made it. The retrofit instance supplies the converter that reads the error body.
 */
package app.sync

import app.errors.StringError
import com.cyriro.android.api.response.ParseError
import com.cyriro.android.api.response.ParseErrorResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Turns an HTTP error whose body is a Parse error ({"code": N, "error": ...}) into a
 * ParseException of the matching ParseErrorType; other errors pass unchanged.
 */
internal class ParseErrorCallAdapter(
    private val retrofit: Retrofit,
    private val delegate: CallAdapter<Any, Any>,
) : CallAdapter<Any, Any> {

    override fun responseType(): Type = delegate.responseType()

    /**
     * The delegate adapts first and so decides the reactive type. onErrorResumeNext replaces only
     * the error signal and leaves successful emissions untouched.
     */
    override fun adapt(call: Call<Any>): Any =
        when (val adapted = delegate.adapt(call)) {
            is Single<*> -> adapted.onErrorResumeNext { Single.error(toParseFailure(it)) }
            is Observable<*> -> adapted.onErrorResumeNext { Observable.error(toParseFailure(it)) }
            is Completable -> adapted.onErrorResumeNext { Completable.error(toParseFailure(it)) }
            else -> adapted
        }

    private fun toParseFailure(error: Throwable): Throwable {
        // Errors that are not HttpException, and HTTP errors without an error body, are returned
        // unchanged.
        val body = (error as? HttpException)?.response()?.errorBody() ?: return error
        val parsed = try {
            retrofit.responseBodyConverter<ParseErrorResponse>(ParseErrorResponse::class.java, arrayOf())
                .convert(body)
        } catch (e: Exception) {
            // An unreadable error body falls back to the original error.
            null
        } ?: return error
        val detail = parsed.error
        // A StringError gives its value as the message and a NestedError its errorMessage. Any
        // other detail gives an empty string. Only a NestedError is passed on as the exception's
        // detail.
        val message = when (detail) {
            is StringError -> detail.value
            is ParseError.NestedError -> detail.errorMessage
            else -> ""
        }
        return ParseException(ResponseSelector.toParseErrorCode(parsed), message, detail as? ParseError.NestedError)
    }
}
