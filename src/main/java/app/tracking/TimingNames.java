/*
 * Holds a fixed list of five network timing key names in a set order.
 */
package app.tracking;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class TimingNames {

    public static final List TIMING_KEYS = CollectionsKt.listOf(new String[]{"firstByte", "download", "ssl", "connect", "dns"});
}
