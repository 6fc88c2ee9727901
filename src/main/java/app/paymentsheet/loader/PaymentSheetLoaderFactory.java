/*
 * Dagger factory for DefaultPaymentSheetLoader. The constructor only stores thirteen providers.
 * Each get asks every provider for a value, casts it to the loader's parameter type and passes the
 * values by position to a new loader. Nothing is resolved at construction, so each loader gets
 * whatever the providers return at the time of that get call.
 */
package app.paymentsheet.loader;

import com.stripe.android.core.Logger;
import com.stripe.android.core.utils.UserFacingLogger;
import com.stripe.android.link.account.LinkStore;
import com.stripe.android.lpmfoundations.luxe.LpmRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.CustomerRepository;
import com.stripe.android.paymentsheet.repositories.ElementsSessionRepository;
import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;
import com.stripe.android.paymentsheet.state.LinkAccountStatusProvider;
import com.stripe.android.ui.core.elements.ExternalPaymentMethodsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class PaymentSheetLoaderFactory implements Factory {
    /**
     * This provider and the next both supply Function1 values and differ only by position, so
     * swapping them still compiles but hands the loader the wrong function in each slot.
     */
    public final Provider functionProvider;
    public final Provider functionProvider2;
    /**
     * Supplies the ElementsSessionRepository.
     */
    public final Provider paymentsMethodsProvider;
    /**
     * Supplies the CustomerRepository.
     */
    public final Provider paymentsInterceptorProvider;
    public final Provider lpmRepositoryProvider;
    /**
     * Supplies the core Logger.
     */
    public final Provider prefsProvider;
    /**
     * Supplies the EventReporter.
     */
    public final Provider analyticsProvider;
    /**
     * Supplies the ErrorReporter.
     */
    public final Provider httpProvider;
    /**
     * Supplies the CoroutineContext the loader receives.
     */
    public final Provider coroutineProvider;
    /**
     * Supplies the LinkAccountStatusProvider, which LinkAccountStatusProviderFactory can build.
     */
    public final Provider sessionProvider;
    public final Provider linkStoreProvider;
    public final Provider externalRepositoryProvider;
    /**
     * Supplies the UserFacingLogger, the last constructor argument of the loader.
     */
    public final Provider customerRepositoryProvider;

    /**
     * The parameter order here is the order get uses when it builds the loader, so adding or
     * reordering a dependency means changing the fields, this constructor and get together.
     */
    public PaymentSheetLoaderFactory(Provider<Function1> functionProvider, Provider<Function1> functionProvider2, Provider<ElementsSessionRepository> paymentsMethodsProvider, Provider<CustomerRepository> paymentsInterceptorProvider, Provider<LpmRepository> lpmRepositoryProvider, Provider<Logger> prefsProvider, Provider<EventReporter> analyticsProvider, Provider<ErrorReporter> httpProvider, Provider<CoroutineContext> coroutineProvider, Provider<LinkAccountStatusProvider> sessionProvider, Provider<LinkStore> linkStoreProvider, Provider<ExternalPaymentMethodsRepository> externalRepositoryProvider, Provider<UserFacingLogger> customerRepositoryProvider) {
        this.functionProvider = functionProvider;
        this.functionProvider2 = functionProvider2;
        this.paymentsMethodsProvider = paymentsMethodsProvider;
        this.paymentsInterceptorProvider = paymentsInterceptorProvider;
        this.lpmRepositoryProvider = lpmRepositoryProvider;
        this.prefsProvider = prefsProvider;
        this.analyticsProvider = analyticsProvider;
        this.httpProvider = httpProvider;
        this.coroutineProvider = coroutineProvider;
        this.sessionProvider = sessionProvider;
        this.linkStoreProvider = linkStoreProvider;
        this.externalRepositoryProvider = externalRepositoryProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Each provider is called once per get, in field order; a provider that throws stops the
        // build before any loader exists.
        Function1 functionValue = (Function1) this.functionProvider.get();
        Function1 functionValue2 = (Function1) this.functionProvider2.get();
        ElementsSessionRepository paymentsMethods = (ElementsSessionRepository) this.paymentsMethodsProvider.get();
        CustomerRepository paymentsInterceptor = (CustomerRepository) this.paymentsInterceptorProvider.get();
        LpmRepository lpmRepository = (LpmRepository) this.lpmRepositoryProvider.get();
        Logger prefs = (Logger) this.prefsProvider.get();
        EventReporter analytics = (EventReporter) this.analyticsProvider.get();
        // The cast checks the ErrorReporter type, so a provider of the wrong type fails here with
        // ClassCastException rather than inside the loader.
        ErrorReporter httpClient = (ErrorReporter) this.httpProvider.get();
        CoroutineContext coroutineDispatcher = (CoroutineContext) this.coroutineProvider.get();
        LinkAccountStatusProvider sessionStore = (LinkAccountStatusProvider) this.sessionProvider.get();
        LinkStore linkStore = (LinkStore) this.linkStoreProvider.get();
        ExternalPaymentMethodsRepository externalRepository = (ExternalPaymentMethodsRepository) this.externalRepositoryProvider.get();
        UserFacingLogger customerRepository = (UserFacingLogger) this.customerRepositoryProvider.get();
        // The arguments follow the constructor order of DefaultPaymentSheetLoader; the casts check
        // each type but cannot catch two values of the same type, such as the two Function1
        // values, being swapped.
        return new DefaultPaymentSheetLoader(functionValue, functionValue2, paymentsMethods, paymentsInterceptor, lpmRepository, prefs, analytics, httpClient, coroutineDispatcher, sessionStore, linkStore, externalRepository, customerRepository);
    }
}
