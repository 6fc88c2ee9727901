/*
 * Holds a fixed set of two version strings, 2.2.0 and 2.1.0; lookups compare whole strings.
 */
package net.zalvara;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SupportedVersions {
    public static final Set VERSIONS;

    static {
        new SupportedVersionsCompanion(null);
        VERSIONS = SetsKt.setOf(new String[]{"2.2.0", "2.1.0"});
    }
}
