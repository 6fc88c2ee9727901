package com.privovik.squire.data.features.sign_in.api

import c6.b_2
import fc.C_2
import fc.m_2
import fc.p_2
import fc.s_2
import hc.e_2
import app.support2.N_2

class SignUpResponseJsonAdapter(moshi: C_2) : m_2<SignUpResponse>() {
    /**
     * The when below relies on this order: 0 is token and 1 is user.
     */
    private val options = b_2.b("token", "user")

    private val stringAdapter: m_2<String> = moshi.c(String::class.java, N_2.X, "token")
    private val authUserAdapter: m_2<SignUpResponse.AuthUser> =
        moshi.c(SignUpResponse.AuthUser::class.java, N_2.X, "user")

    override fun toString(): String = "GeneratedJsonAdapter(SignUpResponse)"

    override fun a(reader: p_2): SignUpResponse {
        var token: String? = null
        var user: SignUpResponse.AuthUser? = null
        reader.c()
        while (reader.g()) {
            when (reader.D(options)) {
                // An explicit null token fails immediately. A missing token fails only after the
                // whole object has been read.
                0 -> {
                    token = stringAdapter.a(reader) ?: throw e_2.j(
                        "token", "token", reader
                    )
                }

                1 -> {
                    user = authUserAdapter.a(reader) ?: throw e_2.j(
                        "user", "user", reader
                    )
                }

                -1 -> {
                    // Names outside options land here and never set token or user.
                    reader.K()
                    reader.M()
                }
            }
        }
        reader.e()
        // Duplicate keys are not rejected; a later value overwrites an earlier one.
        return SignUpResponse(
            token = token ?: throw e_2.e("token", "token", reader),
            user = user ?: throw e_2.e("user", "user", reader)
        )
    }

    override fun f(writer: s_2, value_: SignUpResponse?) {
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
