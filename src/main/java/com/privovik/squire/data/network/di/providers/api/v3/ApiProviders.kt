/*
 * Hands out Retrofit service proxies for the app's V3 endpoints. Each of the fourteen providers
 * passes the @FlagshipV3 Retrofit and its API interface's class to ApiProvider. ApiProvider's
 * get() calls retrofit.create on every call, so the proxies share that Retrofit's client, base
 * URL, converters and call adapters. Adding an API takes one more subclass with its class literal
 * and the same qualifier.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.notifications.data.api.DeviceTokenApi
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.consent.ConsentV3Api
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.services.api.ServicesV3Api
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.features.surveys.SurveysApi
import com.privovik.squire.data.features.times.AvailabilityTimesApi
import com.privovik.squire.data.features.users.UsersApi
import com.privovik.squire.data.features.waiting_lists.WaitingListsV3Api
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

/** Each V3 API is built on the Moshi + Try Retrofit ([FlagshipV3]). */
abstract class ApiProvider<T>(private val retrofit: Retrofit, private val api: Class<T>) : Provider<T> {
    /**
     * create throws IllegalArgumentException unless api is an interface. Each method's annotations
     * and return type are parsed on its first invocation and cached in the Retrofit, so a return
     * type that no call adapter handles fails at that point, not here.
     */
    override fun get(): T = retrofit.create(api)
}

class AppointmentsV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<AppointmentsV3Api>(retrofit, AppointmentsV3Api::class.java)

class BarbersV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<BarbersV3Api>(retrofit, BarbersV3Api::class.java)

class CartApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<CartApi>(retrofit, CartApi::class.java)

class ConsentV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<ConsentV3Api>(retrofit, ConsentV3Api::class.java)

class CustomersV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<CustomersV3Api>(retrofit, CustomersV3Api::class.java)

class DeviceTokenApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<DeviceTokenApi>(retrofit, DeviceTokenApi::class.java)

/** The shops are the backend's locations. */
class LocationsV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<ShopsApi>(retrofit, ShopsApi::class.java)

class PayfacV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<PayfacApi>(retrofit, PayfacApi::class.java)

class ServicesV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<ServicesV3Api>(retrofit, ServicesV3Api::class.java)

class SignInV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<SignInV3Api>(retrofit, SignInV3Api::class.java)

class SurveysApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<SurveysApi>(retrofit, SurveysApi::class.java)

class TimesApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<AvailabilityTimesApi>(retrofit, AvailabilityTimesApi::class.java)

class UsersApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<UsersApi>(retrofit, UsersApi::class.java)

class WaitingListsV3ApiProvider @Inject constructor(@FlagshipV3 retrofit: Retrofit) :
    ApiProvider<WaitingListsV3Api>(retrofit, WaitingListsV3Api::class.java)
