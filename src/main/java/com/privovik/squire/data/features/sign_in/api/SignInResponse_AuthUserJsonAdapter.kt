package com.privovik.squire.data.features.sign_in.api

import c6.b_2
import com.privovik.squire.data.features.customers.api.CustomerResponse
import fc.C_2
import fc.m_2
import fc.p_2
import fc.s_2
import hc.e_2
import java.time.ZonedDateTime
import app.support2.N_2

class SignInResponse_AuthUserJsonAdapter(moshi: C_2) : m_2<SignInResponse.AuthUser>() {
    /**
     * Indices follow this order: 0 is disabledAt and 1 is customer.
     */
    private val options = b_2.b("disabledAt", "customer")

    private val zonedDateTimeAdapter: m_2<ZonedDateTime?> =
        moshi.c(ZonedDateTime::class.java, N_2.X, "disabledAt")
    private val customerResponseAdapter: m_2<CustomerResponse> =
        moshi.c(CustomerResponse::class.java, N_2.X, "customer")

    override fun a(reader: p_2): SignInResponse.AuthUser {
        var disabledAt: ZonedDateTime? = null
        var customer: CustomerResponse? = null

        reader.c()
        while (reader.g()) {
            when (reader.D(options)) {
                // Unlike customer, there is no null check here. disabledAt may be absent or
                // explicitly null and ends up null either way.
                0 -> disabledAt = zonedDateTimeAdapter.a(reader)
                1 -> customer = customerResponseAdapter.a(reader) ?: throw e_2.j(
                    "customer", "customer", reader
                )
                -1 -> {
                    // Names outside options reach this branch and never set disabledAt or
                    // customer.
                    reader.K()
                    reader.M()
                }
            }
        }
        reader.e()
        // Only customer is required, and a missing key throws. A repeated key keeps its last
        // value.
        return SignInResponse.AuthUser(
            disabledAt = disabledAt,
            customer = customer ?: throw e_2.e("customer", "customer", reader)
        )
    }

    override fun f(writer: s_2, value_: SignInResponse.AuthUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.c()
        // The disabledAt key is always written, even when the value is null. What follows it
        // depends on the adapter.
        writer.f("disabledAt")
        zonedDateTimeAdapter.f(writer, value_.disabledAt)
        writer.f("customer")
        customerResponseAdapter.f(writer, value_.customer)
        writer.d()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignInResponse.AuthUser)"
}
