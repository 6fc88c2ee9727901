/*
 * Runnable that serves one of two requests against the AppRuntime held in service.f, chosen by
 * action. Action 0 checks it is on the service client's worker thread and that the client is
 * initialized. It then schedules a ServiceRequestTask with action 4 for the callback, using
 * freshly built app info. Any other action answers the callback through the dispatcher with the
 * runtime's consent setting.
 */
package app.analytics.internal;

import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzo;

public final class MeasurementTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final e0_2 callback;
    public final int action;

    @Override
    public final void run() {
            boolean consent;
            switch (action) {
                case 0:
                    ServiceClient client = this.service.f.getServiceClient();
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    zzo owner = client.buildAppInfo(false);
                    client.schedule(new ServiceRequestTask(client, owner, this.callback, 4));
                    break;
                default:
                    EventDispatcher dispatcher = this.service.f.dispatcher;
                    AppRuntime.requireNonNull(dispatcher);
                    AppRuntime runtime = this.service.f;
                    // An unset consentEnabled is reported as false. For example, null gives false
                    // and Boolean.TRUE gives true.
                    if (runtime.consentEnabled != null) {
                        consent = runtime.consentEnabled;
                    } else {
                        consent = false;
                    }

                    dispatcher.sendResult(this.callback, consent);
            }
        }
    public MeasurementTask(AppMeasurementDynamiteService service, e0_2 callback, int action) {
        this.action = action;
        this.service = service;
        this.callback = callback;
    }
}
