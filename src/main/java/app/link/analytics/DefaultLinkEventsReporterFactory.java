/*
 * Builds a DefaultLinkEventsReporter for Dagger. The six providers are stored at construction.
 * Each call to get pulls one value from every provider and passes them to the reporter constructor
 * in a fixed order. Nothing is cached here, so repeated calls construct a new reporter each time.
 */
package app.link.analytics;

import com.stripe.android.core.Logger;
import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.utils.DurationProvider;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class DefaultLinkEventsReporterFactory implements Factory {
    public final Provider analyticsExecutorProvider;
    public final Provider contextProvider;
    /**
     * Supplies the ErrorReporter, passed as the reporter's third argument.
     */
    public final Provider idProvider;
    /**
     * Supplies the DurationProvider, passed as the reporter's last argument.
     */
    public final Provider linkAccountProvider;
    public final Provider loggerProvider;
    public final Provider requestFactoryProvider;

    /**
     * The parameter order matches the argument order used in get rather than the field declaration
     * order, so keep the two in step when adding or moving a dependency.
     */
    public DefaultLinkEventsReporterFactory(Provider<AnalyticsRequestExecutor> analyticsExecutorProvider, Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider, Provider<ErrorReporter> idProvider, Provider<CoroutineContext> contextProvider, Provider<Logger> loggerProvider, Provider<DurationProvider> linkAccountProvider) {
        this.analyticsExecutorProvider = analyticsExecutorProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.idProvider = idProvider;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.linkAccountProvider = linkAccountProvider;
    }

    @Override
    public final Object get() {
        // The casts are unchecked, so a provider bound to the wrong type fails with
        // ClassCastException here on the first get, not at construction.
        return new DefaultLinkEventsReporter((AnalyticsRequestExecutor) this.analyticsExecutorProvider.get(), (PaymentAnalyticsRequestFactory) this.requestFactoryProvider.get(), (ErrorReporter) this.idProvider.get(), (CoroutineContext) this.contextProvider.get(), (Logger) this.loggerProvider.get(), (DurationProvider) this.linkAccountProvider.get());
    }
}
