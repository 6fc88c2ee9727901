/*
 * Declares the Retrofit endpoints for code-based sign-in, sign-up and logout. The paths are
 * relative, so they resolve against the base URL the Retrofit instance was built with. Each
 * function is a suspending call whose response comes back wrapped in Try, and each request body is
 * serialized from the request type named in its signature.
 */
package com.privovik.squire.data.features.sign_in.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.sign_in.EmailRequestCodeRequest
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithEmailCodeRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.SignUpRequest
import com.privovik.squire.data.features.sign_in.UsernameRequestCodeRequest

interface SignInV3Api {

    /**
     * The same auth-code path serves phone, email and username requests; only the body type and
     * the expected response type differ.
     */
    @POST("auth-code")
    suspend fun requestPhoneCode(@Body body: RequestCodeByPhoneRequest): Try<AuthCodePhoneResponse>

    @POST("auth-code")
    suspend fun requestEmailCode(@Body body: EmailRequestCodeRequest): Try<AuthCodeEmailResponse>

    /**
     * Email & Phone
     */
    @POST("code-login")
    suspend fun signInWithEmailCode(@Body body: SignInWithEmailCodeRequest): Try<SignInResponse>

    @POST("code-login")
    suspend fun signInWithPhoneCode(@Body body: SignInWithPhoneCodeRequest): Try<SignInResponse>

    @POST("auth-code")
    suspend fun requestUsernameCode(@Body body: UsernameRequestCodeRequest): Try<AuthCodeUsernameResponse>

    @POST("signup")
    suspend fun signUp(
        @Body signUpRequest: SignUpRequest,
        @Query(value = "include") include: String
    ): Try<SignUpResponse>

    @POST("google-signup/{brandId}")
    suspend fun signUpWithGoogle(
        @Path(value = "brandId") brandId: String,
        @Query(value = "identity_token") googleIdToken: String,
        @Query(value = "include") include: String
    ): Try<SignInResponse>

    /**
     * The token argument is sent as the whole Authorization header value, so the caller supplies
     * any prefix it needs.
     */
    @GET("logout")
    suspend fun logout(@Header(value = "Authorization") token: String): Try<Unit>
}
