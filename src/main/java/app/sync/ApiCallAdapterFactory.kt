package app.sync

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Wraps every adapter produced by the delegate factory in a HeaderRowBinding.
 */
internal class ApiCallAdapterFactory(private val delegate: CallAdapter.Factory) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // The cast is unchecked; a null result from the delegate is returned as null so that
        // Retrofit can try other factories.
        val _delegate = delegate.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return ParseErrorCallAdapter(
            retrofit = retrofit,
            delegate = _delegate
        )
    }
}
