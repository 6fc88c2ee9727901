/*
 * Collects information about one package into a ScanResult, for a chosen set of categories. scan
 * first ORs the categories' flags into a single getPackageInfo call, then runs each category's
 * collector over that PackageInfo and appends the built entries to the result. If one collector
 * fails, the failure is recorded as a ScanError and logged, and the remaining categories still
 * run. If the PackageInfo cannot be obtained, the failure is stored as the result's message
 * instead.
 */
package packageinfo;

import entries.ScanError;

import registry.ExceptionMapper;

import reporting.ErrorReporter;

import scan.ScanResult;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PackageScanner {

    public final String packageName;
    /**
     * Keeps the categories in the order given, duplicates included. Because the constructors
     * always add the first category, the list is never empty.
     */
    public final LinkedList categories;

    public PackageScanner(InfoCategory InfoCategory, InfoCategory... categories) {
        // A null package name makes scan look up the context's own package.
        this(null, InfoCategory, categories);
    }

    public PackageScanner(String packageName, InfoCategory InfoCategory, InfoCategory... categories) {
        this.packageName = packageName;
        this.categories = new LinkedList<>();
        this.categories.add(InfoCategory);
        // A null varargs array is accepted and leaves only the first category.
        if (categories != null) {
            this.categories.addAll(Arrays.asList(categories));
        }
    }

    public final ScanResult scan(Context context, boolean useLabels) {
        ExceptionMapper.getErrorMapper();
        ScanResult scanResult = new ScanResult("");
        // A null context skips every lookup; the only change to the result before it is returned
        // is that error is cleared.
        if (context != null) {
            String pkg = this.packageName == null ? context.getPackageName() : this.packageName;
            List list = this.categories;
            try {
                List list2 = list;
                int i = 0;
                // EnumSet.copyOf removes duplicates before the flags are combined; SERVICES plus
                // ACTIVITIES, for example, gives GET_SERVICES | GET_ACTIVITIES. copyOf would throw
                // on an empty list, but this list always holds at least one category.
                Iterator iterator = EnumSet.copyOf(list2).iterator();
                while (iterator.hasNext()) {
                    Integer num = ((InfoCategory) iterator.next()).flag;
                    if (num != null) {
                        i = i | num.intValue();
                    }
                }
                int flags = i;
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(pkg, flags);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package becomes an IllegalStateException, which the outer catch
                    // turns into a message, so scan does not throw for it.
                    throw new IllegalStateException("could not get package info", (Throwable) e);
                }
                if (packageInfo != null) {
                    // Collection walks the original list, so a duplicated category is collected
                    // and appended twice even though its flag was counted once.
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        InfoCategory category = (InfoCategory) it.next();
                        try {
                            ExceptionMapper.getErrorMapper();
                            // When useLabels is false, each per-category ScanResult is built with
                            // a null label.
                            String label = useLabels ? category.label : null;
                            List items = category.collector.collect(context, packageInfo);
                            scanResult.items.addAll(new ScanResult(label, items).build());
                        } catch (Exception e2) {
                            ExceptionMapper.getLazy();
                            String message = "Could not get packageInfo for " + category + " and " + pkg + ": " + e2.getClass() + " (" + e2.getMessage() + ")";
                            scanResult.addError(new ScanError(message));
                            ErrorReporter.logger.warn("error while creating %s", e2, new Object[]{category});
                        }
                    }
                } else {
                    throw new IllegalStateException("info was null");
                }
            } catch (Exception e3) {
                String message2 = "Could not get packageInfo for " + pkg + ": " + e3.getClass() + " (" + e3.getMessage() + ")";
                scanResult.message = message2;
                ErrorReporter.logger.warn(message2, e3, new Object[0]);
            }
        }
        // error is cleared on every path that reaches this return, whether the scan succeeded or
        // failed.
        scanResult.error = null;
        return scanResult;

    }
}
