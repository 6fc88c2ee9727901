/*
 * Dagger factory that builds a new DefaultLinkAccountStatusProvider on each get, with the
 * LinkConfigurationCoordinator its provider returns at that moment.
 */
package app.paymentsheet.loader;

import com.stripe.android.link.LinkConfigurationCoordinator;
import com.stripe.android.paymentsheet.state.DefaultLinkAccountStatusProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LinkAccountStatusProviderFactory implements Factory {
    public final Provider loaderProvider;

    public LinkAccountStatusProviderFactory(Provider<LinkConfigurationCoordinator> loaderProvider) {
        this.loaderProvider = loaderProvider;
    }

    @Override
    public final Object get() {
        // The provider is asked on every call, so whether the coordinator is shared is decided by
        // the provider, not here.
        LinkConfigurationCoordinator coordinator = (LinkConfigurationCoordinator) this.loaderProvider.get();
        return new DefaultLinkAccountStatusProvider(coordinator);
    }
}
