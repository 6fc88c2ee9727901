/*
 * Resolves one configuration flag's value, preferring a passed-in override, then a
 * supplier-provided value, then the default. A call off the main thread refreshes the cached value
 * of every flag in FlagRegistry under REFRESH_LOCK. A main-thread call only reads those caches, so
 * its result depends on an earlier resolve made on a worker thread.
 */
package app.analytics.internal;

import java.util.List;

public final class ConfigFlag {
    public static final Object REFRESH_LOCK = new Object();
    public final String flagName;
    public final Object defaultValue;
    public final Object fallback;

    public final Object lock = new Object();
    public final ValueSupplier supplier;

    /**
     * Written only during a refresh, under REFRESH_LOCK. A null value, including one left by a
     * supplier that threw IllegalStateException, makes main-thread reads fall back to
     * defaultValue.
     */
    public volatile Object cachedValue = null;

    public ConfigFlag(String flagName, Object defaultValue, Object fallback, ValueSupplier supplier) {
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        this.fallback = fallback;
        this.supplier = supplier;
    }

    public final Object resolve(Object firebase) {
        synchronized (this.lock) {
        }
        if (firebase != null) {
            return firebase;
        }
        // Without a FlagContext instance no supplier is consulted at all.
        if (FlagContext.instance == null) {
            return this.defaultValue;
        }
        synchronized (REFRESH_LOCK) {
            if (Threads.isMainThread()) {
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        // A SecurityException from any supplier ends the refresh loop early, leaving the caches of
        // flags later in the list unchanged.
        try {
            for (ConfigFlag flag : (List<ConfigFlag>) FlagRegistry.flags) {
                if (Threads.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object obj = null;
                try {
                    ValueSupplier s = flag.supplier;
                    if (s != null) {
                        obj = s.getValue();
                    }
                } catch (IllegalStateException ignored) {
                }
                synchronized (REFRESH_LOCK) {
                    flag.cachedValue = obj;
                }
            }
        } catch (SecurityException ignored) {
        }
        // The caller's own value is fetched fresh rather than read from its cache, and any
        // supplier failure yields defaultValue.
        ValueSupplier s = this.supplier;
        if (s == null) {
            return this.defaultValue;
        }
        try {
            return s.getValue();
        } catch (SecurityException ignored) {
            return this.defaultValue;
        } catch (IllegalStateException ignored) {
            return this.defaultValue;
        }
    }
}
