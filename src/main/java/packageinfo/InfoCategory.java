/*
 * Lists the package-information categories a scan can request. Each category pairs a
 * PackageManager flag, a display label and the collector that extracts its entries.
 */
package packageinfo;

import android.content.pm.PackageManager;

import collectors.IndexedCollector;
import collectors.KeyedCollector;

public enum InfoCategory {
    /**
     * A category with a null flag, such as this one and APK_INSTALL_INFO, adds nothing to the
     * combined request flags.
     */
    APK_VERSION_INFO(null, "Versions", new KeyedCollector(5)),
    SERVICES(PackageManager.GET_SERVICES, "Services", new IndexedCollector(6)),
    RECEIVERS(PackageManager.GET_RECEIVERS, "Broadcast Receivers", new KeyedCollector(6)),
    PROVIDER(PackageManager.GET_PROVIDERS, "Providers", new IndexedCollector(7)),
    ACTIVITIES(PackageManager.GET_ACTIVITIES, "Activities", new KeyedCollector(7)),
    SIGNATURE(PackageManager.GET_SIGNATURES, "Signatures", new IndexedCollector(8)),
    PERMISSIONS(PackageManager.GET_PERMISSIONS, "Permissions", new KeyedCollector(8)),
    USES_FEATURE(PackageManager.GET_CONFIGURATIONS, "System Features", new IndexedCollector(9)),
    APK_INSTALL_INFO(null, "Install Info", new KeyedCollector(9));

    /**
     * PackageScanner ORs every non-null flag into a single getPackageInfo call, and a null flag is
     * skipped.
     */
    public final Integer flag;
    public final String label;
    public final InfoCollector collector;

    InfoCategory(Integer num, String str, InfoCollector collector) {
        this.flag = num;
        this.label = str;
        this.collector = collector;
    }
}
