/*
 * Builds a Retrofit client whose interceptor answers every request itself, taking the status code
 * from the last path segment, and checks the Try each suspend call returns. With fail set, the
 * interceptor throws IOException instead of answering.
 */
package com.privovik.common.trymonad

import com.privovik.common.trymonad.adapter.TryAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.IOException

/** `suspend fun …: Try<T>` through Retrofit: a status becomes Success or Failure, never a throw. */
class TryAdapterFactoryTest {

    interface Api {
        @GET("status/{code}")
        suspend fun body(@Path("code") code: Int): Try<ResponseBody>

        @GET("status/{code}")
        suspend fun unit(@Path("code") code: Int): Try<Unit>
    }

    private fun api(fail: Boolean = false): Api {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            if (fail) throw IOException("offline")
            val code = chain.request().url.pathSegments.last().toInt()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body((if (code == 204) "" else "body $code").toResponseBody("text/plain".toMediaType())).build()
        }.build()
        return Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addCallAdapterFactory(TryAdapterFactory()).build().create(Api::class.java)
    }

    @Test
    fun statusesBecomeSuccessOrFailure() = runBlocking {
        assertEquals("body 200", (api().body(200) as Try.Success).value.string())
        // A 204 on a Try<Unit> call gives Success(Unit).
        assertEquals(Try.Success(Unit), api().unit(204))
        val failure = api().body(500) as Try.Failure
        // A 500 becomes a Failure wrapping an HttpException that carries the code.
        assertEquals(500, (failure.error as HttpException).code())
    }

    @Test
    fun ioErrorIsAFailure() = runBlocking {
        // The thrown IOException comes back as the Failure's error instead of escaping the call.
        assertTrue((api(fail = true).unit(200) as Try.Failure).error is IOException)
    }
}
