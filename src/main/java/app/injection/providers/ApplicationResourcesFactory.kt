/*
 * Returns the provided application's Resources, read afresh from the provider on each get and
 * typed as Any.
 */
package app.injection.providers

import android.app.Application

import javax.inject.Provider

import dagger.internal.Factory as InjectionFactory

class ApplicationResourcesFactory(
        val applicationProvider: Provider<Application>
) : InjectionFactory<Any> {

    override fun get(): Any = applicationProvider.get().getResources()
}
