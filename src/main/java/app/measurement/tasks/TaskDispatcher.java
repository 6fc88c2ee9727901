/*
 * Runs one deferred action per instance, chosen by a numeric type and performed on a target object
 * with an argument object. Callers build a dispatcher with the matching type and objects and hand
 * it to a scheduler or executor, which calls run(). run() switches on the type: it relays a
 * future's outcome, starts and finishes work runs, records a view's first draw, runs the
 * measurement startup sequence, stores consent, reconnects the measurement service, and forwards
 * calls to transport, listener and delegate objects. Each case casts target and argument to the
 * classes it expects, so a mismatched pairing fails with a ClassCastException only when run()
 * executes. Case 4 can repost the same instance, and case 6 posts new instances of type 10.
 */
package app.measurement.tasks;

import work.WorkRunner;

import analytics.AnalyticsComponent;
import analytics.AppContext;
import analytics.AppIdentity;
import analytics.AppLogger;
import analytics.ConsentSettings;
import analytics.ConsentSync;
import analytics.ConsentType;
import analytics.DefaultState;
import analytics.DispatchCheck;
import analytics.DmaConsent;
import analytics.EventInterceptorSlot;
import analytics.EventProcessor;
import analytics.EventService;
import analytics.FeatureConfig;
import analytics.FeatureFlag;
import analytics.FeatureFlags;
import analytics.LayoutRequest;
import analytics.LifecycleTracker;
import analytics.LogSink;
import analytics.LongPreference;
import analytics.MeasurementManager;
import app.analytics.internal.MeasurementServiceInterface;
import analytics.MeasurementTask;
import analytics.PreferenceStore;
import analytics.ReceiverRegistry;
import analytics.ReferrerConnection;
import analytics.ReferrerState;
import analytics.ScreenEvent;
import analytics.ScreenTracker;
import analytics.ServiceBinder;
import analytics.ServiceHolder;
import analytics.StartupParams;
import analytics.StringPreference;
import analytics.TaskExecutor;
import analytics.TaskScheduler;
import analytics.TriggerReceiver;

import transport.CallbackHolder;
import transport.CallbackManager;
import transport.ElementInitializer;
import transport.ErrorHandler;
import transport.EventCallback;
import transport.ListenerRegistry;
import transport.MeasurementHolder;
import transport.ServiceBridge;
import transport.SessionConnection;

import callback.ServiceCallback;

import concurrent.SessionFuture;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.W4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzo;
import com.google.protobuf.u0_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import metrics.RequestTracker;

import threading.ThreadChecker;

import render.ViewHolder;

import worker.Logger;
import worker.WorkResult;

import futures.SettableState;

import compat.ReceiverCompat;
import compat.ReceiverCompatLegacy;

import rpc.EventListener;
import rpc.EventSink;
import rpc.Listener;
import rpc.MeasurementEvent;
import rpc.ParamSet;
import rpc.PropertyListener;

import intercept.EventInterceptor;

import input.InputChannel;

/**
 * The three final fields are the only state, so an instance can be posted or reposted without
 * setup, and two instances never share data through this class.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Types 0 through 28 have their own cases, and any other value
     * falls to the default, which registers a callback.
     */
    public final int type;
    /**
     * The object the action works on. Its runtime class must match the cast in the case chosen by
     * type.
     */
    public final Object target;
    /**
     * The value handed to the action. Depending on the case this is a future, a listener, a
     * message, a consent value or a component name.
     */
    public final Object argument;

    /**
     * Argument comes first and target last here, so new TaskDispatcher(x, 3, y) stores x as
     * argument and y as target.
     */
    public TaskDispatcher(Object obj, int i, Object obj2) {
        this.type = i;
        this.argument = obj;
        this.target = obj2;
    }

    /**
     * Target comes first here, the reverse of the three-argument form. Case 6 uses this form to
     * post type 10 dispatchers, passing the manager as target and the consent value as argument.
     */
    public TaskDispatcher(Object obj, Object obj2, boolean z, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Fixes the type at 5, so run() performs the referrer request with the connection as target
     * and the service handle as argument.
     */
    public TaskDispatcher(ReferrerConnection referrerConnection, T_2 t_2, ServiceConnection serviceConnection) {
        this.type = 5;
        this.target = referrerConnection;
        this.argument = t_2;
    }

    /**
     * Used for type 11. It pushes the current screen to the bound measurement service, and the
     * owner's package name goes with every call.
     */
    private final void sendCurrentScreen() {
        ServiceBinder binder = (ServiceBinder) target;
        MeasurementServiceInterface service = binder.service;
        // With no bound service, nothing is sent and onServiceUsed is not called, so the binder
        // does not record this as a use.
        if (service == null) {
            binder.getLogger().error.log("Failed to send current screen to service");
            return;
        }
        try {
            // Lets the checked exception be caught although the callee does not declare it.
            if (false) {
                throw (RemoteException) null;
            }
            ScreenEvent screen = (ScreenEvent) argument;
            // A null screen clears the current screen: both names go as null and the id as 0.
            if (screen == null) {
                service.setCurrentScreen(null, null, 0L, ((AppContext) binder.owner).context.getPackageName());
            } else {
                long screenId = screen.screenId;
                service.setCurrentScreen(screen.screenName, screen.screenClass, screenId, ((AppContext) binder.owner).context.getPackageName());
            }
            // Reached only when the remote call returned normally; a RemoteException skips it and
            // is logged instead.
            binder.onServiceUsed();
            return;
        } catch (RemoteException e) {
            binder.getLogger().error.logValue(e, "Failed to send current screen to the service");
            return;
        }
    }

    /**
     * Used for type 15. It sends the argument through the connection's transport.
     */
    private final void sendToTransport() {
        SessionConnection connection = (SessionConnection) target;
        try {
            connection.transport.send((ServiceCallback) (ServiceBridge) argument);
        } catch (Throwable e) {
            connection.errorListener.onError(e);
            connection.transport.close();
        }
    }

    /**
     * Used for type 17. The argument must be a StringBuilder; its text becomes the message on the
     * base event, which completes the manager with the flag set to true.
     */
    private final void completeWithMessage() {
        MeasurementEvent status = MeasurementEvent.BASE.withMessage(((StringBuilder) argument).toString());
        ((CallbackManager) target).complete(status, true);
    }

    /**
     * Used for type 18. It passes the event's status and details to the sink's close callback.
     */
    private final void notifyClosed() {
        EventSink sink = ((CallbackManager) target).sink;
        MeasurementEvent status = (MeasurementEvent) argument;
        sink.onClose(status.status, status.details);
    }

    /**
     * Used for type 20. It gives the argument to the registry's listener through accept.
     */
    private final void addListener() {
        ((ListenerRegistry) target).listener.accept((Listener) argument);
    }

    /**
     * Used for type 21. It hands the message argument to the registry's listener.
     */
    private final void deliverMessage() {
        ((ListenerRegistry) target).listener.acceptMessage((u0_2) argument);
    }

    /**
     * Used for type 22. It reports the argument event as the initializer's status.
     */
    private final void reportStatus() {
        ((ElementInitializer) target).callback.onStatus((MeasurementEvent) argument);
    }

    /**
     * Types 23 through 28 each forward one call to the holder's delegate: parameters, a property
     * listener, an event listener, a name, an input stream and a cancel event.
     */
    private final void forwardParams() {
        ((MeasurementHolder) target).delegate.setParams((ParamSet) argument);
    }

    private final void forwardPropertyListener() {
        ((MeasurementHolder) target).delegate.addPropertyListener((PropertyListener) argument);
    }

    private final void forwardEventListener() {
        ((MeasurementHolder) target).delegate.addEventListener((EventListener) argument);
    }

    private final void forwardName() {
        ((MeasurementHolder) target).delegate.setName((String) argument);
    }

    /**
     * The argument is cast first to InputStream and then to InputChannel, so it must be an
     * instance of both.
     */
    private final void forwardInput() {
        ((MeasurementHolder) target).delegate.setInput((InputChannel) (InputStream) argument);
    }

    private final void forwardCancel() {
        ((MeasurementHolder) target).delegate.cancel((MeasurementEvent) argument);
    }

    @Override
    public final void run() {
        // Read only by case 14. It is never reassigned, so there a different interceptor is
        // accepted only while none is set.
        boolean replaceAllowed = false;
        switch (type) {
            // Waits for the argument future's value and passes it to onSuccess. Failures go to
            // fail, and for an ExecutionException the cause is used when there is one. onSuccess
            // runs only when await returns normally.
            case 0: {
                ThemeHolder themeHolder = (ThemeHolder) target;
                Object result;
                try {
                    result = FutureUtils.await((Future) argument);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // Unwraps the ExecutionException so the holder sees the exception the task
                    // actually threw; if that cause is null, the wrapper itself is reported.
                    if (cause == null) {
                        themeHolder.fail(e);
                        return;
                    }
                    themeHolder.fail(cause);
                    return;
                } catch (RuntimeException | Error e) {
                    themeHolder.fail(e);
                    return;
                }
                themeHolder.onSuccess(result);
                return;
            }
            // Starts the work only while the result future's value is not a SettableState. It
            // first waits for the argument future, then starts the work and links the result
            // future to the future that startWork returns.
            case 1:
                if (!(((WorkRunner) target).resultFuture.value instanceof SettableState)) {
                    try {
                        ((SessionFuture) argument).get();
                        Logger.get().debug(WorkRunner.TAG, "Starting work for " + ((WorkRunner) target).workSpec.workerClassName);
                        WorkRunner workRunner = (WorkRunner) target;
                        workRunner.resultFuture.setFuture(workRunner.configuration.startWork());
                    } catch (Throwable th) {
                        ((WorkRunner) target).resultFuture.setException(th);
                    }
                }
                return;
            // Collects the outcome of a work run. The argument is the name used in log messages.
            // Cleanup runs in the finally block, so it happens on success, null result,
            // cancellation and failure alike.
            case 2: {
                String str = (String) argument;
                WorkRunner workRunner = (WorkRunner) target;
                try {
                    // Lets the checked exception be caught although the callee does not declare it.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    WorkResult workResult = (WorkResult) workRunner.resultFuture.get();
                    // A null result is only logged as a failure; workRunner.result keeps whatever
                    // value it already held.
                    if (workResult == null) {
                        Logger.get().warning(WorkRunner.TAG, workRunner.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                    } else {
                        Logger.get().debug(WorkRunner.TAG, workRunner.workSpec.workerClassName + " returned a " + workResult + ".");
                        workRunner.result = workResult;
                    }
                } catch (CancellationException e) {
                    Logger logger = Logger.get();
                    String tag = WorkRunner.TAG;
                    logger.info(str + " was cancelled", e);
                } catch (InterruptedException | ExecutionException e) {
                    Logger.get().error(WorkRunner.TAG, str + " failed because it threw an exception/error", e);
                } finally {
                    workRunner.cleanup();
                }
                return;
            }
            // Runs on the main thread, as the assertion requires. It marks the first draw in the
            // request tracker and in the holder's state.
            case 3: {
                RequestTracker tracker = RequestTracker.getInstance();
                ThreadChecker.assertMainThread();
                tracker.firstDrawRecorded.set(true);
                ((ViewHolder) target).state.drawn = true;
                View view = ((ViewHolder) target).view;
                ViewTreeObserver.OnDrawListener onDrawListener = (ViewTreeObserver.OnDrawListener) argument;
                // Removing the argument draw listener means this runs once per listener
                // registration; the holder's remaining listeners are then cleared.
                view.getViewTreeObserver().removeOnDrawListener(onDrawListener);
                ((ViewHolder) target).state.listeners.clear();
                return;
            }
            // If the dispatch check says to defer, the same instance is posted to the executor's
            // scheduler and the check runs again later.
            case 4: {
                ((TaskExecutor) argument).checkState();
                if (DispatchCheck.shouldDefer()) {
                    ((TaskExecutor) argument).getScheduler().post(this);
                } else {
                    // A scheduled time of 0 means nothing is pending. The time is reset before the
                    // task runs, so a second dispatch for the same schedule finds 0 and does
                    // nothing.
                    boolean wasScheduled = ((DefaultState) target).scheduledTime != 0L;
                    ((DefaultState) target).scheduledTime = 0L;
                    if (wasScheduled) {
                        ((DefaultState) target).runTask();
                    }
                }
                return;
            }
            // Must run on the scheduler's worker thread. The target connection supplies the
            // package name and state, and the argument is the service handle, which may be null.
            case 5: {
                ReferrerConnection connection = (ReferrerConnection) target;
                ReferrerState state = (ReferrerState) connection.state;
                AppContext app = state.app;
                TaskScheduler scheduler = app.scheduler;
                AppContext.requireInitialized(scheduler);
                scheduler.assertOnWorkerThread();
                T_2 referrerService = (T_2) argument;
                AppLogger logger = app.logger;
                // The package name goes to the service in a bundle. The returned Bundle is only
                // checked for null and then logged; nothing is kept from it.
                if (referrerService != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", (String) connection.packageName);
                    try {
                        com.google.android.gms.internal.measurement.O_2 binder = (U_2) referrerService;
                        Parcel data = binder.T0();
                        Q_2.c(data, bundle);
                        Parcel reply = binder.W0(1, data);
                        Bundle response = (Bundle) Q_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if (response == null) {
                            AppContext.requireInitialized(logger);
                            logger.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        AppContext.requireInitialized(logger);
                        String message = e.getMessage();
                        logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
                    }
                } else {
                    AppContext.requireInitialized(logger);
                    logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                }
                TaskScheduler scheduler2 = state.app.scheduler;
                AppContext.requireInitialized(scheduler2);
                scheduler2.assertOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Measurement startup, run on the worker thread. It creates and attaches the layout
            // request, identity, screen tracker and service binder, then initializes the registry,
            // preferences and identity, resolves consent defaults, persists first-open data, and
            // either logs why uploading is impossible or reconciles stored app ids and starts the
            // service. It ends by marking preferences initComplete.
            case 6: {
                AppContext app = (AppContext) target;
                TaskScheduler scheduler = app.scheduler;
                AppContext.requireInitialized(scheduler);
                scheduler.assertOnWorkerThread();
                LayoutRequest layoutRequest = new LayoutRequest(app);
                layoutRequest.initialize();
                app.layoutRequest = layoutRequest;
                StartupParams startupParams = (StartupParams) argument;
                long startupVersion = startupParams.startupVersion;
                AppIdentity appIdentity = new AppIdentity(app);
                // The identity's cached timestamp and value are reset and the startup version is
                // copied from the parameters before initialize() runs.
                appIdentity.cachedTimestamp = 0L;
                appIdentity.cachedValue = null;
                appIdentity.startupVersion = startupVersion;
                appIdentity.initialize();
                app.identity = appIdentity;
                ScreenTracker screenTracker = new ScreenTracker(app);
                screenTracker.initialize();
                app.screenTracker = screenTracker;
                ServiceBinder serviceBinder = new ServiceBinder(app);
                serviceBinder.initialize();
                app.serviceBinder = serviceBinder;
                ReceiverRegistry registry = app.registry;
                // Each of the three components throws if it is already initialized, so running
                // this case twice on the same context fails here. Each success increments its
                // owner's initializedCount, which is later compared with expectedComponentCount.
                if (registry.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                registry.onInitialize();
                AppContext owner = (AppContext) registry.owner;
                owner.initializedCount.incrementAndGet();
                registry.initialized = true;
                PreferenceStore preferences = app.preferences;
                if (preferences.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                preferences.onInitialize();
                ((AppContext) preferences.owner).initializedCount.incrementAndGet();
                preferences.initialized = true;
                AppIdentity identity = app.identity;
                if (identity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                identity.onInitialize();
                ((AppContext) identity.owner).initializedCount.incrementAndGet();
                identity.initialized = true;
                AppLogger logger = app.logger;
                AppContext.requireInitialized(logger);
                Long version = 82001L;
                LogSink info = logger.info;
                info.logValue(version, "App measurement initialized, version");
                AppContext.requireInitialized(logger);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String packageName = appIdentity.getPackageName();
                // Debug-mode hints are logged only without a custom app id. If the debug app
                // property equals the package name, the message says fast debug logging is on;
                // otherwise it prints the setprop command for this package. An empty package name
                // always takes the second message.
                if (TextUtils.isEmpty(app.customAppId)) {
                    if (TextUtils.isEmpty(packageName) ? false : owner.config.getProperty("debug.firebase.analytics.app").equals(packageName)) {
                        AppContext.requireInitialized(logger);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        AppContext.requireInitialized(logger);
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + packageName);
                    }
                }
                AppContext.requireInitialized(logger);
                logger.debug.log("Debug-level message logging enabled");
                int expected = app.expectedComponentCount;
                AtomicInteger initializedCount = app.initializedCount;
                // A mismatch is only logged as an error, for example expected 5 against actual 4;
                // app.initialized is still set to true below.
                if (expected != initializedCount.get()) {
                    AppContext.requireInitialized(logger);
                    Integer expectedCount = app.expectedComponentCount;
                    Integer actualCount = initializedCount.get();
                    logger.error.logValues(expectedCount, "Not all components initialized", actualCount);
                }
                app.initialized = true;
                zzdd initParams = startupParams.initParams;
                TaskScheduler scheduler2 = app.scheduler;
                AppContext.requireInitialized(scheduler2);
                scheduler2.assertOnWorkerThread();
                W4_2.a();
                FeatureFlag triggerFlag = FeatureFlags.TRIGGERS;
                FeatureConfig config = app.config;
                // The trigger broadcast receiver is registered only when the TRIGGERS flag is on
                // and the registry's trigger mode is exactly 1. Android 33 and later use one
                // compat call and older versions the legacy one.
                if (config.isEnabled(null, triggerFlag)) {
                    AppContext.requireHelperInitialized(registry);
                    registry.assertOnWorkerThread();
                    if (registry.getTriggerMode() == 1L) {
                        registry.assertOnWorkerThread();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        AppContext receiverOwner = (AppContext) registry.owner;
                        TriggerReceiver triggerReceiver = new TriggerReceiver(receiverOwner);
                        Context context = receiverOwner.context;
                        if (Build.VERSION.SDK_INT >= 33) {
                            ReceiverCompat.register(context, triggerReceiver, intentFilter, null, null, 2);
                        } else {
                            ReceiverCompatLegacy.register(context, triggerReceiver, intentFilter, null, null, 2);
                        }
                        registry.getLogger().debug.log("Registered app receiver");
                    }
                }
                // Resolves a default consent. Manifest ad or analytics storage values win when at
                // least one is non-null and source -10 may override. Otherwise a stored source of
                // 0, 10, 30 or 40 with a GMP app id stores an empty consent at once. Without a GMP
                // app id, a bundle from the init parameters is used at source 30 if it holds any
                // non-null value.
                AppContext.requireHelperInitialized(preferences);
                ConsentSettings consentSettings = preferences.getConsentSettings();
                Boolean adStorage = config.getBoolean("google_analytics_default_allow_ad_storage");
                Boolean analyticsStorage = config.getBoolean("google_analytics_default_allow_analytics_storage");
                long startTime = app.startTime;
                MeasurementManager manager = app.manager;
                ConsentSettings defaultConsent;
                resolveDefault: {
                    // Because && binds tighter than ||, the else branch needs a non-null manifest
                    // value and canOverride(-10). For example, adStorage true with
                    // analyticsStorage null gives ConsentSettings(true, null, -10).
                    if (adStorage == null && analyticsStorage == null || !preferences.canOverride(-10)) {
                        checkDefaults: {
                            if (!TextUtils.isEmpty(app.getIdentity().getGmpAppId())) {
                                int source = consentSettings.source;
                                // Setting the empty consent here does not give defaultConsent a
                                // value; the flow falls through to defaultConsent = null below.
                                if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                                    AppContext.requireComponentInitialized(manager);
                                    manager.setConsent(new ConsentSettings(null, null, -10), startTime);
                                    break checkDefaults;
                                }
                            }
                            if (TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && initParams != null) {
                                Bundle consentBundle = initParams.r0;
                                if (consentBundle != null && preferences.canOverride(30)) {
                                    defaultConsent = ConsentSettings.fromBundle(30, consentBundle);
                                    Iterator iterator = defaultConsent.values.values().iterator();
                                    boolean hasValue = false;
                                    // Scans for any non-null entry, so a bundle whose values all
                                    // parse to null counts as absent and defaultConsent ends up
                                    // null.
                                    while (iterator.hasNext()) {
                                        if ((Boolean) iterator.next() != null) {
                                            hasValue = true;
                                            break;
                                        }
                                    }
                                    if (hasValue) {
                                        // Leaving the labelled block here skips the assignment of
                                        // null, so the parsed bundle consent is kept.
                                        break resolveDefault;
                                    }
                                }
                            }
                        }
                        defaultConsent = null;
                    } else {
                        defaultConsent = new ConsentSettings(adStorage, analyticsStorage, -10);
                    }
                }
                // A chosen default is stored with the start time and replaces the stored settings,
                // so applyConsent below sees it. With no default, applyConsent gets the stored
                // settings.
                if (defaultConsent != null) {
                    AppContext.requireComponentInitialized(manager);
                    manager.setConsent(defaultConsent, startTime);
                    consentSettings = defaultConsent;
                }
                AppContext.requireComponentInitialized(manager);
                manager.applyConsent(consentSettings);
                d4_2.a();
                // DMA consent is read from the stored settings string. Updates are not written
                // here; they are posted as type 10 dispatchers so case 10 can compare sources
                // before storing.
                if (config.isEnabled(null, FeatureFlags.DMA_CONSENT)) {
                    preferences.assertOnWorkerThread();
                    int dmaSource = DmaConsent.parse(preferences.getPreferences().getString("dma_consent_settings", null)).source;
                    Boolean adUserData = config.getBoolean("google_analytics_default_allow_ad_user_data");
                    // The manifest ad user data value is used when present and the stored source
                    // is at least -10. Otherwise, with a GMP app id and a stored source of 0 or
                    // 30, an empty consent at -10 is posted.
                    if (adUserData != null && -10 <= dmaSource) {
                        AppContext.requireComponentInitialized(manager);
                        DmaConsent dmaConsent = new DmaConsent(adUserData, -10, null, null);
                        manager.getScheduler().post(new TaskDispatcher(manager, dmaConsent, false, 10));
                    } else if (!TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                        AppContext.requireComponentInitialized(manager);
                        DmaConsent dmaConsent = new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null);
                        manager.getScheduler().post(new TaskDispatcher(manager, dmaConsent, false, 10));
                    } else {
                        if (TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && initParams != null) {
                            Bundle consentBundle = initParams.r0;
                            // The init-parameter bundle is used only when the stored source is at
                            // least 30, and only when some parsed value is non-null.
                            if (consentBundle != null && 30 <= dmaSource) {
                                DmaConsent dmaConsent = DmaConsent.fromBundle(30, consentBundle);
                                Iterator iterator = dmaConsent.values.values().iterator();
                                boolean hasValue = false;
                                while (iterator.hasNext()) {
                                    if ((Boolean) iterator.next() != null) {
                                        hasValue = true;
                                        break;
                                    }
                                }
                                if (hasValue) {
                                    AppContext.requireComponentInitialized(manager);
                                    manager.getScheduler().post(new TaskDispatcher(manager, dmaConsent, false, 10));
                                }
                            }
                        }
                        if (TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && initParams != null) {
                            BaseBundle consentBundle = initParams.r0;
                            // The ad personalization property is set from the bundle only when no
                            // value is stored yet and the bundle string parses to a Boolean. The
                            // timestamp comes from the owner's clock.
                            if (consentBundle != null && preferences.adPersonalization.get() == null) {
                                Boolean adPersonalization = ConsentSettings.parseBoolean(consentBundle.getString("ad_personalization"));
                                if (adPersonalization != null) {
                                    AppContext.requireComponentInitialized(manager);
                                    String value = adPersonalization.toString();
                                    long currentTimeMillis = ((AppContext) manager.owner).clock.currentTimeMillis();
                                    manager.setUserProperty(initParams.p0, "allow_personalized_ads", value, false, currentTimeMillis);
                                }
                            }
                        }
                    }
                }
                LongPreference firstOpenRecord = preferences.firstOpenTime;
                // First open is recorded once, when the stored value is still 0. A later app id
                // change at the reset below overwrites it with the start time.
                if (firstOpenRecord.get() == 0L) {
                    AppContext.requireInitialized(logger);
                    Long firstOpenTime = startTime;
                    logger.verbose.logValue(firstOpenTime, "Persisting first open");
                    firstOpenRecord.set(startTime);
                }
                AppContext.requireComponentInitialized(manager);
                ConsentSync consentSync = manager.consentSync;
                // The sync marker is cleared only when the consent sync is both pending and ready.
                if (consentSync.isPending() && consentSync.isReady()) {
                    PreferenceStore syncPreferences = consentSync.app.preferences;
                    AppContext.requireHelperInitialized(syncPreferences);
                    syncPreferences.syncMarker.set(null);
                }
                startupChecks: {
                    if (!app.isUploadPossible()) {
                        // Diagnostics are logged only when the app is enabled. Each missing
                        // permission or component gets its own error line, and the closing
                        // "Uploading is not possible" error follows in every enabled case.
                        if (app.isEnabled()) {
                            AppContext.requireHelperInitialized(registry);
                            if (!registry.hasPermission("android.permission.INTERNET")) {
                                AppContext.requireInitialized(logger);
                                logger.error.log("App is missing INTERNET permission");
                            }
                            if (!registry.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                AppContext.requireInitialized(logger);
                                logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context context = app.context;
                            // The receiver and job service checks are skipped for instant apps and
                            // for internal configurations.
                            if (!Wrappers.packageManager(context).isCallerInstantApp() && !config.isInternal()) {
                                if (!ReceiverRegistry.isReceiverEnabled(context)) {
                                    AppContext.requireInitialized(logger);
                                    logger.error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                Preconditions.checkNotNull(context);
                                boolean serviceEnabled;
                                // A missing service declaration makes getServiceInfo throw
                                // NameNotFoundException. That case, a null package manager and a
                                // declared but disabled service all count as not enabled.
                                try {
                                    PackageManager packageManager = context.getPackageManager();
                                    if (packageManager != null) {
                                        ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                                                "com.google.android.gms.measurement.AppMeasurementJobService"), 0);
                                        serviceEnabled = serviceInfo != null && serviceInfo.enabled;
                                    } else {
                                        serviceEnabled = false;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    serviceEnabled = false;
                                }
                                if (!serviceEnabled) {
                                    AppContext.requireInitialized(logger);
                                    logger.error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            AppContext.requireInitialized(logger);
                            logger.error.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        boolean noGmpAppId = TextUtils.isEmpty(app.getIdentity().getGmpAppId());
                        StringPreference appInstanceId = preferences.appInstanceId;
                        // When there is neither a GMP app id nor an AdMob app id, the labelled
                        // block is left and no ids are compared or stored.
                        storeAppIds: {
                            if (noGmpAppId) {
                                AppIdentity currentIdentity = app.getIdentity();
                                currentIdentity.ensureInitialized();
                                if (TextUtils.isEmpty(currentIdentity.admobAppId)) {
                                    break storeAppIds;
                                }
                            }
                            app.verifyInitialized();
                            String gmpAppId = app.getIdentity().getGmpAppId();
                            preferences.assertOnWorkerThread();
                            String storedGmpAppId = preferences.getPreferences().getString("gmp_app_id", null);
                            AppIdentity currentIdentity = app.getIdentity();
                            currentIdentity.ensureInitialized();
                            String admobAppId = currentIdentity.admobAppId;
                            preferences.assertOnWorkerThread();
                            // On an id change, all preferences are cleared except
                            // measurement_enabled, which is read first and written back. A stored
                            // false survives as false; an absent key stays absent.
                            if (ReceiverRegistry.idsChanged(gmpAppId, storedGmpAppId, admobAppId, preferences.getPreferences().getString("admob_app_id", null))) {
                                AppContext.requireInitialized(logger);
                                logger.info.log("Rechecking which service to use due to a GMP App Id change");
                                preferences.assertOnWorkerThread();
                                preferences.assertOnWorkerThread();
                                Boolean measurementEnabled;
                                if (preferences.getPreferences().contains("measurement_enabled")) {
                                    measurementEnabled = preferences.getPreferences().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                SharedPreferences.Editor edit = preferences.getPreferences().edit();
                                edit.clear();
                                edit.apply();
                                if (measurementEnabled != null) {
                                    preferences.assertOnWorkerThread();
                                    SharedPreferences.Editor restoreEdit = preferences.getPreferences().edit();
                                    restoreEdit.putBoolean("measurement_enabled", measurementEnabled);
                                    restoreEdit.apply();
                                }
                                // After the clear, the local store is reset, the service binder
                                // disconnects and reconnects, first open is set to the start time,
                                // and the app instance id is cleared.
                                app.getLocalStore().reset();
                                app.serviceBinder.disconnect();
                                app.serviceBinder.connect();
                                firstOpenRecord.set(startTime);
                                appInstanceId.set(null);
                            }
                            // The current ids are written after the comparison, so the next
                            // startup compares against this run's values.
                            String newGmpAppId = app.getIdentity().getGmpAppId();
                            preferences.assertOnWorkerThread();
                            SharedPreferences.Editor gmpEdit = preferences.getPreferences().edit();
                            gmpEdit.putString("gmp_app_id", newGmpAppId);
                            gmpEdit.apply();
                            AppIdentity updatedIdentity = app.getIdentity();
                            updatedIdentity.ensureInitialized();
                            String newAdmobAppId = updatedIdentity.admobAppId;
                            preferences.assertOnWorkerThread();
                            SharedPreferences.Editor admobEdit = preferences.getPreferences().edit();
                            admobEdit.putString("admob_app_id", newAdmobAppId);
                            admobEdit.apply();
                        }
                        // Without analytics storage consent, the stored instance id is cleared
                        // before it reaches the manager, so the manager gets null.
                        if (!preferences.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            appInstanceId.set(null);
                        }
                        AppContext.requireComponentInitialized(manager);
                        manager.setAppInstanceId(appInstanceId.get());
                        j4_2.Y.get();
                        if (config.isEnabled(null, FeatureFlags.REMOTE_CONFIG_CHECK)) {
                            AppContext.requireHelperInitialized(registry);
                            // If the remote config class cannot be loaded, stored feature rollouts
                            // are cleared with a warning; when the class loads, nothing changes.
                            try {
                                ((AppContext) registry.owner).context.getClassLoader()
                                        .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            } catch (ClassNotFoundException e) {
                                StringPreference featureRollouts = preferences.featureRollouts;
                                if (!TextUtils.isEmpty(featureRollouts.get())) {
                                    AppContext.requireInitialized(logger);
                                    logger.warning.log("Remote config removed with active feature rollouts");
                                    featureRollouts.set(null);
                                }
                            }
                        }
                        // Without either app id, the remaining startup steps are skipped and
                        // execution continues with the trigger check after the block.
                        if (TextUtils.isEmpty(app.getIdentity().getGmpAppId())) {
                            AppIdentity currentIdentity = app.getIdentity();
                            currentIdentity.ensureInitialized();
                            if (TextUtils.isEmpty(currentIdentity.admobAppId)) {
                                break startupChecks;
                            }
                        }
                        boolean enabled = app.isEnabled();
                        SharedPreferences sharedPreferences = preferences.deferredPreferences;
                        // The deferred collection flag is written only when it is not already
                        // stored and collection is not marked deactivated in config. It holds the
                        // inverse of enabled, so enabled true stores false.
                        if (sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.getBoolean("firebase_analytics_collection_deactivated");
                            if (!(deactivated != null && deactivated.booleanValue())) {
                                preferences.setDeferredCollection(!enabled);
                            }
                        }
                        if (enabled) {
                            AppContext.requireComponentInitialized(manager);
                            manager.onEnabled();
                        }
                        LifecycleTracker lifecycleTracker = app.lifecycleTracker;
                        AppContext.requireComponentInitialized(lifecycleTracker);
                        lifecycleTracker.engagement.restart();
                        // A new AtomicReference is passed to the load. The binder then builds app
                        // info and posts a type 6 task carrying the stored default parameters.
                        app.getServiceBinder().loadAsync(new AtomicReference<>());
                        ServiceBinder binder = app.getServiceBinder();
                        Bundle defaults = preferences.defaultParameters.get();
                        binder.assertOnWorkerThread();
                        binder.ensureInitialized();
                        zzo appInfo = binder.buildAppInfo(false);
                        binder.post(new MeasurementTask(binder, appInfo, defaults, 6));
                    }
                }
                W4_2.a();
                // The flag and trigger mode are read again. With mode 1, trigger registration runs
                // on a new thread so the worker thread is not blocked.
                if (config.isEnabled(null, FeatureFlags.TRIGGERS)) {
                    AppContext.requireHelperInitialized(registry);
                    registry.assertOnWorkerThread();
                    if (registry.getTriggerMode() == 1L) {
                        AppContext.requireComponentInitialized(manager);
                        new Thread(() -> manager.registerTriggers()).start();
                    }
                }
                // Set on every path through this case, including when uploading is impossible.
                preferences.initComplete.set(true);
                return;
            }
            case 7: {
                // The nested value being null decides between removing and storing the conditional
                // property. In both branches nothing happens when getAppInfo returns null.
                EventProcessor eventProcessor = (EventProcessor) target;
                eventProcessor.service.verifyState();
                zzad zzad = (zzad) argument;
                if (zzad.Z.l() == null) {
                    EventService service = eventProcessor.service;
                    zzo appInfo = service.getAppInfo(Preconditions.checkNotNull(zzad.X));
                    if (appInfo != null) {
                        service.removeConditionalProperty(zzad, appInfo);
                    }
                } else {
                    EventService service = eventProcessor.service;
                    zzo appInfo = service.getAppInfo(Preconditions.checkNotNull(zzad.X));
                    if (appInfo != null) {
                        service.putConditionalProperty(zzad, appInfo);
                    }
                }
                return;
            }
            case 8: {
                // Answers a session id request through the argument receiver. A non-null id needs
                // the SESSION_ID flag, analytics storage consent, an unexpired session at the
                // current clock time and a stored id other than 0; every other case replies with
                // null.
                MeasurementManager manager = (MeasurementManager) target;
                AnalyticsComponent analyticsComponent = manager.getAnalyticsComponent();
                h5_2.Y.get();
                AppContext owner = (AppContext) analyticsComponent.owner;
                Long sessionId;
                if (owner.config.isEnabled(null, FeatureFlags.SESSION_ID)) {
                    if (!analyticsComponent.getPreferenceStore().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        analyticsComponent.getLogger().notice.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else if (!analyticsComponent.getPreferenceStore().isSessionExpired(owner.clock.currentTimeMillis())
                            && analyticsComponent.getPreferenceStore().sessionId.get() != 0L) {
                        sessionId = analyticsComponent.getPreferenceStore().sessionId.get();
                    } else {
                        sessionId = null;
                    }
                } else {
                    analyticsComponent.getLogger().notice.log("getSessionId has been disabled.");
                    sessionId = null;
                }
                com.google.android.gms.internal.measurement.e0_2 resultReceiver = (com.google.android.gms.internal.measurement.e0_2) argument;
                // A found id goes back through the registry's helper. The null reply is sent
                // directly, and a RemoteException from it is logged.
                if (sessionId != null) {
                    ReceiverRegistry registry = ((AppContext) manager.owner).registry;
                    AppContext.requireHelperInitialized(registry);
                    registry.returnLong(resultReceiver, sessionId);
                } else {
                    try {
                        // Lets the checked exception be caught although the callee does not declare it.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        resultReceiver.zza(null);
                    } catch (RemoteException e) {
                        AppLogger logger = ((AppContext) manager.owner).logger;
                        AppContext.requireInitialized(logger);
                        logger.error.logValue(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            // The second argument true goes with the Boolean argument to setMeasurementEnabled.
            case 9:
                ((MeasurementManager) target).setMeasurementEnabled((Boolean) argument, true);
                return;
            case 10: {
                // The proposed DMA consent is stored only when its source number is less than or
                // equal to the stored one. For example, stored 30 with proposed -10 is stored, and
                // proposed 30 against stored -10 is logged and ignored.
                AnalyticsComponent analyticsComponent = (MeasurementManager) target;
                PreferenceStore preferences = analyticsComponent.getPreferenceStore();
                preferences.assertOnWorkerThread();
                preferences.assertOnWorkerThread();
                DmaConsent stored = DmaConsent.parse(preferences.getPreferences().getString("dma_consent_settings", null));
                DmaConsent proposed = (DmaConsent) argument;
                int proposedSource = proposed.source;
                int storedSource = stored.source;
                ConsentSettings defaults = ConsentSettings.DEFAULT;
                if (proposedSource <= storedSource) {
                    SharedPreferences.Editor edit = preferences.getPreferences().edit();
                    edit.putString("dma_consent_settings", proposed.serialized);
                    edit.apply();
                    ((AppContext) analyticsComponent.owner).getServiceBinder().updateConsent(false);
                } else {
                    AppLogger logger = analyticsComponent.getLogger();
                    Integer source = proposed.source;
                    logger.info.logValue(source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 11:
                sendCurrentScreen();
                return;
            case 12: {
                // Handles the service disconnecting: the reference is dropped and a reconnect
                // starts. If the reference is already null, nothing happens, so repeated
                // disconnect callbacks reconnect once.
                ServiceBinder serviceBinder = ((ServiceHolder) target).binder;
                serviceBinder.assertOnWorkerThread();
                if (serviceBinder.service != null) {
                    serviceBinder.service = null;
                    serviceBinder.getLogger().verbose.logValue((ComponentName) argument, "Disconnected from device MeasurementService");
                    serviceBinder.assertOnWorkerThread();
                    serviceBinder.connect();
                }
                return;
            }
            case 13: {
                // Here the argument is the service and the target is the queued Runnable. The
                // pending list is created on first use, then processed right away.
                EventService service = (EventService) argument;
                service.verifyState();
                service.getScheduler().assertOnWorkerThread();
                if (service.pendingTasks == null) {
                    service.pendingTasks = new ArrayList<>();
                }
                service.pendingTasks.add((Runnable) target);
                service.processPending();
                return;
            }
            case 14: {
                // Sets the manager's event interceptor on the worker thread. Setting the same
                // instance again is allowed. A different one, including null, is accepted only
                // while none is set; otherwise checkState throws "EventInterceptor already set."
                MeasurementManager manager = ((AppMeasurementDynamiteService) target).f.manager;
                AppContext.requireComponentInitialized(manager);
                manager.assertOnWorkerThread();
                manager.ensureInitialized();
                EventInterceptorSlot current = manager.interceptor;
                EventInterceptor interceptor = (EventInterceptor) argument;
                if (interceptor != current) {
                    Preconditions.checkState(current == null ? true : replaceAllowed, "EventInterceptor already set.");
                }
                manager.interceptor = interceptor;
                return;
            }
            case 15:
                sendToTransport();
                return;
            // Passes the Throwable argument to the handler's listener.
            case 16:
                ((ErrorHandler) target).listener.onError((Throwable) argument);
                return;
            case 17:
                completeWithMessage();
                return;
            case 18:
                notifyClosed();
                return;
            case 19:
                ((CallbackManager) target).sink.onMessage(argument);
                return;
            case 20:
                addListener();
                return;
            case 21:
                deliverMessage();
                return;
            case 22:
                reportStatus();
                return;
            case 23:
                forwardParams();
                return;
            case 24:
                forwardPropertyListener();
                return;
            case 25:
                forwardEventListener();
                return;
            case 26:
                forwardName();
                return;
            case 27:
                forwardInput();
                return;
            case 28:
                forwardCancel();
                return;
            // Any type not listed above registers the argument as a callback on the target holder.
            default:
                ((CallbackHolder) target).callbacks.register((EventCallback) argument);
                return;
        }
    }

    /**
     * Only type 0 has a custom string: the simple class name, a comma and the theme holder's
     * string form. Other types use Object's default.
     */
    @Override
    public String toString() {
        int kind = this.type;
        if (kind != 0) {
            return super.toString();
        }
        return getClass().getSimpleName() + "," + ((ThemeHolder) this.target);
    }
}
