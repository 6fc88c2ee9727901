package com.privovik.squire.data.features.sign_in.api

import Ji.a_2
import Ji.f_2
import Ji.i_2
import Ji.o_2
import Ji.s_2
import Ji.t_2
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.sign_in.EmailRequestCodeRequest
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithEmailCodeRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.SignUpRequest
import com.privovik.squire.data.features.sign_in.UsernameRequestCodeRequest

interface SignInV3Api {

    /**
     * requestPhoneCode, requestEmailCode and requestUsernameCode share this path. Only the body
     * type and the expected response type differ.
     */
    @o_2("auth-code")
    suspend fun requestPhoneCode(@a_2 body: RequestCodeByPhoneRequest): Try<AuthCodePhoneResponse>

    @o_2("auth-code")
    suspend fun requestEmailCode(@a_2 body: EmailRequestCodeRequest): Try<AuthCodeEmailResponse>

    /**
     * Email & Phone
     */
    @o_2("code-login")
    suspend fun signInWithEmailCode(@a_2 body: SignInWithEmailCodeRequest): Try<SignInResponse>

    /**
     * This uses the same path as signInWithEmailCode, and both expect SignInResponse.
     */
    @o_2("code-login")
    suspend fun signInWithPhoneCode(@a_2 body: SignInWithPhoneCodeRequest): Try<SignInResponse>

    @o_2("auth-code")
    suspend fun requestUsernameCode(@a_2 body: UsernameRequestCodeRequest): Try<AuthCodeUsernameResponse>

    /**
     * Unlike the sign-in calls, this returns SignUpResponse, whose AuthUser has no disabledAt.
     */
    @o_2("signup")
    suspend fun signUp(
        @a_2 signUpRequest: SignUpRequest,
        @t_2(value = "include") include: String
    ): Try<SignUpResponse>

    @o_2("google-signup/{brandId}")
    suspend fun signUpWithGoogle(
        @s_2(value = "brandId") brandId: String,
        @t_2(value = "identity_token") googleIdToken: String,
        @t_2(value = "include") include: String
    ): Try<SignInResponse>

    /**
     * The token string is passed exactly as given, and no prefix is added here.
     */
    @f_2("logout")
    suspend fun logout(@i_2(value = "Authorization") token: String): Try<Unit>
}
