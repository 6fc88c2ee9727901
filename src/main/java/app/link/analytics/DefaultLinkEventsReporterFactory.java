package app.link.analytics;

import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import app.di.InjectionFactory;
import app.injection.IdGenerator;
import app.logging.Logger;
import app.linkaccount.LinkAccountManager;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

/**
 * Builds a new reporter on every get(), querying each provider once per call. Scoping is left to
 * the providers.
 */
public final class DefaultLinkEventsReporterFactory implements InjectionFactory {
    public final Provider analyticsExecutorProvider;
    public final Provider contextProvider;
    public final Provider idProvider;
    public final Provider linkAccountProvider;
    public final Provider loggerProvider;
    public final Provider requestFactoryProvider;

    public DefaultLinkEventsReporterFactory(Provider<AnalyticsRequestExecutor> analyticsExecutorProvider, Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider, Provider<IdGenerator> idProvider, Provider<CoroutineContext> contextProvider, Provider<Logger> loggerProvider, Provider<LinkAccountManager> linkAccountProvider) {
        this.analyticsExecutorProvider = analyticsExecutorProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.idProvider = idProvider;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.linkAccountProvider = linkAccountProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the reporter's constructor. The fields are raw Providers, so a
        // wrong type shows up only here, as ClassCastException.
        return new DefaultLinkEventsReporter((AnalyticsRequestExecutor) this.analyticsExecutorProvider.get(), (PaymentAnalyticsRequestFactory) this.requestFactoryProvider.get(), (IdGenerator) this.idProvider.get(), (CoroutineContext) this.contextProvider.get(), (Logger) this.loggerProvider.get(), (LinkAccountManager) this.linkAccountProvider.get());
    }
}
