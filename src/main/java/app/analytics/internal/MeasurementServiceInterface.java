/*
 * Declares the calls a measurement service accepts across Android's binder, since it extends
 * IInterface. Most calls name the calling app through a zzo app-info value, while a few take a
 * plain app id and origin string instead. Results come back as strings, lists, byte arrays or a
 * zzam session value, and several calls return nothing.
 */
package app.analytics.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

import java.util.List;

public interface MeasurementServiceInterface extends IInterface {

    String getAppInstanceId(zzo appInfo);
    void logEvent(zzbg event, zzo appInfo);
    void setConditionalUserProperty(zzad property, zzo appInfo);
    void setUserProperty(zznc property, zzo appInfo);
    /**
     * Takes a bare app id rather than a zzo and hands its result back as raw bytes.
     */
    byte[] logEventAndBundle(zzbg event, String appId);
    void resetAnalyticsData(zzo appInfo);
    List getConditionalUserProperties(String appId, String origin, String name);
    List registerTriggerUris(Bundle bundle, zzo appInfo);
    void setConsent(Bundle consent, zzo appInfo);
    List getConditionalUserPropertiesByApp(String appId, String origin, zzo appInfo);
    void onAppForeground(zzo appInfo);
    void logEventRaw(String appId, String origin, long timestampMillis, String name);
    zzam getSessionInfo(zzo appInfo);
    List getUserProperties(String appId, String origin, String name, boolean includeInternal);
    void resetSession(zzo appInfo);
    void deleteAppData(zzo appInfo);
    List getUserPropertiesForApp(String appId, String origin, boolean includeInternal, zzo appInfo);
}
