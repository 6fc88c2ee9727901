package com.privovik.squire.android.app

import android.app.Application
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
import com.privovik.squire.BuildConfig
import com.privovik.squire.android.app.di.providers.AnalyticsServiceProvider
import com.privovik.squire.android.app.di.providers.PIIServiceProvider
import com.privovik.squire.data.network.di.DataModule
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick
import toothpick.ktp.binding.module

/**
 * Opens the app's root scope with what the app-level code injects, plants the log trees and warms
 * up the network stack off the main thread.
 */
open class SquireApplication : Application() {

    lateinit var scope: Scope
        private set

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        val activityWatcher = CurrentActivityWatcher().also(::registerActivityLifecycleCallbacks)
        val analytics = AnalyticsAggregatorService()
        scope = Toothpick.openScope(this)
        scope.installModules(module {
            bind(Application::class.java).toInstance(this@SquireApplication)
            bind(Context::class.java).toInstance(this@SquireApplication)
            bind(SharedPreferences::class.java).toInstance(getSharedPreferences(PREFERENCES, MODE_PRIVATE))
            bind(String::class.java).withName(EnvironmentKey::class.java).toInstance(BuildConfig.ENVIRONMENT)
            bind(Environment::class.java).toProvider(EnvironmentProvider::class.java).providesSingleton()
            bind(AppVersion::class.java).toInstance(AppVersion(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE))
            bind(CurrentActivityWatcher::class.java).toInstance(activityWatcher)
            bind(AnalyticsAggregatorService::class.java).toInstance(analytics)
            bind(AnalyticsService::class.java).toProviderInstance(AnalyticsServiceProvider(analytics))
            bind(PIIService::class.java).toProviderInstance(PIIServiceProvider(analytics))
        })
        scope.installModules(*modules(scope))
        Thread { DiPrefetcher.prefetch(scope) }.start()
    }

    /** The app's modules after the base bindings, each given the root scope to resolve from. */
    protected open fun modules(scope: Scope) = arrayOf(DataModule(scope))

    private companion object {
        const val PREFERENCES = "squire"
    }
}
