package app.injection.providers

import android.app.Application

import javax.inject.Provider

import injection.InjectionFactory

class ApplicationResourcesFactory(
        val applicationProvider: Provider<Application>
) : InjectionFactory {

    /**
     * Reads the Application from the provider on each call before taking its Resources.
     */
    override fun get(): Any = applicationProvider.get().getResources()
}
