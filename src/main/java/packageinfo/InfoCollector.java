/*
 * Contract that turns a Context and a PackageInfo into a list of entries.
 */
package packageinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public interface InfoCollector {
    List collect(Context context, PackageInfo packageInfo);
}
