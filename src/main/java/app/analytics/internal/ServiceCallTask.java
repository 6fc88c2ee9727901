/*
 * Reads a setting value from the service's DefaultSettings on a background thread, after making
 * sure the service is ready and the settings component is initialized. The kind selects which of
 * two lookups runs, and each lookup receives the stored appId, origin and filter unchanged.
 */
package app.analytics.internal;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final String appId;
    public final String filter;
    public final int kind;
    public final ServiceOwner owner;
    public final String origin;

    public ServiceCallTask(ServiceOwner serviceOwner, String appId, String origin, String filter, int kind) {
        this.kind = kind;
        this.owner = serviceOwner;
        this.appId = appId;
        this.origin = origin;
        this.filter = filter;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kinds 0 and 2 call getSettingValue and kind 1 calls getSettingValueAlt; any other kind,
        // including a negative one, also falls through to getSettingValueAlt.
        int i = this.kind;
        if (i == 0) {
            ServiceOwner serviceOwner = this.owner;
            // Every branch readies the service first, then fails through requireInitialized if
            // settings has not been set up.
            serviceOwner.service.ensureReady();
            DefaultSettings defaultSettings = serviceOwner.service.settings;
            AppService.requireInitialized(defaultSettings);
            return defaultSettings.getSettingValue(this.appId, this.origin, this.filter);
        } else if (i == 1) {
            ServiceOwner serviceOwner2 = this.owner;
            serviceOwner2.service.ensureReady();
            DefaultSettings defaultSettings2 = serviceOwner2.service.settings;
            AppService.requireInitialized(defaultSettings2);
            return defaultSettings2.getSettingValueAlt(this.appId, this.origin, this.filter);
        } else if (i == 2) {
            ServiceOwner serviceOwner3 = this.owner;
            serviceOwner3.service.ensureReady();
            DefaultSettings defaultSettings3 = serviceOwner3.service.settings;
            AppService.requireInitialized(defaultSettings3);
            return defaultSettings3.getSettingValue(this.appId, this.origin, this.filter);
        } else {
            ServiceOwner serviceOwner4 = this.owner;
            serviceOwner4.service.ensureReady();
            DefaultSettings defaultSettings4 = serviceOwner4.service.settings;
            AppService.requireInitialized(defaultSettings4);
            return defaultSettings4.getSettingValueAlt(this.appId, this.origin, this.filter);
        }
    }
}
