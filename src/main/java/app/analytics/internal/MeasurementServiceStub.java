/*
 * Unpacks incoming binder transactions for the measurement service and routes each one to a
 * MeasurementService method. T0 switches on the transaction code and reads that call's arguments
 * from data in the exact order the caller wrote them. It then calls Q_2.d on the parcel, invokes
 * the service, and writes writeNoException followed by any result into reply. Every case casts
 * this to MeasurementService, so the stub only works when the concrete subclass is
 * MeasurementService. Codes without a case, such as 3, 8, 22 and 23, return false to report the
 * transaction as unhandled.
 */
package app.analytics.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class MeasurementServiceStub extends S_2
        implements MeasurementServiceInterface {

    public MeasurementServiceStub() {
        // Hands S_2 the descriptor naming the measurement service interface that the codes in T0
        // belong to.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Returns true once a code is handled and its reply written. An exception thrown by a service
     * call leaves T0 before writeNoException, so nothing is written for that call.
     */
    @Override
    public final boolean T0(
            final int code,
            final Parcel data,
            final Parcel reply) {
        switch (code) {
            case 1: {
                zzbg event = (zzbg) Q_2.a(data, zzbg.CREATOR);
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                // Called after the last argument is read and before the service runs, as in every
                // case below.
                Q_2.d(data);
                ((MeasurementService) this).logEvent(event, appInfo);
                reply.writeNoException();
                return true;
            }
            case 2: {
                zznc property =
                        (zznc) Q_2.a(data, zznc.CREATOR);
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                ((MeasurementService) this).setUserProperty(property, appInfo);
                reply.writeNoException();
                return true;
            }
            case 4: {
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                ((MeasurementService) this).resetAnalyticsData(appInfo);
                reply.writeNoException();
                return true;
            }
            // Unlike code 1, this reads the app id and origin as plain strings after the event. It
            // then calls logEventWithOrigin, a method the interface does not declare.
            case 5: {
                zzbg event =
                        (zzbg) Q_2.a(data, zzbg.CREATOR);
                String appId = data.readString();
                String origin = data.readString();
                Q_2.d(data);
                ((MeasurementService) this).logEventWithOrigin(event, appId, origin);
                reply.writeNoException();
                return true;
            }
            case 6: {
                zzo appData = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                ((MeasurementService) this).deleteAppData(appData);
                reply.writeNoException();
                return true;
            }
            // Handled inline rather than through an interface method: appInfo is validated and its
            // app id must be non-null before the stored user properties are loaded.
            case 7: {
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                boolean includeInternal = data.readInt() != 0;
                Q_2.d(data);
                MeasurementService service = (MeasurementService) this;
                service.checkAppInfo(appInfo);
                String appId = appInfo.X;
                Preconditions.checkNotNull(appId);
                MeasurementRuntime runtime = service.runtime;
                // ServiceCallable action 1 is queued on the runtime's task queue, and task.get()
                // blocks this binder thread until the queue has run it.
                FutureTask task = runtime.getTaskQueue().submit(new ServiceCallable(service, 1, appId));
                ArrayList properties;
                try {
                    List records = (List) task.get();
                    // Sized for every record even though filtering may drop some.
                    properties = new ArrayList<>(records.size());
                    for (UserPropertyRecord record : (List<UserPropertyRecord>) records) {
                        // internal properties are only returned when asked for
                        if (!includeInternal && EventDispatcher.isInternalName(record.name)) {
                            continue;
                        }
                        // Each kept record is wrapped in a zznc for parcelling. For example, with
                        // includeInternal false, records for one internal name and one ordinary
                        // name reply with a single entry.
                        properties.add(new zznc(record));
                    }
                } catch (InterruptedException | ExecutionException e) {
                    ServiceLogger logger = runtime.zzj();
                    LogTag tag = ServiceLogger.tagFor(appId);
                    logger.errorSink.error(tag, "Failed to get user properties. appId", e);
                    // An interrupted or failed wait is only logged, so the caller receives
                    // writeNoException followed by a null list rather than an error.
                    properties = null;
                }
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 9: {
                zzbg event = (zzbg) Q_2.a(data, zzbg.CREATOR);
                String appId = data.readString();
                Q_2.d(data);
                byte[] result =
                        ((MeasurementService) this).logEventAndBundle(event, appId);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case 10: {
                // The timestamp is read before the three strings to match the write order,
                // although logEventRaw takes it third, after appId and origin.
                long timestampMillis = data.readLong();
                String appId = data.readString();
                String origin = data.readString();
                String name = data.readString();
                Q_2.d(data);
                ((MeasurementService) this)
                        .logEventRaw(appId, origin, timestampMillis, name);
                reply.writeNoException();
                return true;
            }
            case 11: {
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                String appInstanceId =
                        ((MeasurementService) this).getAppInstanceId(appInfo);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            }
            case 12: {
                zzad property =
                        (zzad) Q_2.a(data, zzad.CREATOR);
                zzo appInfo =
                        (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                ((MeasurementService) this).setConditionalUserProperty(property, appInfo);
                reply.writeNoException();
                return true;
            }
            // Also handled inline: propValue and its Z field must be non-null and X non-empty, and
            // the caller is checked against app id X before any work is queued.
            case 13: {
                zzad propValue =
                        (zzad) Q_2.a(data, zzad.CREATOR);
                Q_2.d(data);
                MeasurementService service = (MeasurementService) this;
                Preconditions.checkNotNull(propValue);
                Preconditions.checkNotNull(propValue.Z);
                Preconditions.checkNotEmpty(propValue.X);
                service.checkCaller(propValue.X, true);
                zzad copy = new zzad(propValue);
                // ServiceTask action 7 gets a zzad built from propValue and goes to runOnWorker.
                // No result from it is written to reply.
                service.runOnWorker(new tasks.ServiceTask(service, copy, false, 7));
                reply.writeNoException();
                return true;
            }
            case 14: {
                String appId = data.readString();
                String origin = data.readString();
                ClassLoader classLoader = Q_2.a;
                // The flag travels as an int, with any nonzero value meaning true. It sits between
                // the two strings and appInfo in the parcel.
                boolean includeInternal = data.readInt() != 0;
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                List properties =
                        ((MeasurementService) this)
                                .getUserPropertiesForApp(appId, origin, includeInternal, appInfo);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 15: {
                String appId = data.readString();
                String origin = data.readString();
                String name = data.readString();
                ClassLoader classLoader = Q_2.a;
                // Here the flag follows the three strings and no appInfo is read at all.
                boolean includeInternal = data.readInt() != 0;
                Q_2.d(data);
                List properties =
                        ((MeasurementService) this)
                                .getUserProperties(appId, origin, name, includeInternal);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 16: {
                String appId = data.readString();
                String origin = data.readString();
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                List properties =
                        ((MeasurementService) this)
                                .getConditionalUserPropertiesByApp(appId, origin, appInfo);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 17: {
                String appId = data.readString();
                String origin = data.readString();
                String name = data.readString();
                Q_2.d(data);
                List properties =
                        ((MeasurementService) this)
                                .getConditionalUserProperties(appId, origin, name);
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 18: {
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                ((MeasurementService) this).onAppForeground(appInfo);
                reply.writeNoException();
                return true;
            }
            case 19: {
                Bundle consent = (Bundle) Q_2.a(data, Bundle.CREATOR);
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                ((MeasurementService) this).setConsent(consent, appInfo);
                reply.writeNoException();
                return true;
            }
            case 20: {
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                ((MeasurementService) this).resetSession(appInfo);
                reply.writeNoException();
                return true;
            }
            case 21: {
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Q_2.d(data);
                zzam sessionInfo = ((MeasurementService) this).getSessionInfo(appInfo);
                reply.writeNoException();
                // A leading int tells the caller whether a session value follows: 0 for null, or 1
                // followed by the parcelled zzam. The write flag 1 is
                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                if (sessionInfo == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    sessionInfo.writeToParcel(reply, 1);
                }

                return true;
            }
            case 24: {
                // appInfo is read before the bundle here, although registerTriggerUris takes them
                // in the reverse order.
                zzo appInfo = (zzo) Q_2.a(data, zzo.CREATOR);
                Bundle bundle =
                        (Bundle) Q_2.a(data, Bundle.CREATOR);
                Q_2.d(data);
                List triggerUris = ((MeasurementService) this).registerTriggerUris(bundle, appInfo);
                reply.writeNoException();
                reply.writeTypedList(triggerUris);
                return true;
            }
            // Unknown codes write nothing to reply.
            default:
                return false;
        }
    }
}
