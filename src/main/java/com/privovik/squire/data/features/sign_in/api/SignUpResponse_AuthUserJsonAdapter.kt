package com.privovik.squire.data.features.sign_in.api

import c6.b_2
import com.privovik.squire.data.features.customers.api.CustomerResponse
import fc.C_2
import fc.m_2
import fc.p_2
import fc.s_2
import hc.e_2
import app.support2.N_2

class SignUpResponse_AuthUserJsonAdapter(moshi: C_2) : m_2<SignUpResponse.AuthUser>() {
    /**
     * With a single option, only 0 or -1 can come back in the when.
     */
    private val options = b_2.b("customer")

    private val customerResponseAdapter: m_2<CustomerResponse> =
        moshi.c(CustomerResponse::class.java, N_2.X, "customer")

    override fun a(reader: p_2): SignUpResponse.AuthUser {
        var customer: CustomerResponse? = null

        reader.c()
        while (reader.g()) {
            when (reader.D(options)) {
                // customer is required. An explicit null fails here, and a missing key fails after
                // the loop.
                0 -> customer = customerResponseAdapter.a(reader) ?: throw e_2.j(
                    "customer", "customer", reader
                )
                -1 -> {
                    // Any other key never reaches the result.
                    reader.K()
                    reader.M()
                }
            }
        }
        reader.e()
        // If customer appears more than once, the last value wins.
        return SignUpResponse.AuthUser(
            customer = customer ?: throw e_2.e("customer", "customer", reader)
        )
    }

    override fun f(writer: s_2, value_: SignUpResponse.AuthUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.c()
        writer.f("customer")
        customerResponseAdapter.f(writer, value_.customer)
        writer.d()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignUpResponse.AuthUser)"
}
