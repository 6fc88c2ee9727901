/*
 * Runs one of four background jobs chosen by kind: building a consent bundle for an app, looking
 * up a default setting, reading the app instance id when analytics storage is allowed, or running
 * a BackgroundTask's loader. The owner and request fields are cast to the types each kind expects,
 * so a mismatched pair fails with ClassCastException when call() runs.
 */
package app.analytics.internal;

import android.os.Binder;
import android.os.Bundle;

import androidx.core.os.OperationCanceledException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzo;

import consent.ConsentOptions;
import loader.BackgroundTask;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentCallable implements Callable {
    public Object request;
    public final int kind;
    public final Object owner;

    /**
     * Selects the default branch, which runs the task's worker; request stays null here.
     */
    public ConsentCallable(BackgroundTask backgroundTask) {
        this.kind = 3;
        this.owner = backgroundTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Bundle invoke;
        boolean equals;
        switch (this.kind) {
            case 0:
                ServiceOwner serviceOwner2 = (ServiceOwner) this.owner;
                serviceOwner2.service.ensureReady();
                String appId = ((zzo) this.request).X;
                AppService appService2 = serviceOwner2.service;
                appService2.getScheduler().startup();
                appService2.checkInitialized();
                d4_2.a();
                AppConfigStore configStore = appService2.configStore;
                AppService.requireInitialized(configStore);
                // An app without stored config yields a zzam wrapping null rather than an empty
                // bundle.
                if (configStore.getConfig(appId) != null) {
                    Bundle bundle = new Bundle();
                    ConsentState consentState = appService2.getConsent(appId);
                    Bundle bundle2 = new Bundle();
                    // Stored consent goes in first as granted or denied strings, and entries with
                    // a null value are left out, so consent types that are not set are absent from
                    // the bundle.
                    for (Map.Entry entry : (Set<Map.Entry>) consentState.consents.entrySet()) {
                        Boolean bool = (Boolean) entry.getValue();
                        if (bool != null) {
                            bundle2.putString(((ConsentType) entry.getKey()).key, bool.booleanValue() ? "granted" : "denied");
                        }
                    }
                    bundle.putAll(bundle2);
                    // Keys from the evaluated consent are added after the stored ones, so putAll
                    // overwrites any key the two share with the evaluated value.
                    ConsentResult consentoutcome = appService2.evaluateConsent(appId, appService2.getConsentSource(appId), consentState, new ConsentOptions(1));
                    Bundle bundle3 = new Bundle();
                    for (Map.Entry entry2 : (Set<Map.Entry>) consentoutcome.consents.entrySet()) {
                        Boolean bool2 = (Boolean) entry2.getValue();
                        if (bool2 != null) {
                            bundle3.putString(((ConsentType) entry2.getKey()).key, bool2.booleanValue() ? "granted" : "denied");
                        }
                    }
                    Boolean bool3 = consentoutcome.dmaRegion;
                    if (bool3 != null) {
                        bundle3.putString("is_dma_region", bool3.toString());
                    }
                    String displayString = consentoutcome.displayString;
                    if (displayString != null) {
                        bundle3.putString("cps_display_str", displayString);
                    }
                    bundle.putAll(bundle3);
                    PrivacyPolicy privacyPolicy = appService2.privacyPolicy;
                    AppService.requireInitialized(privacyPolicy);
                    // ad_personalization ends up denied when personalization is restricted, when
                    // the _npa property equals Long 1, or when there is no _npa and no default
                    // grant. Example: _npa stored as 1L gives equals true and so denied, while no
                    // _npa plus a default grant gives granted.
                    if (!privacyPolicy.isPersonalizationRestricted(appId)) {
                        DefaultSettings settings = appService2.settings;
                        AppService.requireInitialized(settings);
                        UserProperty userProperty = settings.getUserProperty(appId, "_npa");
                        if (userProperty != null) {
                            equals = userProperty.value.equals(1L);
                        } else if (configStore.isGrantedByDefault(appId, ConsentType.AD_PERSONALIZATION)) {
                            equals = false;
                        } else {
                            equals = true;
                        }
                    } else {
                        equals = true;
                    }
                    bundle.putString("ad_personalization", !equals ? "granted" : "denied");
                    invoke = bundle;
                } else {
                    invoke = null;
                }
                return new zzam(invoke);
            case 1:
                ServiceOwner serviceOwner = (ServiceOwner) this.owner;
                serviceOwner.service.ensureReady();
                DefaultSettings defaultSettings = serviceOwner.service.settings;
                AppService.requireInitialized(defaultSettings);
                return defaultSettings.lookup((String) this.request);
            case 2:
                zzo appInfo = (zzo) this.request;
                // Fails with NullPointerException before any consent lookup if this value is null.
                String str = (String) Preconditions.checkNotNull(appInfo.X);
                AppService appService = (AppService) this.owner;
                ConsentState state = appService.getConsent(str);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent and the consent parsed from the request must grant
                // analytics storage; if either denies it, the method logs at verbose level and
                // returns null.
                if (state.isGranted(analyticsStorage) && ConsentState.parse(100, appInfo.G0).isGranted(analyticsStorage)) {
                    return appService.resolveAppInstance(appInfo).getAppInstanceId();
                }
                appService.getLogger().verboseLog.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            default:
                BackgroundTask task = (BackgroundTask) this.owner;
                // taskInvoked is set before any work, so the task records that it ran even if
                // loading throws.
                AtomicBoolean atomicBoolean = task.taskInvoked;
                AtomicBoolean atomicBoolean2 = task.cancelled;
                atomicBoolean.set(true);
                try {
                    // 10 is the value of Android's background thread priority, which keeps the
                    // load below the UI thread.
                    android.os.Process.setThreadPriority(10);
                    Void[] params = (Void[]) (Object[]) this.request;
                    try {
                        // A cancellation exception is swallowed only when the task is already
                        // marked cancelled; otherwise it propagates and the catch below marks the
                        // task cancelled.
                        task.worker.load();
                    } catch (OperationCanceledException e) {
                        if (!atomicBoolean2.get()) {
                            throw e;
                        }
                    }
                    Binder.flushPendingCommands();
                    return null;
                } catch (Throwable th) {
                    atomicBoolean2.set(true);
                    throw th;
                } finally {
                    // postResult(null) runs on success and on failure alike, so a result is posted
                    // once for each call.
                    task.postResult(null);
                }
        }
    }

    /**
     * General constructor: kinds 0 and 2 expect a zzo request, kind 1 expects a String, and any
     * other kind expects a BackgroundTask owner.
     */
    public ConsentCallable(Object owner, int kind, Object request) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }
}
