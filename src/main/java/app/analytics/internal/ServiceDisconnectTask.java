/*
 * Runnable that applies one of two connection changes to an AppServiceConnection's client, chosen
 * by action. Action 0 drops the cached service interface and reconnects. Any other action
 * disconnects, but only while an interface is still held, logging the device MeasurementService
 * component first.
 */
package app.analytics.internal;

import android.content.ComponentName;

public final class ServiceDisconnectTask implements Runnable {
    public final AppServiceConnection connection;
    public final int action;

    public ServiceDisconnectTask(AppServiceConnection connection, int action) {
        this.action = action;
        this.connection = connection;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ServiceClient client = this.connection.client;
                // Clearing the interface first means connect starts without the previous binding.
                client.serviceInterface = null;
                client.connect();
                break;
            }
            default: {
                ServiceClient client = this.connection.client;
                ComponentName url = new ComponentName(((AppRuntime) this.connection.client.runtime).packageName, "com.google.android.gms.measurement.AppMeasurementService");
                client.checkOnWorkerThread();
                // A repeated run finds serviceInterface already null and does nothing, so the
                // client disconnects at most once per held interface.
                if (client.serviceInterface != null) {
                    client.serviceInterface = null;
                    client.zzj().infoSink.info(url, "Disconnected from device MeasurementService");
                    client.checkOnWorkerThread();
                    client.disconnect();
                }
                break;
            }
        }
    }
}
