/*
 * Assembles the JSON mapper for API bodies: hand-written adapters for date and time types,
 * currencies, ranges, card brands and a set of enums, with Kotlin reflection as the last resort
 * for every other class. It is built in two stages: a base instance holds all the general
 * adapters, then a copy adds the search-response adapter, which is given the base instance to
 * decode its parts. Every EnumJsonAdapter here except the cart action one maps unknown server
 * values to a fallback constant instead of failing.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.data.payment.payfac.TokenType
import com.privovik.common.network.adapters.CurrencyJsonAdapter
import com.privovik.common.network.adapters.DayOfWeekJsonAdapter
import com.privovik.common.network.adapters.DurationJsonAdapter
import com.privovik.common.network.adapters.LocalDateJsonAdapter
import com.privovik.common.network.adapters.LocalDateTimeJsonAdapter
import com.privovik.common.network.adapters.UtcDateTimeJsonAdapter
import com.privovik.common.network.adapters.ZoneIdJsonAdapter
import com.privovik.common.network.adapters.ZonedDateTimeJsonAdapter
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.customers.api.NotificationResponse
import com.privovik.squire.data.features.search.SearchResponse
import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.privovik.squire.data.network.adapters.AppointmentPaymentStatusJsonAdapter
import com.privovik.squire.data.network.adapters.AppointmentStatusJsonAdapter
import com.privovik.squire.data.network.adapters.PaymentCardResponseBrandJsonAdapter
import com.privovik.squire.data.network.adapters.RangeJsonAdapter
import com.privovik.squire.data.network.adapters.SearchResponseJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Currency
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider

/**
 * Takes no dependencies, and each get() builds a new, independent mapper.
 */
internal class MoshiProvider @Inject constructor() : Provider<Moshi> {

    /**
     * Adapters registered with add() match their exact type and are consulted in insertion order,
     * all ahead of the reflective factory placed with addLast. The nullSafe wrappers turn JSON
     * null into Kotlin null and write null without calling the wrapped adapter, while unwrapped
     * adapters receive null tokens themselves. withUnknownFallback makes a name the enum does not
     * list decode to the given constant, so an unlisted platform string becomes Platform.Other.
     * The cart action adapter has no fallback and throws JsonDataException on such input.
     */
    override fun get(): Moshi {
        // This is kept as a separate base instance because the search adapter needs a mapper for
        // its nested types. The base has no SearchResponse adapter, so a SearchResponse lookup
        // through it falls through to the reflective factory and cannot recurse into the search
        // adapter. The copy made by newBuilder keeps all these adapters and puts the search
        // adapter ahead of the reflective factory.
        val moshi = Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(DayOfWeek::class.java, DayOfWeekJsonAdapter())
            .add(Duration::class.java, DurationJsonAdapter())
            .add(Currency::class.java, CurrencyJsonAdapter())
            .add(
                LocalDate::class.java,
                LocalDateJsonAdapter().nullSafe()
            )
            .add(
                LocalDateTime::class.java,
                LocalDateTimeJsonAdapter().nullSafe()
            )
            .add(
                ZonedDateTime::class.java,
                ZonedDateTimeJsonAdapter().nullSafe()
            )
            .add(
                UtcDateTime::class.java,
                UtcDateTimeJsonAdapter().nullSafe()
            )
            .add(ZoneId::class.java, ZoneIdJsonAdapter())
            .add(ShopServiceResponse.Range::class.java, RangeJsonAdapter())
            .add(
                PaymentCardResponse.Details.Brand::class.java,
                PaymentCardResponseBrandJsonAdapter()
            )
            .add(
                CartResponse.Adjustment.Type::class.java,
                EnumJsonAdapter.create(CartResponse.Adjustment.Type::class.java)
                    .withUnknownFallback(CartResponse.Adjustment.Type.UNKNOWN)
            )
            .add(
                CartResponse.Payment.Type::class.java,
                EnumJsonAdapter.create(CartResponse.Payment.Type::class.java)
                    .withUnknownFallback(CartResponse.Payment.Type.UNKNOWN)
            )
            .add(
                TokenType::class.java,
                EnumJsonAdapter.create(TokenType::class.java)
                    .withUnknownFallback(TokenType.UNKNOWN)
            )
            .add(
                Appointment.Status::class.java,
                AppointmentStatusJsonAdapter().nullSafe()
            )
            .add(
                Appointment.PaymentStatus::class.java,
                AppointmentPaymentStatusJsonAdapter()
            )
            .add(
            HomeAppointmentsInfo.State::class.java,
                EnumJsonAdapter.create(HomeAppointmentsInfo.State::class.java)
                    .withUnknownFallback(HomeAppointmentsInfo.State.Unknown)
            )
            .add(
                Appointment.PaymentType::class.java,
                EnumJsonAdapter.create(Appointment.PaymentType::class.java).withUnknownFallback(
                    Appointment.PaymentType.Unknown
                )
            )
            .add(
                AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type::class.java,
                EnumJsonAdapter.create(AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type::class.java).withUnknownFallback(
                    AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type.UNKNOWN
                )
            )
            .add(
                AppointmentResponse.Platform::class.java,
                EnumJsonAdapter.create(AppointmentResponse.Platform::class.java)
                    .withUnknownFallback(AppointmentResponse.Platform.Other)
            )
            .add(
                CartRequest.Action::class.java,
                EnumJsonAdapter.create(CartRequest.Action::class.java)
                    .nullSafe()
            )
            .add(
                NotificationResponse.ResourceType::class.java,
                EnumJsonAdapter.create(NotificationResponse.ResourceType::class.java)
                    .withUnknownFallback(NotificationResponse.ResourceType.UNKNOWN)
            )
            // Classes without a hand-written adapter are read and written by reflection.
            .addLast(KotlinJsonAdapterFactory())
            .build()

        // The search adapter delegates to the base instance built above
        return moshi.newBuilder()
            .add(
                SearchResponse::class.java,
                SearchResponseJsonAdapter(moshi)
            )
            .build()
    }
}
