/*
 * Dagger factory that builds a new RealErrorReporter on every get() call. It pulls one value from
 * each provider, the AnalyticsRequestExecutor first and the AnalyticsRequestFactory second. The
 * providers are stored as raw types, so their values come back as Object and are cast when the
 * reporter is constructed.
 */
package app.injection;

import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;
import com.stripe.android.payments.core.analytics.RealErrorReporter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ErrorReporterFactory implements Factory {

    public final Provider reporterProvider;
    public final Provider loggerProvider;

    public ErrorReporterFactory(Provider<AnalyticsRequestExecutor> reporterProvider, Provider<AnalyticsRequestFactory> loggerProvider) {
        this.reporterProvider = reporterProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        Object reporter = reporterProvider.get();
        Object logger = loggerProvider.get();
        RealErrorReporter errorReporter = new RealErrorReporter((AnalyticsRequestExecutor) reporter, (AnalyticsRequestFactory) logger);
        return errorReporter;
    }
}
