/*
 * Registers a trigger only when the config manager reports eligibility 1; in every other case it
 * just logs a warning.
 */
package app.analytics.internal;

public final class TriggerRegistrationRunnable implements Runnable {
    public final MeasurementApp measurementApp;

    public TriggerRegistrationRunnable(MeasurementApp measurementApp) {
        this.measurementApp = measurementApp;
    }

    @Override
    public final void run() {
        MeasurementApp measurementApp = this.measurementApp;
        ConfigManager configManager = measurementApp.configManager;
        MeasurementApp.checkInitialized(configManager);
        // The config manager must be initialized and this must run on the worker thread before
        // eligibility is read.
        configManager.verifyWorkerThread();
        if (configManager.triggerEligibility() == 1) {
            EventProcessor eventProcessor = measurementApp.eventProcessor;
            MeasurementApp.checkStarted(eventProcessor);
            // registerTrigger runs on a new thread, so this runnable returns without waiting for
            // it.
            new Thread(() -> eventProcessor.registerTrigger()).start();
            return;
        }
        ServiceHolder serviceHolder = measurementApp.serviceHolder;
        MeasurementApp.checkAvailable(serviceHolder);
        serviceHolder.warning.log("registerTrigger called but app not eligible");
    }
}
