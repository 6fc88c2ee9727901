package app.injection;

import com.stripe.android.payments.core.analytics.RealErrorReporter;

import javax.inject.Provider;

import xc.d_2;
import xc.f_2;
import ye.g_2;

/**
 * Creates a new RealErrorReporter on every get(), pulling both dependencies from their providers
 * at that moment.
 */
public final class ErrorReporterFactory implements g_2 {

    public final Provider reporterProvider;
    public final Provider loggerProvider;

    public ErrorReporterFactory(Provider<d_2> reporterProvider, Provider<f_2> loggerProvider) {
        this.reporterProvider = reporterProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        Object reporter = reporterProvider.get();
        Object logger = loggerProvider.get();
        // Both provided objects are cast here, so a provider of the wrong type fails only at this
        // point.
        RealErrorReporter errorReporter = new RealErrorReporter((d_2) reporter, (f_2) logger);
        return errorReporter;
    }
}
