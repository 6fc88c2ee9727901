/*
 * Completes a pending connection to the measurement service once a binder interface arrives,
 * holding the ServiceConnector's lock. Both kinds do the same work and differ only in the log
 * line: a nonzero kind logs at info level and kind 0 at verbose level.
 */
package app.analytics.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class ServiceConnectedRunnable implements Runnable {
    public final int kind;
    public final ServiceConnector holder;
    public final MeasurementServiceInterface connection;

    public ServiceConnectedRunnable(ServiceConnector serviceConnector, MeasurementServiceInterface measurementServiceInterface, int kind) {
        this.kind = kind;
        this.holder = serviceConnector;
        this.connection = measurementServiceInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            // connecting is cleared even when the client is already connected, and in that case
            // the new interface is not stored.
            synchronized (this.holder) {
                ServiceConnector connector = this.holder;
                connector.connecting = false;
                if (!connector.client.isConnected()) {
                    this.holder.client.getLogger().infoLog.log("Connected to remote service");
                    ServiceManager serviceManager = this.holder.client;
                    MeasurementServiceInterface measurementServiceInterface = this.connection;
                    // The service is stored before recordActivity and runQueuedTasks, so queued
                    // tasks run against the new connection. A null interface makes checkNotNull
                    // throw after startup, with connecting already cleared.
                    serviceManager.startup();
                    Preconditions.checkNotNull(measurementServiceInterface);
                    serviceManager.service = measurementServiceInterface;
                    serviceManager.recordActivity();
                    serviceManager.runQueuedTasks();
                }
            }
            return;
        }
        synchronized (this.holder) {
            ServiceConnector connector2 = this.holder;
            connector2.connecting = false;
            if (!connector2.client.isConnected()) {
                this.holder.client.getLogger().verboseLog.log("Connected to service");
                ServiceManager serviceManager2 = this.holder.client;
                MeasurementServiceInterface measurementServiceInterface2 = this.connection;
                serviceManager2.startup();
                Preconditions.checkNotNull(measurementServiceInterface2);
                serviceManager2.service = measurementServiceInterface2;
                serviceManager2.recordActivity();
                serviceManager2.runQueuedTasks();
            }
        }
    }
}
