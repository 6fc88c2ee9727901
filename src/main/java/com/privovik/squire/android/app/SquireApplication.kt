/*
 * Sets up the process in onCreate. It opens the root Toothpick scope keyed by the Application and
 * installs the overridable modules() first, then one module of base bindings made from BuildConfig
 * and shared instances. It then starts the LaunchDarkly identification service and runs
 * DiPrefetcher on a background thread. WorkManager's configuration reads the same scope, so scope
 * must be assigned before WorkManager first asks for it. Some bindings resolve lazily through
 * providers that read back from this scope, such as the force-update base URL derived from the
 * Environment.
 */
package com.privovik.squire.android.app

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import com.privovik.common.AppVersion
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.analytics.PIIService
import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.EnvironmentKey
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.squire.screens.home.main_flow.IsPersonalApp
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.common.remoteconfig.di.LaunchDarklyConfigProvider
import com.privovik.common.remoteconfig.di.RemoteConfigDefaults
import com.launchdarkly.sdk.android.LDClient
import com.privovik.squire.BuildConfig
import com.privovik.squire.android.app.di.providers.AnalyticsServiceProvider
import com.privovik.squire.android.app.di.providers.PIIServiceProvider
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthManagerImpl
import com.privovik.squire.data.features.fullstory.FullStoryManager
import com.privovik.squire.data.features.launchdarkly.BookingLaunchDarklyContextInfoFlow
import com.privovik.squire.data.features.launchdarkly.LaunchDarklyIdentifiableService
import com.privovik.squire.data.network.di.DataModule
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.main.worker.ApptReviewWorkerFactory
import com.privovik.squire.screens.review.InAppReviewHeadless
import com.privovik.squire.screens.review.data.InAppReviewStore
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import androidx.work.Configuration
import com.privovik.surveys.manager.cache.SurveysCache
import com.privovik.notifications.MessageHandler
import com.privovik.notifications.MessagingServiceConfig
import com.privovik.notifications.PushNotificationsConfig
import com.privovik.notifications.headless.PushNotificationsHeadless
import com.privovik.squire.data.notifications.ForegroundNotificationMessageHandler
import com.privovik.squire.data.notifications.SquireForegroundNotifications
import com.privovik.splash.forceupdate.ForceUpdate
import com.stripe.android.PaymentConfiguration
import com.google.firebase.FirebaseApp
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import javax.inject.Provider
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * Opens the app's root scope with what the app-level code injects, plants the log trees and warms
 * up the network stack off the main thread.
 */
open class SquireApplication : Application(), Configuration.Provider {

    /**
     * Assigned once in onCreate; reading it earlier throws, because it is lateinit.
     */
    lateinit var scope: Scope
        private set

    override fun onCreate() {
        super.onCreate()
        // The debug tree is planted with no build-type condition.
        Timber.plant(Timber.DebugTree())
        // Firebase from the google-services values (a device's FirebaseInitProvider has done it already)
        FirebaseApp.initializeApp(this)
        // Registered for activity lifecycle callbacks before anything can resolve it; the same
        // instance is bound below.
        val activityWatcher = CurrentActivityWatcher().also(::registerActivityLifecycleCallbacks)
        val analytics = AnalyticsAggregatorService()
        // Keyed by the Application, this is the root: MainActivity opens its own scope as a child
        // of the application.
        scope = Toothpick.openScope(this)
        // Toothpick keeps the first binding of a key: the modules go first, so one may replace a base binding.
        scope.installModules(*modules(scope))
        // Most values here are created now on the main thread. Bindings made with
        // toProviderInstance or to(...) are built only when first requested.
        scope.installModules(module {
            bind(Application::class.java).toInstance(this@SquireApplication)
            bind(Context::class.java).toInstance(this@SquireApplication)
            // One private preferences file serves everything that injects SharedPreferences,
            // including EnvironmentProvider below and ForceUpdateStorage.
            val preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE)
            bind(SharedPreferences::class.java).toInstance(preferences)
            bind(String::class.java).withName(EnvironmentKey::class.java).toInstance(BuildConfig.ENVIRONMENT)
            // providesSingleton makes the scope call the provider once, so later changes inside
            // EnvironmentProvider do not alter the Environment this scope has already handed out.
            bind(Environment::class.java).toProviderInstance(EnvironmentProvider(BuildConfig.ENVIRONMENT, preferences)).providesSingleton()
            // The update check lives beside the API of the chosen environment.
            bind(String::class.java).withName(ForceUpdate::class.java).toProviderInstance(Provider {
                // This provider is not a singleton, so the URL is rebuilt on each request. The
                // absolute path replaces any path the base URL had: a base whose path is /v2/
                // yields the same scheme and host with path /force-update/. The trailing slash
                // lets Retrofit resolve check-update beneath it, and a baseUrl that is not a valid
                // URI makes URI() throw.
                URI(scope.getInstance(Environment::class.java).baseUrl).resolve("/force-update/").toString()
            })
            bind(AppVersion::class.java).toInstance(AppVersion(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE))
            bind(CurrentActivityWatcher::class.java).toInstance(activityWatcher)
            bind(AnalyticsAggregatorService::class.java).toInstance(analytics)
            // Both service providers are handed the one aggregator instance bound above.
            bind(AnalyticsService::class.java).toProviderInstance(AnalyticsServiceProvider(analytics))
            bind(PIIService::class.java).toProviderInstance(PIIServiceProvider(analytics))
            bind(LDClient::class.java).toInstance(LDClient())
            bind(SquireForegroundNotifications::class.java).toInstance(SquireForegroundNotifications())
            bind(MessageHandler::class.java).to(ForegroundNotificationMessageHandler::class.java)
            // The push service registers the app under its package
            bind(MessagingServiceConfig::class.java).toInstance(object : MessagingServiceConfig {
                override fun isEnabled() = true
                override fun bundleIdentifier(): String = packageName
            })
            bind(PushNotificationsConfig::class.java).toInstance(object : PushNotificationsConfig {})
            bind(PushNotificationsHeadless.Inputs::class.java).toInstance(PushNotificationsHeadless.Inputs())
            bind(Map::class.java).withName(RemoteConfigDefaults::class.java)
                .toInstance(FeatureConfig.allFeatures.associate { it.firebaseKey to it.default })
            bind(LaunchDarklyConfigProvider::class.java).singleton()
            bind(ConfigProvider::class.java).to(LaunchDarklyConfigProvider::class.java)
            bind(InitializableRemoteConfig::class.java).to(LaunchDarklyConfigProvider::class.java)
            bind(ClipboardManager::class.java).toProviderInstance(AppServiceProvider(this@SquireApplication, 0))
            bind(PaymentConfiguration::class.java).toProviderInstance(AppServiceProvider(this@SquireApplication, 1))
            // MainScope runs on the main dispatcher with a SupervisorJob, so one failed child
            // leaves the others running.
            bind(CoroutineScope::class.java).toInstance(MainScope())
            bind(LogoutRequester::class.java).toInstance(LogoutRequester())
            bind(SurveysCache::class.java).toInstance(SurveysCache(this@SquireApplication))
            bind(ApptReviewsCache::class.java).toInstance(ApptReviewsCache(this@SquireApplication))
            // One manager instance is bound under two keys, so both resolve to the same object.
            PopUpMessagesHeadless.Manager().let {
                bind(PopUpMessagesHeadless.Manager::class.java).toInstance(it)
                bind(PopUpMessagesManager::class.java).toInstance(it)
            }
            bind(InAppReviewHeadless.Inputs::class.java).toInstance(InAppReviewHeadless.Inputs())
            bind(InAppReviewStore::class.java).toInstance(InAppReviewStore(this@SquireApplication))
            // The review manager is built on first request and then kept for this scope.
            bind(ReviewManager::class.java).toProviderInstance(Provider { ReviewManagerFactory.create(this@SquireApplication) }).providesSingleton()
            bind(AuthManager::class.java).to(AuthManagerImpl::class.java).singleton()
            bind(BookingLaunchDarklyContextInfoFlow::class.java).toInstance(BookingLaunchDarklyContextInfoFlow())
            bind(FullStoryManager::class.java).toInstance(FullStoryManager())
            // The build's flavour picks the home RootFlow opens.
            bind(InjectableBoolean::class.java).withName(IsPersonalApp::class.java).toInstance(InjectableBoolean(BuildConfig.FLAVOR == "personalapp"))
        })
        // Resolved only after both installModules calls, so that the bindings it depends on
        // already exist.
        scope.getInstance(LaunchDarklyIdentifiableService::class.java).start()
        // The prefetcher gets the finished scope and reads it concurrently with the main thread.
        Thread { DiPrefetcher.prefetch(scope) }.start()
    }

    /** WorkManager (started on first use) makes the app's workers through the appointment reviews' factory. */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(scope.getInstance(ApptReviewWorkerFactory::class.java)).build()

    /** The app's modules, installed before the base bindings, each given the root scope to resolve from. */
    protected open fun modules(scope: Scope): Array<Module> = arrayOf(DataModule(scope))

    private companion object {
        // Name of the preferences file bound above; renaming it would leave saved values, such as
        // the force-update bookkeeping, behind in the old file.
        const val PREFERENCES = "squire"
    }
}
