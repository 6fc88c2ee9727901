/*
 * Passes the provided Application straight through on each get, typed as Any for the factory
 * contract.
 */
package app.injection.providers

import android.app.Application

import javax.inject.Provider

import dagger.internal.Factory as InjectionFactory

class ApplicationFactory(
        val applicationProvider: Provider<Application>
) : InjectionFactory<Any> {

    override fun get(): Any = applicationProvider.get()
}
