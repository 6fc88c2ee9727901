package app.injection.providers

import android.app.Application

import javax.inject.Provider

import injection.InjectionFactory

class ApplicationFactory(
        val applicationProvider: Provider<Application>
) : InjectionFactory {

    /**
     * Returns the Application itself, resolved from the provider on each call.
     */
    override fun get(): Any = applicationProvider.get()
}
