package com.privovik.squire.data.network.di

import android.app.Application
import android.content.SharedPreferences
import androidx.room.Room
import auth.AuthApi
import com.privovik.squire.R
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.customers.PrefsCurrentCustomerV3Repository
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.data.features.search.storage.RecentSearchesCache
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import com.privovik.squire.data.features.search.storage.location.RoomLocationFilterCache
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.features.services.storage.ServicesDao
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.storage.SquireDatabase
import com.google.gson.Gson
import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.SubEnvironmentSwitchInterceptor
import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.common.network.authenticator.Auth401Listener
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenAuthenticator
import com.privovik.common.network.authenticator.TokenRefreshApi
import com.privovik.common.network.authenticator.TokenStorage
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.DebugApiDelayInterceptor
import com.privovik.common.network.interceptors.ErrorToastInterceptor
import com.privovik.common.network.interceptors.MaintenanceInterceptor
import com.privovik.common.network.interceptors.TokenRefreshInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.notifications.data.api.DeviceTokenApi
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateApiProvider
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
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.features.users.UsersApi
import com.privovik.squire.data.features.waiting_lists.WaitingListsV3Api
import com.privovik.squire.data.network.di.providers.Auth401ListenerProvider
import com.privovik.squire.data.network.di.providers.Auth401Notifier
import com.privovik.squire.data.network.di.providers.AuthTokenStorage
import com.privovik.squire.data.network.di.providers.GsonProvider
import com.privovik.squire.data.network.di.providers.HttpClientProvider
import com.privovik.squire.data.network.di.providers.InsetsNotifier
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.OkHttpClientTimeouts
import com.privovik.squire.data.network.di.providers.ReservationCodeStorage
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.RetrofitProvider
import com.privovik.squire.data.network.di.providers.SharedPreferencesReservationCodeStorage
import com.privovik.squire.data.network.di.providers.SharedPreferencesTokenStorage
import com.privovik.squire.data.network.di.providers.TokenRefreshApiProvider
import com.privovik.squire.data.network.di.providers.UnauthorizedHttpClientProvider
import com.privovik.squire.data.network.di.providers.UnauthorizedRetrofitProvider
import com.privovik.squire.data.network.di.providers.api.v3.AppointmentsV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.BarbersV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.CartApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.ConsentV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.CustomersV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.DeviceTokenApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.LocationsV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.PayfacV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.ServicesV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.SignInV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.SurveysApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.TimesApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.UsersApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.WaitingListsV3ApiProvider
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import com.privovik.squire.data.network.di.qualifiers.Unauthorized
import com.squareup.moshi.Moshi
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import toothpick.Scope
import toothpick.config.Module

/**
 * The data layer's bindings, installed in the app scope. That scope must already bind
 * Application, SharedPreferences, Environment and the force-update base URL (String @ForceUpdate).
 * Clients, Retrofits, Moshi, the database and the notifiers are one per scope. AppointmentsRepository
 * comes from its own factory.
 */
class DataModule(scope: Scope) : Module() {

    private inline fun <reified T> Scope.get(): T = getInstance(T::class.java)
    private inline fun <reified T> Scope.get(name: Class<out Annotation>): T = getInstance(T::class.java, name.name)
    private fun <T> one(provide: () -> T) = Provider { provide() }

    init {
        val s = scope
        bind(TokenStorage::class.java).toProviderInstance(one { SharedPreferencesTokenStorage(s.get<SharedPreferences>()) })
        bind(SessionTokenStorage::class.java).toProviderInstance(one { AuthTokenStorage(s.get<TokenStorage>()) })
        bind(ReservationCodeStorage::class.java)
            .toProviderInstance(one { SharedPreferencesReservationCodeStorage(s.get<SharedPreferences>()) })
        bind(Auth401Notifier::class.java).toInstance(Auth401Notifier())
        bind(Maintenance503Notifier::class.java).toInstance(Maintenance503Notifier())
        bind(InsetsNotifier::class.java).toInstance(InsetsNotifier())
        bind(Auth401Listener::class.java).toProviderInstance(one { Auth401ListenerProvider(s.get<Auth401Notifier>()).get() })

        bind(AuthorizationInterceptor::class.java).toProviderInstance(one { AuthorizationInterceptor(s.get<SessionTokenStorage>()) })
        bind(CheckSumInterceptor::class.java).toInstance(CheckSumInterceptor())
        bind(UserAgentInterceptor::class.java).toInstance(UserAgentInterceptor())
        bind(DebugApiDelayInterceptor::class.java).toProviderInstance(one { DebugApiDelayInterceptor(s.get<SharedPreferences>()) })
        bind(ErrorToastInterceptor::class.java).toProviderInstance(one { ErrorToastInterceptor(s.get<Application>()) })
        bind(MaintenanceInterceptor::class.java).toProviderInstance(one { MaintenanceInterceptor(s.get<Maintenance503Notifier>()) })
        bind(TokenRefreshInterceptor::class.java).toProviderInstance(one { TokenRefreshInterceptor(s.get<SessionTokenStorage>()) })
        bind(SubEnvironmentSwitchInterceptor::class.java).toProviderInstance(one { SubEnvironmentSwitchInterceptor(s.get<Environment>()) })
        bind(OkHttpClientTimeouts::class.java).toInstance(OkHttpClientTimeouts())
        bind(TokenRefreshApi::class.java).toProvider(TokenRefreshApiProvider::class.java).providesSingleton()
        bind(TokenAuthenticator::class.java).toProviderInstance(one {
            TokenAuthenticator(s.get<TokenRefreshApi>(), s.get<SessionTokenStorage>(), s.get<Auth401Listener>())
        })

        bind(Moshi::class.java).toProviderInstance(MoshiProvider()).providesSingleton()
        bind(Gson::class.java).toProviderInstance(GsonProvider()).providesSingleton()
        bind(OkHttpClient::class.java).toProviderInstance(one {
            HttpClientProvider(
                s.get(), s.get(), s.get(), s.get(), s.get(), s.get(), s.get(), s.get(), s.get(), s.get()
            ).get()
        }).providesSingleton()
        val unauthorizedClient = one { UnauthorizedHttpClientProvider(s.get(), s.get(), s.get(), s.get(), s.get()).get() }
        bind(OkHttpClient::class.java).withName(Unauthorized::class.java).toProviderInstance(unauthorizedClient).providesSingleton()
        bind(OkHttpClient::class.java).withName(ForceUpdate::class.java).toProviderInstance(unauthorizedClient).providesSingleton()
        bind(Retrofit::class.java).toProvider(RetrofitProvider::class.java).providesSingleton()
        bind(Retrofit::class.java).withName(FlagshipV3::class.java).toProvider(RetrofitFlagshipV3Provider::class.java).providesSingleton()
        bind(Retrofit::class.java).withName(Unauthorized::class.java).toProvider(UnauthorizedRetrofitProvider::class.java).providesSingleton()

        bind(AppointmentsV3Api::class.java).toProvider(AppointmentsV3ApiProvider::class.java).providesSingleton()
        bind(BarbersV3Api::class.java).toProvider(BarbersV3ApiProvider::class.java).providesSingleton()
        bind(CartApi::class.java).toProvider(CartApiProvider::class.java).providesSingleton()
        bind(ConsentV3Api::class.java).toProvider(ConsentV3ApiProvider::class.java).providesSingleton()
        bind(CustomersV3Api::class.java).toProvider(CustomersV3ApiProvider::class.java).providesSingleton()
        bind(DeviceTokenApi::class.java).toProvider(DeviceTokenApiProvider::class.java).providesSingleton()
        bind(ShopsApi::class.java).toProvider(LocationsV3ApiProvider::class.java).providesSingleton()
        bind(PayfacApi::class.java).toProvider(PayfacV3ApiProvider::class.java).providesSingleton()
        bind(ServicesV3Api::class.java).toProvider(ServicesV3ApiProvider::class.java).providesSingleton()
        bind(SignInV3Api::class.java).toProvider(SignInV3ApiProvider::class.java).providesSingleton()
        bind(SurveysApi::class.java).toProvider(SurveysApiProvider::class.java).providesSingleton()
        bind(AvailabilityTimesApi::class.java).toProvider(TimesApiProvider::class.java).providesSingleton()
        bind(UsersApi::class.java).toProvider(UsersApiProvider::class.java).providesSingleton()
        bind(WaitingListsV3Api::class.java).toProvider(WaitingListsV3ApiProvider::class.java).providesSingleton()
        bind(ForceUpdateApi::class.java).toProvider(ForceUpdateApiProvider::class.java).providesSingleton()
        bind(AuthApi::class.java).toProviderInstance(one { s.get<Retrofit>(FlagshipV3::class.java).create(AuthApi::class.java) })
        bind(AvailabilityTimesRepository::class.java).toProviderInstance(one { AvailabilityTimesRepository(s.get()) })

        bind(SquireDatabase::class.java).toProviderInstance(one {
            Room.databaseBuilder(s.get<Application>(), SquireDatabase::class.java, "squire.db").build()
        }).providesSingleton()
        bind(PaymentCardsDao::class.java).toProviderInstance(one { s.get<SquireDatabase>().getPaymentCardsDao() })
        bind(BarbersQueryDao::class.java).toProviderInstance(one { s.get<SquireDatabase>().getBarbersQueryDao() })
        bind(BarbersSyncDao::class.java).toProviderInstance(one { s.get<SquireDatabase>().getBarbersSyncDao() })
        bind(ServicesDao::class.java).toProviderInstance(one { s.get<SquireDatabase>().getServicesDao() })
        bind(RecentSearchesCache::class.java).toProviderInstance(one { RecentSearchesCache(s.get<SquireDatabase>().getRecentSearchDao()) })
        bind(LocationFilterCache::class.java).toProviderInstance(one { RoomLocationFilterCache(s.get<SquireDatabase>().getLocationFilterDao()) })
        bind(BrandInfoProvider::class.java).toProviderInstance(one { BrandInfoProvider(s.get<Application>().getString(R.string.app_name)) })
        bind(ServicesRepository::class.java).toProviderInstance(one { ServicesRepository(s.get(), s.get()) })
        bind(PrefsCurrentCustomerV3Repository::class.java)
            .toProviderInstance(one { PrefsCurrentCustomerV3Repository(s.get<SharedPreferences>(), s.get<Moshi>(), s.get()) }).providesSingleton()
        bind(CurrentCustomerV3Repository::class.java).toProviderInstance(one { s.get<PrefsCurrentCustomerV3Repository>() })
        bind(CustomerRepository::class.java).toProviderInstance(one { s.get<PrefsCurrentCustomerV3Repository>() })
        bind(CustomersRepository::class.java).toProviderInstance(one { CustomersRepository(s.get(), s.get()) })
        bind(ShopsRepository::class.java).toProviderInstance(one { ShopsRepository(s.get(), s.get(), s.get(), s.get()) })
    }
}
