package com.privovik.squire.data

import android.app.Application
import android.content.SharedPreferences
import com.privovik.common.data.environment.Environment
import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.common.data.payment.payfac.TokenRequest
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.trymonad.Try
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.squire.data.features.appointments.api.AddPromoCodeRequest
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import com.privovik.squire.data.features.cart.toBookingOrder
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CheckoutRequest
import com.privovik.squire.data.features.cart.api.TipsRequest
import com.privovik.squire.data.features.customers.api.CreatePaymentCardRequest
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.customers.PrefsCurrentCustomerV3Repository
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.features.customers.storage.PaymentCardEntity
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.data.features.times.TimeInfo
import com.privovik.squire.data.features.users.UsersApi
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.data.network.di.DataModule
import com.privovik.squire.data.network.di.providers.Auth401Notifier
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.common.Money
import com.privovik.stubs.backend.BackendStandIn
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

/** The data layer as the app's scope builds it (DataModule), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Started when the test instance is created; JUnit makes one instance per test method, so no
     * server is shared.
     */
    private val standIn = BackendStandIn().start()
    /**
     * The scope is keyed by this test instance, and tearDown closes it by the same key.
     */
    private val scope: Scope = Toothpick.openScope(this).also { scope ->
        val app: Application = RuntimeEnvironment.getApplication()
        scope.installModules(object : Module() {
            init {
                bind(Application::class.java).toInstance(app)
                // Cleared with commit, which is synchronous, before it is bound, so nothing
                // another test wrote to this preference file is seen.
                bind(SharedPreferences::class.java).toInstance(app.getSharedPreferences("data-test", 0).apply { edit().clear().commit() })
                bind(Environment::class.java).toInstance(standIn.environment())
                bind(String::class.java).withName(ForceUpdate::class.java).toInstance(standIn.forceUpdateUrl.toString())
            }
        }, DataModule(scope))
    }

    private inline fun <reified T> get(): T = scope.getInstance(T::class.java)

    private val zone = ZoneId.of("America/New_York")
    /**
     * A Monday at least two days ahead. For example, on a Saturday, two days on is Monday itself;
     * on a Sunday, two days on is Tuesday, so the following Monday six days later is used.
     */
    private val monday: LocalDate = LocalDate.now(zone).plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))
    private fun at(time: String) = monday.atTime(LocalTime.parse(time)).atZone(zone)
    /**
     * Only the id and the duration vary between test services. The remaining fields are zero, null
     * or false, priced in USD.
     */
    private fun service(id: String, minutes: Long) =
        Service.DefaultService(id, id, null, 0, null, false, Currency.getInstance("USD"), Money(Currency.getInstance("USD"), 0), Duration.ofMinutes(minutes))

    @After
    fun tearDown() {
        Toothpick.closeScope(this)
        standIn.close()
    }

    /**
     * Unwraps a Success, or throws AssertionError showing the whole Try, so a failed call fails
     * the test with its cause.
     */
    private fun <T> Try<T>.value(): T = (this as? Try.Success)?.value ?: throw AssertionError("failed: $this")

    private fun signIn(): String = runBlocking {
        val api = get<SignInV3Api>()
        api.requestPhoneCode(RequestCodeByPhoneRequest("cust-1", "+12125550111")).value()
        val token = api.signInWithPhoneCode(SignInWithPhoneCodeRequest("cust-1", "+12125550111", standIn.sentCodes.getValue("cust-1"))).value().token
        get<SessionTokenStorage>().saveToken(token)
        token
    }

    private fun shopDay(services: List<Service>): DayInfo.SingleAppointmentDayInfo = runBlocking {
        val shop = get<ShopsApi>().getShop("shop-1").value().toShop()
        // Asks for monday to monday; single() insists that exactly one day comes back.
        get<AvailabilityTimesRepository>().getShopAvailability(shop, services, monday, monday).value().single()
    }

    /**
     * Joins the three parts of the day and keeps only the start times still available.
     */
    private fun DayInfo.SingleAppointmentDayInfo.free(): List<LocalTime> = dayTimeInfo.let {
        it.morningTimes + it.afternoonTimes + it.eveningTimes
    }.filter { it.available }.map { it.time }

    /** Signs in, saves a card through the vault and books [barber] at [time]. */
    private fun book(barber: String, time: String): CartCheckoutResponse = runBlocking {
        // Signs in only when no token is stored, so a test that books twice reuses one session.
        if (get<SessionTokenStorage>().getToken() == null) signIn()
        // The card goes to the payment vault first; only the returned vault token is used to save
        // the customer's card.
        val vault = get<PayfacApi>().createToken(TokenRequest("card", TokenRequest.CardData("4242 4242 4242 4242", "2099", "12", "123", null))).value()
        val card = get<CustomersV3Api>().createPaymentCard("cust-1", CreatePaymentCardRequest(vault.token, true)).value()
        val carts = get<CartApi>()
        // One cart item: the given barber, svc-cut, at the given time on the test Monday. Checkout
        // then pays with the card just saved.
        val cart = carts.createCart(CartRequest(null, "shop-1", listOf(CartRequest.Item(barber, listOf("svc-cut"), at(time))))).value()
        carts.checkout(cart.id, CheckoutRequest(card.id)).value()
    }

    @Test
    fun bookedSlotDisappearsFromAvailability() {
        val haircut = listOf(service("svc-cut", 30))
        assertTrue(LocalTime.of(10, 0) in shopDay(haircut).free())
        // Both barbers cut hair: booking each of them at 10:00 leaves no one free then.
        book("barber-1", "10:00")
        book("barber-2", "10:00")

        val day = shopDay(haircut)
        // With every barber taken at 10:00, that start time is no longer offered.
        assertFalse(LocalTime.of(10, 0) in day.free())
        // A 30-minute haircut from 10:00 ends at 10:30, so 10:30 stays open.
        assertTrue(LocalTime.of(10, 30) in day.free())
        // 9:30 ends exactly when the bookings begin, so both barbers are still listed for it.
        assertEquals(2, (day.dayTimeInfo.morningTimes.single { it.time == LocalTime.of(9, 30) } as TimeInfo.ShopTimeInfo).barberIds.size)
    }

    @Test
    fun checkoutBecomesBookedOrder() {
        val order = book("barber-1", "15:00").toBookingOrder()
        val item = order.apptItems.single()
        assertFalse(order.isCanceled)
        assertEquals(LocalTime.of(15, 0), item.dateTime.localDateTime.toLocalTime())
        assertEquals(Money(Currency.getInstance("USD"), 800), item.costs.tipAmount) // the shop's default 20%
        // The tip chosen at checkout is the predefined 20% option, with the same amount as the
        // item's costs.
        assertEquals(Tip.Predefined(20, Money(Currency.getInstance("USD"), 800)), item.tipInfo.selectedTip)
    }

    @Test
    fun servicesAreCachedForTheNextLoad() = runBlocking<Unit> {
        withContext(Dispatchers.IO) {
            val repository = get<ServicesRepository>()
            val usd = Currency.getInstance("USD")
            val first = repository.getShopServices("shop-1", usd).toList()
            // The first load from an empty cache emits a loading state, then the loaded one.
            assertEquals(listOf(true, false), first.map { it.isLoading })
            assertEquals(listOf("svc-cut", "svc-beard", "svc-shave"), first.last().content!!.map { it.id })

            standIn.maintenance = true
            val second = repository.getShopServices("shop-1", usd).toList()
            assertEquals(first.last().content, second.first().content)
            assertEquals(first.last().content, second.last().content)
            assertTrue(second.last().error != null)
        }
    }

    @Test
    fun paymentCardsKeepTheirBrand() = runBlocking<Unit> {
        val dao = get<PaymentCardsDao>()
        dao.insertAll(listOf(
            PaymentCardEntity("card-1", "cust-1", PaymentCard.Brand.AMERICAN_EXPRESS, true, "0005", 1, 2030),
            PaymentCardEntity("card-2", "cust-2", PaymentCard.Brand.VISA, false, "4242", 12, 2031)
        ))
        val cards = dao.getByCustomerId("cust-1")
        // Lookup is by customer, so only cust-1's card returns, with its brand unchanged.
        assertEquals(listOf("card-1" to PaymentCard.Brand.AMERICAN_EXPRESS), cards.map { it.id to it.brand })
        dao.deleteAll()
        // deleteAll removes every customer's cards, not just one customer's.
        assertTrue(dao.getByCustomerId("cust-2").isEmpty())
    }

    /** A card removed elsewhere leaves the cache once the backend's cards load, so the next load doesn't list it. */
    @Test
    fun cardsRemovedOnTheBackendLeaveTheCache() = runBlocking<Unit> {
        signIn()
        val dao = get<PaymentCardsDao>()
        dao.insertAll(listOf(PaymentCardEntity("card-gone", "cust-1", PaymentCard.Brand.VISA, false, "4242", 12, 2031)))
        // The app loads cards off the main thread, as its effects run
        get<CustomersRepository>().loadCards("cust-1").flowOn(Dispatchers.Default).toList()
        // Sorted on both sides so order does not matter; the cache must hold exactly the backend's
        // cards, without card-gone.
        assertEquals(standIn.cards("cust-1").map { it.id }.sorted(), dao.getByCustomerId("cust-1").map { it.id }.sorted())
    }

    @Test
    fun bookedAppointmentShowsOnHomeUntilCanceled() = runBlocking<Unit> {
        val checkout = book("barber-2", "16:00")
        // Stores the checkout's paying customer as the current one, whose booking summary the
        // repository then reads.
        get<PrefsCurrentCustomerV3Repository>().saveCustomer(checkout.payingCustomer!!.toCustomer())
        val repository = get<AppointmentsRepository>()

        val home = repository.getCustomerBookingSummary().value().appointments!!
        assertEquals(HomeAppointmentsInfo.State.Confirm, home.state)
        assertEquals(LocalTime.of(16, 0), home.primaryAppointment!!.startTime.localDateTime.toLocalTime())

        assertEquals(Appointment.Status.CANCELED, repository.cancel(home.primaryAppointment!!.id).value().status)
        // Once the only booking is cancelled, nothing is left upcoming.
        assertTrue(repository.getCustomerBookingSummary().value().appointments!!.upcomingAppointments.isEmpty())
    }

    @Test
    fun serviceMustFitBeforeClosing() {
        // Monday closes at 19:00: a 30-minute haircut fits at 18:30, a 60-minute shave does not.
        assertTrue(LocalTime.of(18, 30) in shopDay(listOf(service("svc-cut", 30))).free())
        // Monday closes at 19:00, so a 60-minute service from 18:00 ends exactly at closing and
        // still counts as fitting.
        val shave = shopDay(listOf(service("svc-shave", 60))).free()
        assertTrue(LocalTime.of(18, 0) in shave)
        assertFalse(LocalTime.of(18, 30) in shave)
    }

    @Test
    fun cartTotalsWithTipAndPromo() = runBlocking<Unit> {
        val carts = get<CartApi>()
        val cart = carts.createCart(CartRequest(null, "shop-1", listOf(CartRequest.Item("barber-1", listOf("svc-cut", "svc-beard"), at("11:00"))))).value()
        carts.setTips(cart.id, TipsRequest(listOf(TipsRequest.Tip("barber-1", 25, null)))).value()
        // The promo is applied after the tip is set, and the response holds the totals.
        val total = carts.addPromoCode(cart.id, AddPromoCodeRequest("welcome10")).value()

        // services 60.00, promo 10% = 6.00, tax 8.875% of 54.00 = 4.79, tip 25% of 60.00 = 15.00, fee 1.50
        assertEquals(600L, total.breakdown.promoAmount)
        // 5400 × 8.875% = 479.25, recorded as 479 cents.
        assertEquals(479L, total.taxAmount)
        assertEquals(1500L, total.tips.single().amount)
        // Discounted services 5400 + tax 479 + tip 1500 + fee 150 = 7529 cents.
        assertEquals(5400L + 479 + 1500 + 150, total.breakdown.totalChargeAmount)

        val unknown = carts.addPromoCode(cart.id, AddPromoCodeRequest("NOPE"))
        // An unknown code fails as Try.Failure, wrapping an HttpException with code 422.
        assertEquals(422, ((unknown as Try.Failure).error as HttpException).code())
    }

    @Test
    fun expiredTokenIsRefreshedOnce() = runBlocking<Unit> {
        val token = signIn()
        // Subscribes a test observer before anything expires, so every 401 event is recorded.
        val auth401 = get<Auth401Notifier>().auth401Events.test()
        standIn.expire(token)

        // getMe still succeeds with the expired token, and afterwards a different token is stored,
        // so the session was refreshed behind the call.
        assertEquals("cust-1", get<UsersApi>().getMe().value().id)
        val refreshed = get<SessionTokenStorage>().getToken()
        assertNotEquals(token, refreshed)

        // The refreshed session is then ended on the server: the one refresh fails, the app signs out.
        standIn.expire(refreshed!!)
        get<SignInV3Api>().logout(refreshed)
        val failure = get<UsersApi>().getMe()
        // With both the refreshed token and its session gone, the call ends in a 401 failure
        // rather than a second refresh.
        assertEquals(401, ((failure as Try.Failure).error as HttpException).code())
        // The failed refresh clears the stored token, and the notifier emits true exactly once for
        // this test.
        assertEquals(null, get<SessionTokenStorage>().getToken())
        auth401.assertValues(true)
    }

    @Test
    fun serviceUnavailableRaisesMaintenance() = runBlocking<Unit> {
        // Observed before maintenance is switched on, so the single event comes from the getShop
        // call.
        val maintenance = get<Maintenance503Notifier>().maintenance503Events.test()
        standIn.maintenance = true
        val result = get<ShopsApi>().getShop("shop-1")
        assertEquals(503, ((result as Try.Failure).error as HttpException).code())
        maintenance.assertValues(true)
    }
}
