/*
 * Wraps Retrofit's RxJava 2 call adapters so that every error from an adapted Observable, Single
 * or Completable reaches subscribers as a RetrofitException. get asks the stock factory for an
 * adapter and wraps it, and adapt attaches onErrorResumeNext. toRetrofitException then sorts each
 * throwable into HTTP, NETWORK or unexpected, logging server errors along the way. Instances come
 * only from create.
 */
package com.privovik.squire.data.network.error

import timber.log.Timber
import com.privovik.common.trymonad.adapter.ApiCallHttp500Exception
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    /**
     * Created on first use; its adapters subscribe on the io scheduler, so calls run off the
     * caller's thread.
     */
    private val original: RxJava2CallAdapterFactory by lazy {
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // The stock factory builds the real adapter, and this class only remaps its errors.
        // Types it does not handle get null, so Retrofit asks the next factory.
        val wrapped = original[returnType, annotations, retrofit] ?: return null

        return RxCallAdapterWrapper(retrofit, wrapped as CallAdapter<Any?, Any?>)
    }

    private class RxCallAdapterWrapper<R>(
        private val mRetrofit: Retrofit,
        private val mWrappedCallAdapter: CallAdapter<R, Any?>
    ) : CallAdapter<R, Any?> {

        /**
         * Passing the stock response type through keeps Retrofit choosing the same body converter.
         */
        override fun responseType(): Type = mWrappedCallAdapter.responseType()

        override fun adapt(call: Call<R>): Any? {
            // Only these three stream types get their errors remapped; any other adapted result,
            // such as a Flowable, is returned as is.
            return when (val result = mWrappedCallAdapter.adapt(call)) {
                is Observable<*> ->
                    result.onErrorResumeNext(Function { throwable ->
                        Observable.error(throwable.toRetrofitException(call.request().url.toString()))
                    })
                is Single<*> ->
                    result.onErrorResumeNext(Function {
                        // The URL is read from the call's request when the error happens and
                        // stored in the exception.
                        Single.error(it.toRetrofitException(call.request().url.toString()))
                    })
                is Completable ->
                    result.onErrorResumeNext(Function {
                        Completable.error(it.toRetrofitException(call.request().url.toString()))
                    })
                else -> result!!
            }
        }

        /**
         * Converts a Throwable to a RetrofitException.
         *
         * @param requestUrl the target url that can be used to request the service
         *
         * @return    the RetrofitException instance
         */
        private fun Throwable.toRetrofitException(requestUrl: String): RetrofitException {

            return when (this) {
                is HttpException -> {
                    // Codes 500 and above are logged with the URL but are still converted like any
                    // other HTTP error.
                    if (code() >= 500) {
                        Timber.e(ApiCallHttp500Exception(code(), requestUrl, this))
                    }
                    val response: Response<*>? = response()
                    if (response == null) {
                        RetrofitException.unexpectedError(requestUrl, this)
                    } else {
                        val retrofit = mRetrofit
                        val raw = response.raw()
                        // The message joins code, status message and error body: a 404 Not Found
                        // with body {} becomes 404-Not Found-{}.
                        val builder = StringBuilder().apply {
                            append(raw.code)
                            append('-')
                            append(raw.message)
                            append('-')
                        }
                        val message = cloneResponseBodyAsString(response.errorBody())
                        builder.append(message)
                        val errorMessage = builder.toString()
                        // Only this HTTP branch passes the Retrofit instance into the exception;
                        // the cause is left null.
                        RetrofitException(errorMessage, requestUrl, response, RetrofitException.Kind.HTTP, null, retrofit)
                    }
                }
                is IOException -> {
                    val builder = StringBuilder()
                    // A timeout, for example, gives the URL, then "; ", then the exception's
                    // message, or "no message" when that message is null.
                    builder.append(requestUrl);
                    builder.append("; ");
                    builder.append(this.message ?: "no message");
                    val errorMessage = builder.toString();
                    RetrofitException(errorMessage, requestUrl, null, RetrofitException.Kind.NETWORK, this, null)
                }
                else -> RetrofitException.unexpectedError(requestUrl, this)
            }
        }

        // Reads a copy of the buffered body so the original stays readable.
        private fun cloneResponseBodyAsString(body: ResponseBody?): String {
            if (body != null) {


            // Only bytes already in the source's buffer are copied; the new body keeps the
            // original content type and declared length.
            val buffer = body.source().buffer.clone()
            val contentType: MediaType? = body.contentType()
            val contentLength = body.contentLength()
            return ResponseBody.create(contentType, contentLength, buffer).string()
            }
            // A missing error body adds nothing after the second dash of the message.
            return ""
        }
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get a factory.
         */
        fun create(): RxErrorHandlingCallAdapterFactory = RxErrorHandlingCallAdapterFactory()
    }
}
