// Stand-in for the app's backend API (Environment.baseUrl), its force-update check and the card
// vault (PayfacApi): an in-memory HTTP server on 127.0.0.1 that computes its answers from the
// requests and the seed in stubs/test/resources/backend-seed.json. Bodies are read and written with
// the app's own DTOs and Moshi (MoshiProvider), so both sides share one encoding.
// API under /v1/, force update under /force-update/, card vault at /v1/tokens.
package com.privovik.stubs.backend

import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.SubEnvironments
import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.data.payment.payfac.TokenRequest
import com.privovik.common.data.payment.payfac.TokenResponse
import com.privovik.common.data.payment.payfac.TokenType
import com.privovik.common.time.UtcDateTime
import com.privovik.splash.forceupdate.CheckUpdateRequest
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.privovik.squire.data.features.appointments.SaleOrder
import com.privovik.squire.data.features.barbers.api.PasscodeRequest
import com.privovik.squire.data.features.barbers.api.PasscodeResponse
import com.privovik.common.Money
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.appointments.api.AddPromoCodeRequest
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.appointments.api.CustomerBookingSummaryResponse
import com.privovik.squire.data.features.appointments.api.ProfileStateResponse
import com.privovik.squire.data.features.appointments.api.RateApptRequest
import com.privovik.squire.data.features.appointments.api.UpdateSingleApptRequest
import com.privovik.squire.data.features.cart.api.AgreementResponse
import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.cart.api.CheckoutRequest
import com.privovik.squire.data.features.cart.api.TipsRequest
import com.privovik.squire.data.features.customers.api.CreatePaymentCardRequest
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.customers.api.EmailChangeRequest
import com.privovik.squire.data.features.customers.api.EmailVerifyRequest
import com.privovik.squire.data.features.customers.api.NotificationPreferences
import com.privovik.squire.data.features.customers.api.PasswordChangeRequest
import com.privovik.squire.data.features.customers.api.UpdateCustomerRequest
import com.privovik.squire.data.features.customers.api.PhoneChangeRequest
import com.privovik.squire.data.features.customers.api.PhoneVerifyRequest
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.search.SearchResponse
import com.privovik.squire.data.features.services.api.BarberServiceResponse
import com.privovik.squire.data.features.services.api.CategoryResponse
import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.privovik.squire.data.features.shops.HomeShopsResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.privovik.squire.data.features.sign_in.SignUpRequest
import com.privovik.squire.data.features.sign_in.api.SignInResponse
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.surveys.PopUpMessageResponse
import com.privovik.squire.data.features.surveys.SurveyAnswersRequest
import com.privovik.squire.data.features.surveys.SurveyResponse
import com.privovik.squire.data.features.times.GroupApptAvailabilityDayRequest
import com.privovik.squire.data.features.times.GroupApptAvailabilityDayResponse
import com.privovik.squire.data.features.times.NextAvailableTimeResponse
import com.privovik.squire.data.features.times.ShopAvailabilityDayResponse
import com.privovik.squire.data.features.times.ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse
import com.privovik.squire.data.features.waiting_lists.JoinWaitingListRequest
import com.privovik.squire.data.features.waiting_lists.WaitingListEntryResponse
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToLong
import okhttp3.HttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** What the stand-in starts from: stubs/test/resources/backend-seed.json. */
data class Seed(
    val shops: List<SeedShop>,
    val customers: List<CustomerResponse>,
    val promoCodes: List<PromoCode>,
    val surveys: List<SurveyResponse>,
    val appVersions: AppVersions,
    /** When each disabled account was disabled, by customer id: their sign-in says so. */
    val disabledAt: Map<String, ZonedDateTime>,
    val popUpMessages: List<PopUpMessage> = emptyList(),
    /** What each customer is told about; a customer not named is told about everything. */
    val notificationPreferences: Map<String, NotificationPreferences> = emptyMap(),
    val pastAppointments: List<PastAppointment> = emptyList(),
    /** Customers' saved cards, each as the cards call lists it. */
    val cards: List<PaymentCardResponse> = emptyList()
) {
    /**
     * [openingHours]: "09:00-19:00" by day of the week; a day not named is closed. A barber named in
     * [passcodes] is hidden: listed as needing a code, unlocked by his code, left out of search.
     */
    data class SeedShop(
        val shop: ShopResponse,
        val openingHours: Map<DayOfWeek, String>,
        val slotMinutes: Long,
        val taxPercent: Double,
        val bookingFee: Long,
        val barbers: List<CartResponse.Barber>,
        val services: List<SeedService>,
        val passcodes: Map<String, String> = emptyMap(),
        val instagram: Map<String, SeedInstagram> = emptyMap()
    )

    data class SeedInstagram(val nickName: String, val photos: List<PhotoResponse>)

    data class SeedService(
        val id: String,
        val name: String,
        val description: String?,
        val order: Int,
        val prepaidOnly: Boolean,
        val price: Long,
        val durationMinutes: Int,
        val categories: List<CategoryResponse>,
        val barberIds: List<String>
    )

    data class PromoCode(val code: String, val percentOff: Int?, val amountOff: Long?)

    data class AppVersions(val minimum: String, val latest: String)

    /** A survey campaign's pop-up for [customerId]. */
    data class PopUpMessage(val id: String, val campaignId: String, val surveyId: String, val customerId: String)

    /** An appointment [customerId] had [daysAgo] days ago at 10:00 in the shop's zone, not rated. */
    data class PastAppointment(val customerId: String, val barberId: String, val serviceIds: List<String>, val daysAgo: Long, val code: String? = null)
}

class BackendStandIn(
    private val seed: Seed = loadSeed(),
    private val clock: Clock = Clock.systemUTC()
) : AutoCloseable {

    private val moshi: Moshi = MoshiProvider().get()
    private val server = MockWebServer()

    /** While set, every call is answered 503 (maintenance). */
    @Volatile var maintenance = false

    /** The appointment a checkout booked last. */
    @Volatile var lastBooked: String? = null
        private set

    /** The auth codes sent, by customer id (as an SMS would carry them). */
    val sentCodes = ConcurrentHashMap<String, String>()

    private val customers = ConcurrentHashMap(seed.customers.associateBy { it.id })
    private val photos = ConcurrentHashMap<String, ByteArray>() // file name -> the uploaded image
    private val sessions = ConcurrentHashMap<String, String>() // token -> customer id
    private val pendingPhones = ConcurrentHashMap<String, String>() // customer id -> phone awaiting its code
    private val pendingEmails = ConcurrentHashMap<String, String>() // customer id -> e-mail awaiting its code
    private val disabledAt = ConcurrentHashMap(seed.disabledAt)
    /** What each customer is told about, by customer id. */
    val notificationPreferences = ConcurrentHashMap(seed.notificationPreferences)

    /** The passwords customers set, by customer id. */
    val passwords = ConcurrentHashMap<String, String>()
    private val expired = ConcurrentHashMap.newKeySet<String>()
    private val vaultTokens = ConcurrentHashMap<String, PaymentCardResponse.Details>()
    private val cards = ConcurrentHashMap<String, MutableList<PaymentCardResponse>>(seed.cards.groupBy { it.customerId }.mapValues { it.value.toMutableList() })
    private val carts = ConcurrentHashMap<String, Cart>()
    private val appointments = ConcurrentHashMap<String, Booking>()
    private val surveys = ConcurrentHashMap(seed.surveys.associateBy { it.id })
    private val waitingLists = ConcurrentHashMap<String, MutableList<String>>()

    /** The answers each survey got, by survey id. */
    val surveyAnswers = ConcurrentHashMap<String, SurveyAnswersRequest>()
    private val deviceTokens = ConcurrentHashMap<String, String>()

    private class Cart(
        val id: String,
        val shop: Seed.SeedShop,
        var items: List<CartItem>,
        var promo: Seed.PromoCode? = null,
        val tips: MutableMap<String, Long> = mutableMapOf(),
        var checkedOut: CartCheckoutResponse? = null,
        var bookings: List<Booking> = emptyList(),
        var customerId: String? = null,
        var card: PaymentCardResponse.Details? = null
    )

    private class CartItem(val id: String, val barber: CartResponse.Barber, val services: List<Seed.SeedService>, val start: ZonedDateTime) {
        val minutes get() = services.sumOf { it.durationMinutes }.toLong()
        val price get() = services.sumOf { it.price }
    }

    private class Booking(
        val id: String,
        val code: String,
        val customerId: String?,
        val shop: Seed.SeedShop,
        val barber: CartResponse.Barber,
        val services: List<Seed.SeedService>,
        var start: ZonedDateTime,
        var total: Long,
        var tip: Long = 0,
        var promo: Long = 0,
        val cardLast4: String? = null,
        var status: Appointment.Status = Appointment.Status.BOOKED,
        var rating: Int? = null,
        var reviewedAt: UtcDateTime? = null,
        /** A guest's booking: the hash that makes its new customer known to the app (the KYC sign-in). */
        val kycHash: String? = null,
    ) {
        val end get() = start.plusMinutes(services.sumOf { it.durationMinutes }.toLong())
    }

    private class HttpError(val code: Int, message: String) : Exception(message)

    fun start(port: Int = 0): BackendStandIn = apply {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), port)
    }

    /** The API base URL (Environment.baseUrl). */
    val apiUrl: HttpUrl get() = server.url("/v1/")

    /** The force-update base URL (String @ForceUpdate). */
    val forceUpdateUrl: HttpUrl get() = server.url("/force-update/")

    /** The app's environment for this stand-in: the API here, and the card vault's host switched to here. */
    fun environment() = Environment.Other(
        "stand-in", apiUrl.toString(),
        SubEnvironments.qaEnvironments + Environment.SubEnvironment("card-vault.example", server.url("/").toString())
    )

    /** The customer kept under [id], as the backend has it now. */
    fun customer(id: String): CustomerResponse? = customers[id]

    /** The cards saved for [customerId], as the backend has them now. */
    fun cards(customerId: String): List<PaymentCardResponse> = cards[customerId].orEmpty().toList()

    init {
        seed.pastAppointments.forEach { appt ->
            val zone = barber(appt.barberId).first.shop.zoneId
            book(appt.customerId, appt.barberId, appt.serviceIds, LocalDate.now(clock).minusDays(appt.daysAgo).atTime(10, 0).atZone(zone), code = appt.code)
        }
    }

    /** The appointment [id] as the API gives it (its code, time and rating). */
    fun appointment(id: String): AppointmentResponse? = appointments[id]?.toResponse()

    /** [customerId]'s appointments as the API gives them. */
    fun appointments(customerId: String): List<AppointmentResponse> = appointments.values.filter { it.customerId == customerId }.map { it.toResponse() }

    /**
     * Books [serviceIds] with [barberId] at [start] for [customerId], paid by the card ending [cardLast4], as a checkout would,
     * already rated [rating] if given, under its confirmation [code] if given; returns the appointment's id.
     */
    fun book(
        customerId: String?, barberId: String, serviceIds: List<String>, start: ZonedDateTime, cardLast4: String? = null, rating: Int? = null,
        code: String? = null,
    ): String {
        val (shop, barber) = barber(barberId)
        val services = serviceIds.map { id -> shop.services.first { it.id == id } }
        val price = services.sumOf { it.price }
        val booking = Booking(
            "appt-" + UUID.randomUUID(), code ?: UUID.randomUUID().toString().take(6).uppercase(), customerId, shop, barber, services, start,
            price + (price * shop.taxPercent / 100).roundToLong(), cardLast4 = cardLast4, rating = rating
        )
        appointments[booking.id] = booking
        return booking.id
    }

    /** Ends [token]'s session as a lapsed one: calls with it get 401 until it is refreshed. */
    fun expire(token: String) {
        expired += token
    }

    override fun close() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse = try {
        if (maintenance) throw HttpError(503, "We are down for maintenance, back soon")
        val path = request.requestUrl!!.encodedPath
        photos[path.removePrefix("/photos/")]?.let { return MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(it)) }
        val body = when {
            path == "/v1/tokens" -> tokenizeCard(read(request))
            path.startsWith("/force-update/") -> checkUpdate(read(request))
            path.startsWith("/v1/") -> api(request, request.method!!, path.removePrefix("/v1/").split('/'))
            else -> throw HttpError(404, "No such path: $path")
        }
        if (body == Unit) MockResponse().setResponseCode(204)
        else MockResponse().setHeader("Content-Type", "application/json").setBody(json(body))
    } catch (e: HttpError) {
        MockResponse().setResponseCode(e.code).setBody(moshi.adapter(Map::class.java).toJson(mapOf("message" to e.message)))
    } catch (e: Exception) {
        println("STAND-IN: ${request.method} ${request.path} failed: $e")
        MockResponse().setResponseCode(400).setBody(moshi.adapter(Map::class.java).toJson(mapOf("message" to e.toString())))
    }

    private fun json(value: Any): String {
        val type: Type = when (value) {
            is List<*> -> Types.newParameterizedType(List::class.java, value.firstOrNull()?.javaClass ?: Any::class.java)
            is Map<*, *> -> Map::class.java
            else -> value.javaClass
        }
        return moshi.adapter<Any>(type).toJson(value)
    }

    private inline fun <reified T> read(request: RecordedRequest): T =
        moshi.adapter(T::class.java).fromJson(request.body.readUtf8()) ?: throw HttpError(400, "No body")

    private fun query(request: RecordedRequest, name: String) = request.requestUrl!!.queryParameter(name)

    private fun customerOf(request: RecordedRequest): String {
        val token = request.getHeader("Authorization") ?: throw HttpError(401, "Sign in first")
        if (token in expired) throw HttpError(401, "Session expired")
        return sessions[token] ?: throw HttpError(401, "Unknown session")
    }

    private fun shop(id: String) = seed.shops.firstOrNull { it.shop.id == id } ?: throw HttpError(404, "No shop $id")

    private fun barber(id: String) = seed.shops.flatMap { s -> s.barbers.map { s to it } }.firstOrNull { it.second.id == id }
        ?: throw HttpError(404, "No barber $id")

    private fun api(request: RecordedRequest, method: String, p: List<String>): Any = when {
        // sign-in
        method == "POST" && p == listOf("auth-code") -> requestCode(read(request))
        method == "POST" && p == listOf("code-login") -> codeLogin(read(request))
        method == "POST" && p == listOf("signup") -> signUp(read(request))
        method == "GET" && p == listOf("logout") -> { sessions.remove(request.getHeader("Authorization")); Unit }
        method == "POST" && p == listOf("token", "refresh") -> refresh(request)
        // user
        method == "GET" && p == listOf("user", "me") -> customers.getValue(customerOf(request))
        method == "DELETE" && p == listOf("user", "me") -> { customers.remove(customerOf(request)); Unit }
        method == "POST" && p == listOf("user", "me", "disable") -> { disabledAt[customerOf(request)] = ZonedDateTime.now(clock); Unit }
        method == "POST" && p == listOf("user", "device-token") ->
            { deviceTokens[read<Map<String, Any>>(request)["deviceToken"] as String] = request.getHeader("Authorization").orEmpty(); Unit }
        method == "POST" && p == listOf("user", "consents") -> { customerOf(request); Unit }
        // shops, barbers, services, search
        method == "GET" && p == listOf("shops", "home") -> homeShops(request)
        method == "GET" && p == listOf("search") -> search(query(request, "query").orEmpty())
        method == "GET" && p.size == 2 && p[0] == "shops" -> shop(p[1]).shop
        method == "GET" && p.size == 3 && p[0] == "shops" && p[2] == "barbers" -> shop(p[1]).let { s -> s.barbers.map { barberResponse(s, it) } }
        method == "GET" && p.size == 2 && p[0] == "barbers" -> barber(p[1]).let { (s, b) -> barberResponse(s, b) }
        method == "POST" && p.size == 3 && p[0] == "barbers" && p[2] == "passcode" -> barber(p[1]).let { (s, b) ->
            PasscodeResponse(s.passcodes[b.id] == read<PasscodeRequest>(request).passcode)
        }
        method == "GET" && p.size == 3 && p[0] == "shops" && p[2] == "services" -> shopServices(shop(p[1]))
        method == "GET" && p.size == 5 && p[0] == "shops" && p[4] == "services" ->
            shop(p[1]).services.filter { p[3] in it.barberIds }.map {
                BarberServiceResponse(it.id, it.name, it.description, it.order, it.prepaidOnly, it.price, it.durationMinutes, it.categories)
            }
        // availability
        method == "GET" && p.size == 3 && p[0] == "shops" && p[2] == "availability" -> {
            val shop = shop(p[1])
            val services = servicesOf(shop, query(request, "services").orEmpty())
            days(request).map { day(shop, shop.barbers.filter { b -> services.all { b.id in it.barberIds } }, it, services.sumOf { s -> s.durationMinutes }.toLong()) }
        }
        method == "GET" && p.size == 3 && p[0] == "barbers" && p[2] == "availability" -> {
            val (shop, barber) = barber(p[1])
            days(request).map { day(shop, listOf(barber), it, query(request, "duration")!!.toLong()) }
        }
        method == "POST" && p.size == 3 && p[0] == "shops" && p[2] == "group-availability" ->
            groupDays(shop(p[1]), days(request), read(request))
        method == "GET" && p.size == 3 && p[0] == "shops" && p[2] == "next-available" -> {
            val shop = shop(p[1])
            val services = servicesOf(shop, query(request, "services").orEmpty())
            nextFree(shop, shop.barbers.filter { b -> services.all { b.id in it.barberIds } }, LocalDate.parse(query(request, "date")), services.sumOf { it.durationMinutes }.toLong())
        }
        method == "GET" && p.size == 3 && p[0] == "barbers" && p[2] == "next-available" -> {
            val (shop, barber) = barber(p[1])
            nextFree(shop, listOf(barber), LocalDate.parse(query(request, "date")), query(request, "duration")!!.toLong()).copy(selectedBarberIds = null)
        }
        // carts
        method == "POST" && p == listOf("carts") -> newCart(read(request))
        method == "GET" && p.size == 2 && p[0] == "carts" -> cartResponse(cart(p[1]))
        method == "PUT" && p.size == 2 && p[0] == "carts" -> updateCart(cart(p[1]), read(request))
        method == "PUT" && p.size == 3 && p[0] == "carts" && p[2] == "tips" -> setTips(cart(p[1]), read(request))
        method == "POST" && p.size == 3 && p[0] == "carts" && p[2] == "promo" -> cart(p[1]).let { cart ->
            val code = read<AddPromoCodeRequest>(request).code
            cart.promo = seed.promoCodes.firstOrNull { it.code.equals(code, true) }
                ?: throw HttpError(422, "This promo code is not valid")
            cartResponse(cart)
        }
        method == "DELETE" && p.size == 3 && p[0] == "carts" && p[2] == "promo" -> cart(p[1]).let { it.promo = null; cartResponse(it) }
        method == "POST" && p.size == 3 && p[0] == "carts" && p[2] == "checkout" -> checkout(request, cart(p[1]), read(request))
        method == "GET" && p.size == 3 && p[0] == "carts" && p[2] == "agreements" -> agreements(cart(p[1]))
        // appointments
        method == "GET" && p.size == 3 && p[0] == "customers" && p[2] == "booking-summary" -> bookingSummary(p[1], request)
        method == "GET" && p.size == 2 && p[0] == "appointments" -> booking(p[1]).toResponse()
        method == "GET" && p.size == 3 && p[0] == "appointments" && p[2] == "sale-order" -> booking(p[1]).toSaleOrder()
        method == "POST" && p.size == 3 && p[0] == "appointments" && p[2] == "promo" -> addPromo(booking(p[1]), read<AddPromoCodeRequest>(request).code)
        method == "DELETE" && p.size == 3 && p[0] == "appointments" && p[2] == "promo" -> removePromo(booking(p[1]))
        method == "GET" && p.size == 3 && p[0] == "appointments" && p[1] == "code" ->
            (appointments.values.firstOrNull { it.code == p[2] } ?: throw HttpError(404, "No appointment with code ${p[2]}")).toResponse()
        method == "POST" && p.size == 3 && p[0] == "appointments" && p[2] == "cancel" -> cancel(booking(p[1]))
        method == "PUT" && p.size == 2 && p[0] == "appointments" -> reschedule(booking(p[1]), read(request))
        method == "POST" && p.size == 3 && p[0] == "appointments" && p[2] == "rating" -> rate(booking(p[1]), read(request))
        // customers and cards
        p.size == 2 && p[0] == "customers" -> customerCall(request, method, p[1])
        p.size >= 3 && p[0] == "customers" && p[2] == "payment-cards" -> cardCall(request, method, p)
        method == "PUT" && p.size == 3 && p[0] == "customers" && p[2] == "photo" -> updatePhoto(request, p[1])
        method == "POST" && p.size == 3 && p[0] == "customers" && p[2] == "phone" -> requestPhoneChange(request, p[1])
        method == "POST" && p.size == 4 && p[0] == "customers" && p[2] == "phone" && p[3] == "verify" -> verifyPhoneChange(request, p[1])
        method == "POST" && p.size == 3 && p[0] == "customers" && p[2] == "email" -> requestEmailChange(request, p[1])
        method == "PUT" && p.size == 3 && p[0] == "customers" && p[2] == "password" -> changePassword(request, p[1])
        p.size == 3 && p[0] == "customers" && p[2] == "notification-preferences" -> notificationPreferencesCall(request, method, p[1])
        method == "POST" && p.size == 4 && p[0] == "customers" && p[2] == "email" && p[3] == "verify" -> verifyEmailChange(request, p[1])
        // surveys, waiting lists
        method == "GET" && p.size == 2 && p[0] == "surveys" -> surveys[p[1]] ?: throw HttpError(404, "No survey ${p[1]}")
        method == "GET" && p == listOf("pop-up-messages") -> customerOf(request).let { customerId ->
            seed.popUpMessages.filter { it.customerId == customerId && surveys[it.surveyId]?.answered == false }
                .map { PopUpMessageResponse(it.id, it.campaignId, surveys.getValue(it.surveyId)) }
        }
        method == "POST" && p.size == 3 && p[0] == "surveys" && p[2] == "answers" -> answer(p[1], read(request))
        method == "POST" && p.size == 3 && p[0] == "waiting-lists" && p[2] == "entries" -> joinWaitingList(p[1], read(request))
        method == "DELETE" && p.size == 4 && p[0] == "waiting-lists" ->
            { waitingLists[p[1]]?.remove(p[3]) ?: throw HttpError(404, "No entry ${p[3]}"); Unit }
        else -> throw HttpError(404, "No such call: $method /v1/${p.joinToString("/")}")
    }

    // --- sign-in ---------------------------------------------------------------------------------

    private fun requestCode(body: Map<String, Any?>): Map<String, Any?> {
        val customer = (body["customerId"] as String?)?.let { customers[it] }
            ?: (body["username"] as String?)?.let { name -> customers.values.firstOrNull { it.email == name || it.phone == name } }
            ?: throw HttpError(404, "We could not find your account")
        val code = (100000..999999).random().toString()
        sentCodes[customer.id] = code
        println("STAND-IN: auth code for ${customer.id} is $code")
        return when {
            body.containsKey("phone") -> mapOf("customerId" to customer.id, "phone" to body["phone"])
            body.containsKey("email") -> mapOf("customerId" to customer.id, "email" to body["email"])
            else -> mapOf("customerId" to customer.id, "phone" to customer.phone?.takeLast(4), "email" to customer.email)
        }
    }

    private fun codeLogin(body: Map<String, Any?>): SignInResponse {
        val customerId = body["customerId"] as String
        if (sentCodes[customerId] == null || sentCodes[customerId] != body["code"]) throw HttpError(422, "The code is not correct")
        sentCodes.remove(customerId)
        // The required-information form's answers complete the profile.
        (body["profile"] as Map<*, *>?)?.let { p ->
            customers[customerId] = customers.getValue(customerId)
                .copy(firstName = p["firstName"] as String, lastName = p["lastName"] as String, phone = p["phone"] as String, email = p["email"] as String)
        }
        return SignInResponse(newSession(customerId), SignInResponse.AuthUser(disabledAt[customerId], customers.getValue(customerId)))
    }

    private fun signUp(body: SignUpRequest): Map<String, Any> {
        if (customers.values.any { it.email == body.email || it.phone == body.phone }) throw HttpError(409, "An account with these details exists")
        val customer = CustomerResponse("cust-" + UUID.randomUUID(), body.firstName, body.lastName, body.email, body.phone, null)
        customers[customer.id] = customer
        return mapOf("token" to newSession(customer.id), "user" to mapOf("customer" to customer))
    }

    private fun newSession(customerId: String) = UUID.randomUUID().toString().also { sessions[it] = customerId }

    /** A lapsed session is traded for a new token once; the old token is then gone. */
    private fun refresh(request: RecordedRequest): Map<String, String> {
        val old = request.getHeader("Authorization") ?: throw HttpError(401, "Sign in first")
        val customerId = sessions.remove(old) ?: throw HttpError(401, "Unknown session")
        expired -= old
        return mapOf("token" to newSession(customerId))
    }

    // --- force update, card vault ----------------------------------------------------------------

    private fun checkUpdate(request: CheckUpdateRequest): CheckUpdateResponse {
        fun parts(v: String) = v.split('.').map { it.toIntOrNull() ?: 0 }
        fun older(a: String, b: String) = parts(a).zip(parts(b)).firstOrNull { it.first != it.second }?.let { it.first < it.second }
            ?: (parts(a).size < parts(b).size)
        return CheckUpdateResponse(
            when {
                older(request.version, seed.appVersions.minimum) -> CheckUpdateResponse.Update.FORCE
                older(request.version, seed.appVersions.latest) -> CheckUpdateResponse.Update.SOFT
                else -> CheckUpdateResponse.Update.NONE
            }
        )
    }

    /** Tokenizes a card whose number passes the Luhn check and whose expiry month is not past. */
    private fun tokenizeCard(request: TokenRequest): TokenResponse {
        val number = request.data.number.filter { it.isDigit() }
        if (number.length !in 12..19 || !luhn(number)) throw HttpError(422, "Your card number is invalid")
        val year = request.data.expYear.toInt().let { if (it < 100) 2000 + it else it }
        if (YearMonth.of(year, request.data.expMonth.toInt()) < YearMonth.now(clock)) throw HttpError(422, "Your card has expired")
        val brand = when {
            number.startsWith("4") -> PaymentCardResponse.Details.Brand.VISA
            number.take(2).toInt() in 51..55 || number.take(4).toInt() in 2221..2720 -> PaymentCardResponse.Details.Brand.MASTER_CARD
            number.startsWith("34") || number.startsWith("37") -> PaymentCardResponse.Details.Brand.AMEX
            number.startsWith("6011") || number.startsWith("65") -> PaymentCardResponse.Details.Brand.DISCOVER
            else -> PaymentCardResponse.Details.Brand.UNKNOWN
        }
        val token = "tok_" + UUID.randomUUID()
        vaultTokens[token] = PaymentCardResponse.Details(brand, number.takeLast(4), request.data.expMonth.toInt(), year)
        return TokenResponse(TokenType.values().first { it.name.equals(request.type, true) }, token)
    }

    // --- shops -----------------------------------------------------------------------------------

    /**
     * The shops matching the search term (or else the place named, when any does: without one, the
     * brand's name, all shops), inside the map's bounds ("south,west,north,east") when given, nearest
     * first with their distance from the point when given.
     */
    private fun homeShops(request: RecordedRequest): HomeShopsResponse {
        val lat = query(request, "latitude")?.toDouble()
        val lon = query(request, "longitude")?.toDouble()
        val bounds = query(request, "bounds")?.split(',')?.map { it.toDouble() }
        val term = query(request, "recentTerm")?.takeIf { it.isNotEmpty() }
        fun matches(s: Seed.SeedShop, text: String) = listOf(s.shop.name, s.shop.address.city, s.shop.address.street).any { it?.contains(text, true) == true } ||
            s.barbers.any { b -> b.id !in s.passcodes && "${b.firstName} ${b.lastName}".contains(text, true) }
        val named = query(request, "location")?.let { place -> seed.shops.filter { matches(it, place) } }.orEmpty()
        val found = when {
            term != null -> seed.shops.filter { matches(it, term) }
            named.isNotEmpty() -> named
            else -> seed.shops
        }
        val shops = found.map { s ->
            val c = s.shop.location.coordinates
            val miles = if (lat != null && lon != null && c != null) Math.hypot(c[1] - lat, (c[0] - lon) * Math.cos(Math.toRadians(lat))) * 69.0 else null
            s.shop.copy(distance = miles)
        }.filter { shop ->
            val c = shop.location.coordinates
            bounds == null || (c != null && c[1] in bounds[0]..bounds[2] && c[0] in bounds[1]..bounds[3])
        }.sortedWith(compareBy(nullsLast()) { it.distance })
        return HomeShopsResponse("Barbershops near ${query(request, "location")}", null, shops)
    }

    /** A barber as the barbers' endpoints answer: needing a code when hidden, with his Instagram. */
    private fun barberResponse(s: Seed.SeedShop, b: CartResponse.Barber) = CartCheckoutResponse.Item.BarberResponse(
        b.id, b.firstName, b.lastName, b.photos, s.instagram[b.id]?.nickName, b.id in s.passcodes, b.order, b.allowMultipleServices,
        b.advanceCancelMinutes, b.advanceBookDays, b.earlyTipping, b.lateTipping, b.canCustomerCancel, b.bookNoPay, s.instagram[b.id]?.photos,
        b.videoUrl
    )

    private fun search(query: String): List<SearchResponse> {
        if (query.isBlank()) return emptyList()
        fun hit(text: String) = text.contains(query, ignoreCase = true)
        return seed.shops.flatMap { s ->
            val shop = s.shop
            val address = "${shop.address.street}, ${shop.address.city}"
            listOfNotNull(
                if (hit(shop.name)) SearchResponse(
                    shop.id, shop.name, SearchResponse.Type.SHOP, shop.photos.firstOrNull()?.url, shop.address,
                    SearchResponse.ShopResult(if (isOpen(s)) "open" else "closed", shop.name, shop.photos, shop.address), null, null
                ) else null
            ) + s.barbers.filter { it.id !in s.passcodes && hit("${it.firstName} ${it.lastName}") }.map {
                SearchResponse(
                    it.id, "${it.firstName} ${it.lastName}", SearchResponse.Type.BARBER, it.photos.firstOrNull()?.url, null, null,
                    SearchResponse.BarberResult("active", it.photos, listOf(SearchResponse.ShopInfo(shop.name, address))), null
                )
            }
        }
    }

    private fun isOpen(s: Seed.SeedShop): Boolean {
        val now = ZonedDateTime.now(clock).withZoneSameInstant(s.shop.zoneId)
        return hours(s, now.toLocalDate())?.let { now.toLocalTime() in it.first..it.second } == true
    }

    private fun shopServices(s: Seed.SeedShop) = s.services.map { svc ->
        ShopServiceResponse(
            svc.id, svc.name, svc.description, svc.order, svc.prepaidOnly, svc.price, svc.durationMinutes, svc.categories,
            ShopServiceResponse.Range(svc.price, svc.price),
            ShopServiceResponse.Range(svc.durationMinutes.toLong(), svc.durationMinutes.toLong()),
            svc.barberIds.map { ShopServiceResponse.Assignment(null, null, it, svc.id) }
        )
    }

    private fun servicesOf(s: Seed.SeedShop, ids: String) = ids.split(';').filter { it.isNotBlank() }.map { id ->
        s.services.firstOrNull { it.id == id } ?: throw HttpError(404, "No service $id")
    }

    // --- availability: opening hours less booked time ----------------------------------------

    private fun hours(s: Seed.SeedShop, day: LocalDate): Pair<LocalTime, LocalTime>? =
        s.openingHours[day.dayOfWeek]?.split('-')?.let { LocalTime.parse(it[0]) to LocalTime.parse(it[1]) }

    private fun days(request: RecordedRequest): List<LocalDate> {
        val from = LocalDate.parse(query(request, "from"))
        val to = LocalDate.parse(query(request, "to"))
        return generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.toList()
    }

    /** A start time is free for a barber when the whole duration fits in opening hours and in no booking. */
    private fun isFree(s: Seed.SeedShop, barber: CartResponse.Barber, start: ZonedDateTime, minutes: Long, except: String? = null): Boolean {
        val open = hours(s, start.toLocalDate()) ?: return false
        val end = start.plusMinutes(minutes)
        val lastDay = LocalDate.now(clock.withZone(s.shop.zoneId)).plusDays(barber.advanceBookDays.toLong())
        return start.isAfter(ZonedDateTime.now(clock)) && start.toLocalDate() < lastDay &&
            start.toLocalTime() >= open.first && !end.toLocalTime().isAfter(open.second) && end.toLocalDate() == start.toLocalDate() &&
            appointments.values.none {
                it.id != except && it.barber.id == barber.id && it.status != Appointment.Status.CANCELED &&
                    it.start < end && start < it.end
            } &&
            carts.values.none { cart -> cart.checkedOut == null && cart.items.any { it.barber.id == barber.id && it.start < end && start < it.start.plusMinutes(it.minutes) } }
    }

    private fun slots(s: Seed.SeedShop, day: LocalDate): List<ZonedDateTime> {
        val (open, close) = hours(s, day) ?: return emptyList()
        return generateSequence(day.atTime(open).atZone(s.shop.zoneId)) { it.plusMinutes(s.slotMinutes) }
            .takeWhile { it.toLocalTime() < close && it.toLocalDate() == day }.toList()
    }

    private fun day(s: Seed.SeedShop, barbers: List<CartResponse.Barber>, day: LocalDate, minutes: Long): ShopAvailabilityDayResponse {
        val times = slots(s, day).map { start ->
            val free = barbers.filter { isFree(s, it, start, minutes) }.map { it.id }
            ShopAvailabilityTimeResponse(start, free.isNotEmpty(), free)
        }
        fun part(range: IntRange) = times.filter { it.time.hour in range }
        return ShopAvailabilityDayResponse(
            day,
            times.filter { it.available }.take(3),
            ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse(part(0..11), part(12..16), part(17..23)),
            if (times.isEmpty()) 0.0 else times.count { it.available }.toDouble() / times.size
        )
    }

    private fun groupDays(s: Seed.SeedShop, days: List<LocalDate>, request: GroupApptAvailabilityDayRequest) = days.map { day ->
        val barbers = request.appointments.flatMap { appt ->
            s.barbers.filter { appt.barberId == null || it.id == appt.barberId }
                .filter { b -> appt.serviceIds.all { id -> s.services.any { it.id == id && b.id in it.barberIds } } }
                .map { it to appt.duration }
        }.distinctBy { it.first.id }
        val entries = barbers.map { (barber, minutes) ->
            val times = slots(s, day).map { GroupApptAvailabilityDayResponse.Time(it, isFree(s, barber, it, minutes)) }
            fun part(range: IntRange) = times.filter { it.time.hour in range }
            GroupApptAvailabilityDayResponse.Barber(
                barber.id, "${barber.firstName} ${barber.lastName}", null,
                times.filter { it.available }.take(1).map { it.copy(selected = true) },
                GroupApptAvailabilityDayResponse.Times(part(0..11), part(12..16), part(17..23))
            )
        }
        val score = entries.map { e -> e.times.let { it.morning + it.afternoon + it.evening }.let { t -> if (t.isEmpty()) 0.0 else t.count { it.available }.toDouble() / t.size } }
            .minOrNull() ?: 0.0
        GroupApptAvailabilityDayResponse(day, score, entries)
    }

    private fun nextFree(s: Seed.SeedShop, barbers: List<CartResponse.Barber>, from: LocalDate, minutes: Long): NextAvailableTimeResponse {
        for (day in generateSequence(from) { it.plusDays(1) }.take(s.shop.advanceBookDays + 1)) {
            for (start in slots(s, day)) {
                val free = barbers.filter { isFree(s, it, start, minutes) }
                if (free.isNotEmpty()) return NextAvailableTimeResponse(start, free.map { it.id })
            }
        }
        return NextAvailableTimeResponse(null, null)
    }

    // --- carts -----------------------------------------------------------------------------------

    private fun cart(id: String) = carts[id] ?: throw HttpError(404, "No cart $id")

    private fun items(s: Seed.SeedShop, request: CartRequest, cartId: String? = null) = request.items.map { item ->
        val services = item.serviceIds.map { id -> s.services.firstOrNull { it.id == id } ?: throw HttpError(404, "No service $id") }
        val minutes = services.sumOf { it.durationMinutes }.toLong()
        val start = item.dateTime.withZoneSameInstant(s.shop.zoneId)
        val candidates = s.barbers.filter { item.barberId == null || it.id == item.barberId }
            .filter { b -> services.all { b.id in it.barberIds } }
        if (candidates.isEmpty()) throw HttpError(422, "No barber offers these services")
        val barber = candidates.firstOrNull { b -> withoutCart(cartId) { isFree(s, b, start, minutes) } }
            ?: throw HttpError(409, "This time is no longer available")
        CartItem("item-" + UUID.randomUUID(), barber, services, start)
    }

    /** Checks a time as if [cartId]'s own items were not held. */
    private fun <T> withoutCart(cartId: String?, block: () -> T): T {
        val cart = cartId?.let { carts.remove(it) }
        try { return block() } finally { cart?.let { carts[it.id] = it } }
    }

    private fun newCart(request: CartRequest): CartResponse {
        val s = shop(request.shopId)
        val cart = Cart("cart-" + UUID.randomUUID(), s, items(s, request))
        s.shop.takeIf { !it.noDefaultTip }?.tipTier2?.let { pct -> cart.items.forEach { cart.tips[it.barber.id] = (cart.tips[it.barber.id] ?: 0) + it.price * pct / 100 } }
        carts[cart.id] = cart
        return cartResponse(cart)
    }

    private fun updateCart(cart: Cart, request: CartRequest): CartResponse {
        val added = items(cart.shop, request, cart.id)
        cart.items = if (request.action == CartRequest.Action.REPLACE) added else cart.items + added
        cart.tips.keys.retainAll(cart.items.map { it.barber.id }.toSet())
        return cartResponse(cart)
    }

    /** Tips for the cart's barbers; after checkout (late tipping, where the shop allows it) its bookings take them too. */
    private fun setTips(cart: Cart, request: TipsRequest): CartResponse {
        if (cart.checkedOut != null && cart.shop.shop.lateTipping != true) throw HttpError(422, "This shop takes no tips after booking")
        request.tips.forEach { tip ->
            val base = cart.items.filter { it.barber.id == tip.barberId }.sumOf { it.price }
            if (base == 0L) throw HttpError(422, "No appointment with barber ${tip.barberId} in this cart")
            cart.tips[tip.barberId] = tip.amount ?: (base * (tip.percentage ?: 0) / 100)
        }
        cart.bookings.forEach { b -> (cart.tips[b.barber.id] ?: 0).let { tip -> b.total += tip - b.tip; b.tip = tip } }
        if (cart.checkedOut != null) checkedOut(cart)
        return cartResponse(cart)
    }

    private class Totals(val subtotal: Long, val promo: Long, val tax: Long, val tips: Long, val fee: Long) {
        val total get() = subtotal - promo + tax + tips + fee
    }

    /** Promo comes off the services; tax is on what is left; tips and the booking fee come on top. */
    private fun totals(cart: Cart): Totals {
        val subtotal = cart.items.sumOf { it.price }
        val promo = cart.promo?.let { it.amountOff?.coerceAtMost(subtotal) ?: (subtotal * (it.percentOff ?: 0) / 100) } ?: 0
        val tax = ((subtotal - promo) * cart.shop.taxPercent / 100).roundToLong()
        return Totals(subtotal, promo, tax, cart.tips.values.sum(), if (cart.items.isEmpty()) 0 else cart.shop.bookingFee)
    }

    private fun cartResponse(cart: Cart): CartResponse {
        val t = totals(cart)
        val shop = cart.shop.shop
        val tiers = listOfNotNull(shop.tipTier1, shop.tipTier2, shop.tipTier3, shop.tipTier4)
        return CartResponse(
            id = cart.id, currency = shop.currency, shopId = shop.id,
            items = cart.items.map { item ->
                CartResponse.Item(
                    item.id, null, "${item.barber.firstName} ${item.barber.lastName}", item.barber,
                    tiers.map { CartResponse.Tip(it, item.price * it / 100) }, item.price,
                    shop.tipTier2?.takeIf { !shop.noDefaultTip }?.let { CartResponse.Tip(it, item.price * it / 100) },
                    cart.tips[item.barber.id],
                    item.services.map {
                        CartResponse.Item.SubItem(
                            it.id, it.id, it.name, "service", it.durationMinutes, it.order, it.price, it.prepaidOnly, it.description,
                            ShopServiceResponse.Range(it.price, it.price)
                        )
                    }
                )
            },
            adjustments = listOfNotNull(cart.promo?.let { CartResponse.Adjustment(CartResponse.Adjustment.Type.PROMO, t.promo, null, false, it.code) }),
            payments = emptyList(),
            taxAmount = t.tax,
            breakdown = CartResponse.Breakdown(
                t.fee, 0, t.promo, 0, t.fee, t.total, t.total, t.total, t.subtotal, ShopServiceResponse.Range(t.subtotal, t.subtotal)
            ),
            totalBeforeDiscount = t.total + t.promo,
            bookingInfo = cart.items.minOfOrNull { it.start }?.let {
                CartResponse.BookingInfo(UtcDateTime(it.minusMinutes(shop.advanceCancelMinutes ?: 0).toInstant()))
            },
            tips = cart.tips.map { CartResponse.BarberTipsInfo(it.key, it.value) },
            shop = shop
        )
    }

    /** Signed in, the session's customer pays; signed out, the checkout's [CheckoutRequest.customer] books as a new customer. */
    private fun checkout(request: RecordedRequest, cart: Cart, body: CheckoutRequest): CartCheckoutResponse {
        val guest = body.customer?.takeIf { request.getHeader("Authorization") == null }
        val customerId = if (guest != null) "cust-" + UUID.randomUUID() else customerOf(request)
        cart.checkedOut?.let { return it }
        if (cart.items.isEmpty()) throw HttpError(422, "Your cart is empty")
        if (guest != null) {
            if (listOf(guest.firstName, guest.lastName, guest.phone, guest.email).any { it.isBlank() }) throw HttpError(422, "Fill in your name, phone and e-mail")
            if (customers.values.any { it.email == guest.email || it.phone == guest.phone }) throw HttpError(409, "An account with these details exists: sign in to book")
        }
        val t = totals(cart)
        val card = body.paymentCardId?.let { id -> cards[customerId]?.firstOrNull { it.id == id }?.details ?: throw HttpError(404, "No card $id") }
            ?: body.cardToken?.let { token -> vaultTokens[token] ?: throw HttpError(422, "This card token is not valid") }
        if (t.total > 0 && card == null) throw HttpError(422, "Choose a card to pay with")
        if (cart.items.any { item -> !withoutCart(cart.id) { isFree(cart.shop, item.barber, item.start, item.minutes) } }) {
            throw HttpError(409, "One of your times was just taken")
        }
        body.cardToken?.let { vaultTokens.remove(it) }
        guest?.let { customers[customerId] = CustomerResponse(customerId, it.firstName, it.lastName, it.email, it.phone, null) }
        val shop = cart.shop.shop
        val bookings = cart.items.map { item ->
            val share = if (t.subtotal == 0L) 0 else item.price * (t.subtotal - t.promo) / t.subtotal
            Booking(
                "appt-" + UUID.randomUUID(), UUID.randomUUID().toString().take(6).uppercase(), customerId, cart.shop, item.barber,
                item.services, item.start, share + (share * cart.shop.taxPercent / 100).roundToLong() + (cart.tips[item.barber.id] ?: 0),
                cart.tips[item.barber.id] ?: 0, item.price - share, card?.last4, kycHash = guest?.let { UUID.randomUUID().toString() },
            ).also { appointments[it.id] = it }
        }
        cart.bookings = bookings
        lastBooked = bookings.last().id
        cart.customerId = customerId
        cart.card = card
        return checkedOut(cart)
    }

    /** The checked-out [cart]'s order as its bookings stand (a tip after booking changes them). */
    private fun checkedOut(cart: Cart): CartCheckoutResponse {
        val t = totals(cart)
        val shop = cart.shop.shop
        val (bookings, customerId, card) = Triple(cart.bookings, cart.customerId, cart.card)
        val taxRate = cart.shop.taxPercent
        return CartCheckoutResponse(
            id = cart.id, currency = shop.currency, shopId = shop.id, total = t.total, taxAmount = t.tax, shop = shop,
            payingCustomer = customers[customerId],
            tips = cart.tips.map { CartCheckoutResponse.Item.Tip("tip-${it.key}", it.key, it.value) },
            adjustments = listOfNotNull(cart.promo?.let { CartResponse.Adjustment(CartResponse.Adjustment.Type.PROMO, t.promo, null, false, it.code) }),
            refunds = emptyList(),
            payments = listOfNotNull(card?.let {
                CartResponse.Payment(CartResponse.Payment.Type.UNKNOWN, t.total, false, true, null, CartResponse.CardInfo(it.last4, it.brand))
            }),
            items = cart.items.zip(bookings).map { (item, b) ->
                val itemTax = ((item.price - t.promo * item.price / t.subtotal.coerceAtLeast(1)) * taxRate / 100).roundToLong()
                val tip = cart.tips[item.barber.id] ?: 0
                val barber = item.barber
                CartCheckoutResponse.Item(
                    item.id, null,
                    CartCheckoutResponse.Item.BarberResponse(
                        barber.id, barber.firstName, barber.lastName, barber.photos, null, false, barber.order, barber.allowMultipleServices,
                        barber.advanceCancelMinutes, barber.advanceBookDays, barber.earlyTipping, barber.lateTipping, barber.canCustomerCancel, barber.bookNoPay
                    ),
                    customers[customerId],
                    CartCheckoutResponse.Item.AppointmentResponse(
                        b.id, cart.id, UtcDateTime(b.start.toInstant()), UtcDateTime(b.end.toInstant()), Duration.ofMinutes(item.minutes),
                        item.services.map {
                            val tax = (it.price * taxRate / 100).roundToLong()
                            CartCheckoutResponse.Item.AppointmentResponse.Service(
                                it.id, it.id, it.name, it.price + tax, tax, it.price, Duration.ofMinutes(it.durationMinutes.toLong()), it.description,
                                listOf(CartCheckoutResponse.Item.AppointmentResponse.Service.Tax("tax-1", "Sales tax", true))
                            )
                        },
                        b.code, b.total - tip, item.price + itemTax, item.price, b.total, item.price, item.price + itemTax, item.price, 0,
                        null, false, null
                    ),
                    item.services.map { CartCheckoutResponse.Item.SubItem(it.id, it.id, it.name, "service") },
                    0, t.promo * item.price / t.subtotal.coerceAtLeast(1), itemTax, tip
                )
            },
            breakdown = CartCheckoutResponse.Breakdown(
                t.fee, 0, t.promo, t.fee, t.total, listOf(CartCheckoutResponse.Breakdown.Tax("Sales tax", t.tax, true))
            ),
            canApplyPromotion = false,
            canApplyLateTipping = shop.lateTipping,
            availableTips = cart.items.groupBy { it.barber.id }.mapValues { (_, items) ->
                listOfNotNull(shop.tipTier1, shop.tipTier2, shop.tipTier3, shop.tipTier4).map { CartCheckoutResponse.Tip(it, items.sumOf { i -> i.price } * it / 100) }
            }
        ).also { cart.checkedOut = it }
    }

    /** What booking the cart means agreeing to: the shop's cancellation policy, adults only, services paid in advance. */
    private fun agreements(cart: Cart): List<AgreementResponse> {
        val shop = cart.shop.shop
        val minutes = cart.items.maxOfOrNull { it.barber.advanceCancelMinutes ?: shop.advanceCancelMinutes ?: 0 } ?: 0
        val notice = when {
            minutes == 60L -> "1 hour"
            minutes % 60 == 0L -> "${minutes / 60} hours"
            else -> "$minutes minutes"
        }
        val prepaid = cart.items.flatMap { it.services }.filter { it.prepaidOnly }.map { it.name }.distinct()
        return listOfNotNull(
            AgreementResponse(
                "cancellation", "Cancellation policy",
                if (shop.canCustomerCancel) "You can cancel up to $notice before your appointment." else "${shop.name} does not take cancellations in the app."
            ),
            AgreementResponse("adults-only", "Adults only", "${shop.name} serves customers aged 18 and over.").takeIf { shop.adultsOnly },
            prepaid.takeIf { it.isNotEmpty() }?.let { AgreementResponse("prepaid", "Paid in advance", "${it.joinToString()} is paid when you book and not refunded if you miss your appointment.") },
        )
    }

    // --- appointments ----------------------------------------------------------------------------

    private fun booking(id: String) = appointments[id] ?: throw HttpError(404, "No appointment $id")

    private fun Booking.cancelBefore(): ZonedDateTime = start.minusMinutes(barber.advanceCancelMinutes ?: shop.shop.advanceCancelMinutes ?: 0)

    private fun Booking.toResponse() = AppointmentResponse(
        id, code, if (status == Appointment.Status.BOOKED && end.isBefore(ZonedDateTime.now(clock))) Appointment.Status.COMPLETED else status,
        Appointment.PaymentStatus.PREPAID, Appointment.PaymentType.Card,
        UtcDateTime(start.toInstant()), UtcDateTime(end.toInstant()), shop.shop.id, shop.shop.name, shop.shop.zoneId,
        barber.id, "${barber.firstName} ${barber.lastName}", services.map { it.name }, shop.shop.currency,
        AppointmentResponse.CostsResponse(total, AppointmentResponse.CostsResponse.Discounts(emptyList())),
        status == Appointment.Status.BOOKED && ZonedDateTime.now(clock).isBefore(cancelBefore()),
        end.isBefore(ZonedDateTime.now(clock)) && rating == null && status != Appointment.Status.CANCELED, rating,
        AppointmentResponse.Platform.Android, customerId, reviewedAt, kycHash,
    )

    /** The appointment's own sale order: its services, promo, tax and tip; a cancelled one's card payment is refunded. */
    private fun Booking.toSaleOrder(): SaleOrder {
        val shopResponse = shop.shop
        val money = { amount: Long -> Money(shopResponse.currency, amount) }
        val subtotal = services.sumOf { it.price }
        val tax = total - tip - (subtotal - promo)
        val response = toResponse()
        val cancelled = status == Appointment.Status.CANCELED
        val completed = response.status == Appointment.Status.COMPLETED
        return SaleOrder(
            id = "order-$id", status = response.status, paymentStatus = response.paymentStatus,
            shop = SaleOrder.Shop(
                shopResponse.id, shopResponse.name, shopResponse.phone,
                listOfNotNull(shopResponse.address.street, shopResponse.address.city).joinToString(", ").ifEmpty { null },
                shopResponse.staticMap?.url, shopResponse.zoneId, shopResponse.currency,
                SaleOrder.Shop.Settings(shopResponse.settings?.clientReviewsEnabled),
                shopResponse.location.coordinates?.let { LatLon(it[1], it[0]) }
            ),
            items = listOf(
                SaleOrder.Item(
                    "item-$id", id, code, SaleOrder.Barber(Name(barber.firstName, barber.lastName), barber.photos.firstOrNull()?.toPhoto(), barber.id),
                    services.map { SaleOrder.Service(it.name, it.id) }, ShopDateTime(start.withZoneSameInstant(shopResponse.zoneId)),
                    ShopDateTime(end.withZoneSameInstant(shopResponse.zoneId)), SaleOrder.Prices(money(subtotal), money(total)),
                    SaleOrder.RatingInfo(response.allowAppointmentRating == true, rating)
                )
            ),
            costs = SaleOrder.Costs(
                total = SaleOrder.Costs.Cost(money(total)),
                taxes = SaleOrder.Costs.Taxes(money(tax), listOf(SaleOrder.Costs.Tax("Sales tax", money(tax)))),
                fees = SaleOrder.Costs.Cost(money(0)),
                tips = SaleOrder.Costs.Cost(money(tip)),
                refunds = SaleOrder.Costs.Cost(money(if (cancelled && cardLast4 != null) total else 0)),
                discounts = SaleOrder.Costs.Discounts(SaleOrder.Costs.Cost(money(0))),
                promo = SaleOrder.Costs.Cost(money(promo)),
            ),
            paymentInfo = SaleOrder.PaymentInfo(
                listOfNotNull(cardLast4?.let { SaleOrder.Payment(Appointment.PaymentType.Card, money(total), completed, it) })
            ),
            canAddPromoCode = promo == 0L && !cancelled && !completed
        )
    }

    /** A promo code on a booked appointment without one: its services' price less the promo, taxed again. */
    private fun addPromo(b: Booking, code: String): SaleOrder {
        val promo = seed.promoCodes.firstOrNull { it.code.equals(code, true) } ?: throw HttpError(422, "This promo code is not valid")
        if (b.promo != 0L || b.status != Appointment.Status.BOOKED) throw HttpError(409, "A promo code can't be added to this appointment")
        val price = b.services.sumOf { it.price }
        b.promo = promo.amountOff?.coerceAtMost(price) ?: (price * (promo.percentOff ?: 0) / 100)
        b.total = (price - b.promo).let { it + (it * b.shop.taxPercent / 100).roundToLong() } + b.tip
        return b.toSaleOrder()
    }

    /** The appointment's promo code taken off: its services' price taxed again. */
    private fun removePromo(b: Booking): SaleOrder {
        if (b.promo == 0L) throw HttpError(409, "This appointment has no promo code")
        if (b.status != Appointment.Status.BOOKED) throw HttpError(409, "The promo code of this appointment can't be removed")
        b.promo = 0
        b.total = b.services.sumOf { it.price }.let { it + (it * b.shop.taxPercent / 100).roundToLong() } + b.tip
        return b.toSaleOrder()
    }

    private fun cancel(b: Booking): AppointmentResponse {
        if (b.status == Appointment.Status.CANCELED) throw HttpError(409, "This appointment is already canceled")
        if (!ZonedDateTime.now(clock).isBefore(b.cancelBefore())) throw HttpError(422, "It is too late to cancel this appointment")
        b.status = Appointment.Status.CANCELED
        return b.toResponse()
    }

    private fun reschedule(b: Booking, request: UpdateSingleApptRequest): AppointmentResponse {
        val start = request.newDateTime.instant.atZone(b.shop.shop.zoneId)
        if (b.status == Appointment.Status.CANCELED) throw HttpError(409, "This appointment is canceled")
        if (!isFree(b.shop, b.barber, start, b.services.sumOf { it.durationMinutes }.toLong(), except = b.id)) {
            throw HttpError(409, "This time is not available")
        }
        b.start = start
        return b.toResponse()
    }

    private fun rate(b: Booking, request: RateApptRequest): AppointmentResponse {
        if (request.appointmentRating !in 1..5) throw HttpError(422, "Rate from 1 to 5")
        if (!b.toResponse().allowAppointmentRating!!) throw HttpError(422, "This appointment cannot be rated")
        b.rating = request.appointmentRating
        b.reviewedAt = UtcDateTime(clock.instant())
        return b.toResponse()
    }

    private fun bookingSummary(customerId: String, request: RecordedRequest): CustomerBookingSummaryResponse {
        if (customerOf(request) != customerId) throw HttpError(403, "Not your account")
        val customer = customers.getValue(customerId)
        val mine = appointments.values.filter { it.customerId == customerId }.map { it.toResponse() }
        val now = ZonedDateTime.now(clock)
        fun days(list: List<AppointmentResponse>) = list.groupBy { it.dateTime.toShopDateTime(it.zoneId).localDateTime.toLocalDate() }
            .map { CustomerBookingSummaryResponse.BookingDayEntriesResponse(it.key, it.value) }
        val upcoming = mine.filter { it.status != Appointment.Status.CANCELED && it.endTime.instant.isAfter(now.toInstant()) }.sortedBy { it.dateTime }
        val past = mine.filter { it.endTime.instant <= now.toInstant() }.sortedByDescending { it.dateTime }
        val missing = listOfNotNull(
            ProfileStateResponse.MissingField.EMAIL.takeIf { customer.email == null },
            ProfileStateResponse.MissingField.LAST_NAME.takeIf { customer.lastName.isBlank() },
            ProfileStateResponse.MissingField.PHONE.takeIf { customer.phone == null }
        )
        return CustomerBookingSummaryResponse(
            state = when {
                upcoming.isNotEmpty() -> HomeAppointmentsInfo.State.Confirm
                past.isNotEmpty() -> HomeAppointmentsInfo.State.Rebook
                else -> HomeAppointmentsInfo.State.Show
            },
            message = upcoming.firstOrNull()?.let { "Your next appointment is with ${it.barberName}" } ?: "Book your next appointment",
            profileState = ProfileStateResponse(
                if (missing.isEmpty()) ProfileStateResponse.Code.COMPLETE else ProfileStateResponse.Code.INCOMPLETE, missing, customer
            ),
            lastBooked = days(past.take(1)).firstOrNull(),
            upcomingBookings = days(upcoming),
            pastBookings = days(past)
        )
    }

    // --- customers, cards ------------------------------------------------------------------------

    private fun customerCall(request: RecordedRequest, method: String, id: String): CustomerResponse {
        // A sign-in in progress (a code sent, no session yet) may read the account it signs in to.
        if (method == "GET" && request.getHeader("Authorization") == null && sentCodes.containsKey(id)) return customers.getValue(id)
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        if (method == "PUT") {
            val update = read<UpdateCustomerRequest>(request)
            customers[id] = customers.getValue(id).copy(firstName = update.firstName, lastName = update.lastName, email = update.email)
        }
        return customers.getValue(id)
    }

    /** A code for the new phone goes out (as an SMS would); the phone waits for it. */
    private fun requestPhoneChange(request: RecordedRequest, id: String) {
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        pendingPhones[id] = read<PhoneChangeRequest>(request).phone
        sentCodes[id] = (100000..999999).random().toString()
    }

    private fun verifyPhoneChange(request: RecordedRequest, id: String): CustomerResponse {
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        val body = read<PhoneVerifyRequest>(request)
        if (pendingPhones[id] != body.phone || sentCodes[id] != body.code) throw HttpError(422, "The code is not correct")
        sentCodes.remove(id)
        pendingPhones.remove(id)
        return customers.getValue(id).copy(phone = body.phone).also { customers[id] = it }
    }

    /** A code for the new e-mail goes out (as an e-mail would); the e-mail waits for it. */
    private fun requestEmailChange(request: RecordedRequest, id: String) {
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        pendingEmails[id] = read<EmailChangeRequest>(request).email
        sentCodes[id] = (100000..999999).random().toString()
    }

    private fun verifyEmailChange(request: RecordedRequest, id: String): CustomerResponse {
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        val body = read<EmailVerifyRequest>(request)
        if (pendingEmails[id] != body.email || sentCodes[id] != body.code) throw HttpError(422, "The code is not correct")
        sentCodes.remove(id)
        pendingEmails.remove(id)
        return customers.getValue(id).copy(email = body.email).also { customers[id] = it }
    }

    private fun changePassword(request: RecordedRequest, id: String) {
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        passwords[id] = read<PasswordChangeRequest>(request).password
    }

    private fun notificationPreferencesCall(request: RecordedRequest, method: String, id: String): NotificationPreferences {
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        if (method == "PUT") notificationPreferences[id] = read<NotificationPreferences>(request)
        return notificationPreferences[id] ?: NotificationPreferences(appointmentTexts = true, appointmentEmails = true, offers = true)
    }

    /** A multipart upload of the customer's photo: its image part is kept and served (`GET /photos/…`) as the new photo. */
    private fun updatePhoto(request: RecordedRequest, id: String): CustomerResponse {
        if (customerOf(request) != id) throw HttpError(403, "Not your account")
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: throw HttpError(400, "Not a multipart upload")
        val image = MultipartReader(request.body, boundary).use { reader ->
            generateSequence { reader.nextPart() }.map { it.body.readByteArray() }.firstOrNull { it.isNotEmpty() }
        } ?: throw HttpError(400, "No photo")
        val name = "$id-${photos.size + 1}.jpg"
        photos[name] = image
        val url = server.url("/photos/$name").toString()
        return customers.getValue(id).copy(photo = PhotoResponse(url, url)).also { customers[id] = it }
    }

    private fun cardCall(request: RecordedRequest, method: String, p: List<String>): Any {
        val customerId = p[1]
        if (customerOf(request) != customerId) throw HttpError(403, "Not your account")
        val list = cards.getOrPut(customerId) { mutableListOf() }
        fun card(id: String) = list.firstOrNull { it.id == id } ?: throw HttpError(404, "No card $id")
        fun makeDefault(id: String) = list.replaceAll { it.copy(isDefault = it.id == id) }
        return synchronized(list) {
            when {
                method == "GET" && p.size == 3 -> list.toList()
                method == "POST" && p.size == 3 -> {
                    val body = read<CreatePaymentCardRequest>(request)
                    val details = vaultTokens.remove(body.token) ?: throw HttpError(422, "This card token is not valid")
                    val card = PaymentCardResponse("card-" + UUID.randomUUID(), customerId, list.isEmpty(), details)
                    list += card
                    if (body.makeDefault) makeDefault(card.id)
                    card(card.id)
                }
                method == "DELETE" && p.size == 4 -> {
                    val removed = card(p[3])
                    list.remove(removed)
                    if (removed.isDefault) list.firstOrNull()?.let { makeDefault(it.id) }
                    Unit
                }
                method == "PUT" && p.size == 5 && p[4] == "default" -> { card(p[3]); makeDefault(p[3]); card(p[3]) }
                else -> throw HttpError(404, "No such card call")
            }
        }
    }

    // --- surveys, waiting lists ------------------------------------------------------------------

    private fun answer(id: String, request: SurveyAnswersRequest): Unit {
        val survey = surveys[id] ?: throw HttpError(404, "No survey $id")
        if (survey.answered) throw HttpError(409, "You have already answered this survey")
        if (request.answers.map { it.questionId }.toSet() != survey.questions.map { it.id }.toSet()) throw HttpError(422, "Answer every question")
        if (request.answers.any { it.rating !in 1..5 }) throw HttpError(422, "Rate from 1 to 5")
        surveys[id] = survey.copy(answered = true)
        surveyAnswers[id] = request
    }

    private fun joinWaitingList(id: String, request: JoinWaitingListRequest): WaitingListEntryResponse {
        if (seed.shops.none { s -> s.shop.waitingLists.orEmpty().any { it.id == id && it.enabled } }) throw HttpError(404, "No waiting list $id")
        if (request.date < LocalDate.now(clock)) throw HttpError(422, "Pick a day from today on")
        val list = waitingLists.getOrPut(id) { mutableListOf() }
        val entry = "entry-" + UUID.randomUUID()
        synchronized(list) { list += entry }
        return WaitingListEntryResponse(entry, list.indexOf(entry) + 1)
    }

    companion object {
        fun loadSeed(): Seed {
            val text = BackendStandIn::class.java.getResource("/backend-seed.json")!!.readText()
            return MoshiProvider().get().adapter(Seed::class.java).fromJson(text)!!
        }

        /** Starts the stand-in on its own: `main [port]`; prints the URLs to point the app at. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn().start(args.firstOrNull()?.toInt() ?: 0)
            println("STAND-IN: API ${standIn.apiUrl}  force update ${standIn.forceUpdateUrl}  card vault ${standIn.apiUrl}tokens")
            Thread.currentThread().join()
        }
    }
}

internal fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
    val d = c - '0'
    if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
}.sum() % 10 == 0
