package com.privovik.squire.data.features.sign_in.api

import c6.b_2
import fc.C_2
import fc.m_2
import fc.p_2
import fc.s_2
import hc.e_2
import app.support2.N_2

class SignInResponseJsonAdapter(moshi: C_2) : m_2<SignInResponse>() {
    /**
     * The order here sets the indices matched in the when below: 0 is token and 1 is user.
     * Reordering these names means reordering the branches.
     */
    private val options = b_2.b("token", "user")

    private val stringAdapter: m_2<String> = moshi.c(String::class.java, N_2.X, "token")
    private val authUserAdapter: m_2<SignInResponse.AuthUser> =
        moshi.c(SignInResponse.AuthUser::class.java, N_2.X, "user")

    override fun toString(): String = "GeneratedJsonAdapter(SignInResponse)"

    override fun a(reader: p_2): SignInResponse {
        var token: String? = null
        var user: SignInResponse.AuthUser? = null
        reader.c()
        while (reader.g()) {
            // A result of -1 covers any name not in options. Such entries never set token or user.
            when (reader.D(options)) {
                0 -> {
                    token = stringAdapter.a(reader) ?: throw e_2.j(
                        "token", "token", reader
                    )
                }

                1 -> user = authUserAdapter.a(reader) ?: throw e_2.j(
                        "user", "user", reader
                    )
                -1 -> {
                    reader.K()
                    reader.M()
                }
            }
        }
        reader.e()
        // Both fields are required. A missing key throws here, while an explicit null was already
        // rejected inside the loop. If a key repeats, the last value wins.
        return SignInResponse(
            token = token ?: throw e_2.e("token", "token", reader),
            user = user ?: throw e_2.e("user", "user", reader)
        )
    }

    override fun f(writer: s_2, value_: SignInResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.f("token")
        stringAdapter.f(writer, value_.token)
        writer.f("user")
        authUserAdapter.f(writer, value_.user)
        writer.d()
    }
}
