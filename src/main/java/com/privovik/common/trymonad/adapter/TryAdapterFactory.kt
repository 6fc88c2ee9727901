/*
 * Wraps Retrofit calls so that their outcome arrives as a Try value instead of an exception. get
 * accepts only Call<Try<X>>, and TryCall maps each response or I/O error to a successful Response
 * holding Try.Success or Try.Failure. Failures other than I/O errors pass through unchanged.
 */
package com.privovik.common.trymonad.adapter

import com.privovik.common.trymonad.Try
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Serves `suspend fun …: Try<T>` API methods: Retrofit hands a suspend method's result to call
 * adapters as `Call<Try<T>>`; the call then always succeeds with [Try.Success] (2xx body) or
 * [Try.Failure] (HttpException for other codes, or the I/O error). Other return types are declined.
 */
class TryAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit ask the next factory, so raw or other types never reach
        // TryCall.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val tryType = getParameterUpperBound(0, returnType)
        if (getRawType(tryType) != Try::class.java || tryType !is ParameterizedType) return null
        // This is the type the converter parses, e.g. User for Call<Try<User>>.
        val bodyType = getParameterUpperBound(0, tryType)
        return object : CallAdapter<Any?, Call<Try<Any?>>> {
            override fun responseType(): Type = bodyType
            // Whether an empty body counts as success is fixed here, once per method.
            override fun adapt(call: Call<Any?>): Call<Try<Any?>> = TryCall(call, bodyType == Unit::class.java)
        }
    }

    private class TryCall(private val delegate: Call<Any?>, private val isUnit: Boolean) : Call<Try<Any?>> {

        override fun enqueue(callback: Callback<Try<Any?>>) = delegate.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                callback.onResponse(this@TryCall, Response.success(response.toTry()))
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                // Non-I/O throwables reach the callback as failures, so the caller still gets them
                // as exceptions.
                if (t !is IOException) return callback.onFailure(this@TryCall, t)
                callback.onResponse(this@TryCall, Response.success(Try.Failure(t)))
            }
        })

        /**
         * Applies the same mapping synchronously; exceptions other than IOException propagate.
         */
        override fun execute(): Response<Try<Any?>> = try {
            Response.success(delegate.execute().toTry())
        } catch (e: IOException) {
            Response.success(Try.Failure(e))
        }

        /**
         * E.g. a 404 gives Failure(HttpException), a 204 for Try<Unit> gives Success(Unit), and a
         * 200 with no body for Try<User> gives Failure.
         */
        private fun Response<Any?>.toTry(): Try<Any?> = when {
            !isSuccessful -> Try.Failure(HttpException(this))
            // An empty body (e.g. 204) is only a value for Try<Unit>.
            body() == null && isUnit -> Try.Success(Unit)
            body() == null -> Try.Failure(HttpException(this))
            else -> Try.Success(body())
        }

        /**
         * A clone keeps the same empty-body rule.
         */
        override fun clone(): Call<Try<Any?>> = TryCall(delegate.clone(), isUnit)
        /**
         * The remaining members forward to the wrapped call.
         */
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
