/*
 * Runs one of three unrelated jobs chosen by kind, with the five generic fields cast differently
 * for each kind. Kind 0 fetches conditional properties from the connected measurement service and
 * hands them to a dispatcher. Kind 1 tears down a call by cancelling its other pending streams and
 * its futures and then deregistering it. Any other kind moves background work to the foreground
 * and completes a SettableResult with either success or the failure.
 */
package app.analytics.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzo;

import foreground.ForegroundIntents;
import foreground.ForegroundProcessor;
import futures.CancelledMarker;
import futures.SettableResult;
import model.WorkSpec;
import processing.Processor;
import processing.WorkIds;
import status.CloseStatus;
import tracking.CallRegistry;
import transport.CallState;
import transport.ChannelTransport;
import transport.PendingStream;
import work.ForegroundInfo;
import workers.ForegroundUpdater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object future;
    public final Object otherFuture;
    public final Object holder;
    public final Object collection;
    public final Object skip;

    /**
     * Arguments come in the order holder, collection, skip, future, otherFuture, kind; kind 0
     * passes the name as collection and the origin as skip.
     */
    public TaskRunnable(Object holder, Object collection, Object skip, Object future, Object otherFuture, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.collection = collection;
        this.skip = skip;
        this.future = future;
        this.otherFuture = otherFuture;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                zzo appInfo = (zzo) this.future;
                String origin = (String) this.skip;
                String name = (String) this.collection;
                com.google.android.gms.internal.measurement.e0_2 otherFuture = (com.google.android.gms.internal.measurement.e0_2) this.otherFuture;
                ServiceManager manager = (ServiceManager) this.holder;
                // The list starts empty and the finally block always dispatches it, so a missing
                // connection or a RemoteException still dispatches an empty list for otherFuture.
                ArrayList list = new ArrayList();
                try {
                    MeasurementServiceInterface service = manager.service;
                    if (service == null) {
                        manager.getLogger().errorLog.logWithArgs(name, "Failed to get conditional properties; not connected to service", origin);
                        return;
                    } else {
                        Preconditions.checkNotNull(appInfo);
                        // recordActivity runs only after a successful remote call.
                        list = PropertyConverter.toBundleList(service.getConditionalProperties(name, origin, appInfo));
                        manager.recordActivity();
                        return;
                    }
                } catch (RemoteException e) {
                    manager.getLogger().errorLog.logWithDetails("Failed to get conditional properties; remote exception", name, origin, e);
                    return;
                } finally {
                    manager.getDispatcher().dispatchConditionalProperties(otherFuture, list);
                }
            case 1:
                // Every pending stream except skip is closed with CANCELLED, and skip itself is
                // left open.
                for (PendingStream stream : (Collection<PendingStream>) this.collection) {
                    if (stream != (PendingStream) this.skip) {
                        stream.listener.close(CallState.CANCELLED);
                    }
                }
                Future future = (Future) this.future;
                if (future != null) {
                    // cancel(false) stops each future without interrupting a task that is already
                    // running; either future may be null.
                    future.cancel(false);
                }
                Future otherFuture2 = (Future) this.otherFuture;
                if (otherFuture2 != null) {
                    otherFuture2.cancel(false);
                }
                CallState task = (CallState) this.holder;
                CallRegistry registry = task.owner.channel.callRegistry;
                CloseStatus pending;
                // Removing the last call swaps in a fresh set and takes the pending close status.
                // That status is submitted to the handler only after the lock is released.
                synchronized (registry.lock) {
                    ((HashSet) registry.set).remove(task);
                    if (((HashSet) registry.set).isEmpty()) {
                        pending = (CloseStatus) registry.pending;
                        registry.set = new HashSet();
                    } else {
                        pending = null;
                    }
                }
                if (pending != null) {
                    ((ChannelTransport) registry.dispatcher).handler.submit(pending);
                    return;
                }
                return;
            default:
                try {
                    // Work whose result is already cancelled skips the foreground start and just
                    // completes the result with null.
                    if (!(((SettableResult) this.collection).value instanceof CancelledMarker)) {
                        String workId = ((UUID) this.skip).toString();
                        WorkSpec workSpec = ((ForegroundUpdater) this.holder).specStore.find(workId);
                        // A missing or finished work spec throws, and the catch below turns that
                        // into the result's exception instead of letting it escape run().
                        if (workSpec == null || workSpec.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ForegroundProcessor processor = ((ForegroundUpdater) this.holder).foregroundProcessor;
                        ForegroundInfo future2 = (ForegroundInfo) this.future;
                        ((Processor) processor).startForeground(workId, future2);
                        // The processor is told first, and then a start intent built from the
                        // context, the work id and the ForegroundInfo is sent to startService.
                        Context context = (Context) this.otherFuture;
                        context.startService(ForegroundIntents.createStartIntent(context, WorkIds.idOf(workSpec), (ForegroundInfo) this.future));
                    }
                    ((SettableResult) this.collection).set(null);
                    return;
                } catch (Throwable th) {
                    ((SettableResult) this.collection).setException(th);
                    return;
                }
        }
    }
}
