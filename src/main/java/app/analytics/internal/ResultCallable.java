/*
 * Wraps one of several small jobs, chosen by kind, as a Callable, and also as a ValueFunction that
 * ignores its input and returns the stored value. The kinds cover a client-side guard, running a
 * Runnable, returning a stored result, and upkeep of a journal-based file or disk cache.
 */
package app.analytics.internal;

import com.google.android.gms.measurement.internal.zzbg;

import diskcache.JournalDiskCache;
import filecache.JournalFileCache;
import functions.ValueFunction;
import results.PendingResult;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ResultCallable implements Callable, ValueFunction {
    public final Object value;
    public final int kind;

    /**
     * Kind picks the branch in call(): 1 expects a Runnable, 2 a PendingResult, 3 any object, 4 a
     * JournalDiskCache, and any other value except 0 a JournalFileCache.
     */
    public ResultCallable(Object runnable, int kind) {
        this.kind = kind;
        this.value = runnable;
    }

    /**
     * Selects kind 0, the client-side branch of call().
     */
    public ResultCallable(ServiceOwner serviceOwner, zzbg event, String appId) {
        this.kind = 0;
        this.value = serviceOwner;
    }

    @Override
    public final Object call() throws IOException {
        int i = this.kind;
        // Kind 0 readies the service and starts the client component, then always throws, so it
        // never returns a value.
        if (i == 0) {
            ServiceOwner serviceOwner = (ServiceOwner) this.value;
            serviceOwner.service.ensureReady();
            ClientComponent clientComponent = serviceOwner.service.clientComponent;
            AppService.requireInitialized(clientComponent);
            clientComponent.startup();
            ((ComponentContainer) clientComponent.container).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        } else if (i == 1) {
            ((Runnable) this.value).run();
            return null;
        } else if (i == 2) {
            return (PendingResult) this.value;
        } else {
            Object obj = this.value;
            if (i != 3) {
                if (i != 4) {
                    JournalFileCache fileCache = (JournalFileCache) obj;
                    // Upkeep holds the cache's own monitor and is skipped once writer is null.
                    // After trimming, a rebuild resets pendingOpCount to zero.
                    synchronized (fileCache) {
                        if (((JournalFileCache) this.value).writer != null) {
                            ((JournalFileCache) this.value).trim();
                            if (((JournalFileCache) this.value).needsRebuild()) {
                                ((JournalFileCache) this.value).rebuild();
                                ((JournalFileCache) this.value).pendingOpCount = 0;
                            }
                        }
                    }
                    return null;
                }
                JournalDiskCache diskCache = (JournalDiskCache) obj;
                synchronized (diskCache) {
                    if (((JournalDiskCache) this.value).writer != null) {
                        ((JournalDiskCache) this.value).trim();
                        if (((JournalDiskCache) this.value).needsRebuild()) {
                            ((JournalDiskCache) this.value).rebuild();
                            ((JournalDiskCache) this.value).pendingOpCount = 0;
                        }
                    }
                }
                return null;
            } else {
                return obj;
            }
        }
    }

    @Override // functions.ValueFunction
    public Object apply(Object obj) {
        return this.value;
    }
}
