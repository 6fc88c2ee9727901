package app.injection.providers

import android.app.Application

import javax.inject.Provider

import sysinfo.SystemInfoProvider

import injection.InjectionFactory

class ApplicationDependencyFactory(
    val applicationProvider: Provider<Application>
) : InjectionFactory {

    override fun get(): Any {
        val application = applicationProvider.get()
        // Passes the current Application to SystemInfoProvider.create on each get().
        return SystemInfoProvider.create(application)
    }
}
