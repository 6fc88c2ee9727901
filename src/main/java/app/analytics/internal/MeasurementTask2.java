/*
 * Packs one deferred job into a single Runnable: the action code selects a branch in run, and the
 * four Object fields are cast to whatever that branch needs. Each constructor call must therefore
 * put its values in the slots its action reads. Branches 0, 1 and 3 first check that they are on
 * an initialized worker thread, then enqueue more work on the measurement service. The other
 * branches forward listener messages, release queue entries, start database work, start an
 * animation or close a menu. Action 1 chains into action 4 by building a new task, and action 2
 * wakes a waiting thread through its AtomicReference.
 */
package app.analytics.internal;

import transport.ListenerBroker;
import transport.ListenerKey;
import transport.ListenerOwner;
import transport.ListenerSession;
import transport.TaskCallback;
import transport.TaskQueue;
import transport.TaskState;

import camera.CameraRequestHolder;
import data.DataContext;
import data.DataKey;
import database.DatabaseFactory;
import database.DatabaseOperation;
import database.DatabaseRunnable;
import executors.ExecutorUtil;
import futures.ResultFuture;
import futures.ResultFutureImpl;
import menu.CascadeMenu;
import menu.MenuHandler;
import menu.MenuSource;
import messages.EventMessage;
import messages.MessageAttributes;
import view.ViewHelper;
import view.ViewListener;
import view.ViewParams;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementTask2 implements Runnable {
    /**
     * Selects the branch in run; codes 0 to 11 have their own case, and any other value takes the
     * menu branch.
     */
    public final int action;
    public final Object detail;
    public final Object subject;
    public final Object extra;
    public final Object owner;

    /**
     * General form, with parameters in the order owner, subject, detail, extra, which differs from
     * the flagged overload below.
     */
    public MeasurementTask2(Object owner, Object subject, Object detail, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * Fixes action 5. The first String lands in detail and the second in extra; case 5 passes
     * extra to buildEvent and detail to handleEvent.
     */
    public MeasurementTask2(AppContextClient client, String detail, String extra, Bundle bundle) {
        this.action = 5;
        this.owner = client;
        this.detail = detail;
        this.extra = extra;
        this.subject = bundle;
    }

    /**
     * Fixes action 1, putting the callback in subject, the event in extra and the String in
     * detail, which is where case 1 reads them.
     */
    public MeasurementTask2(AppMeasurementDynamiteService service, e0_2 callback, zzbg event, String detail) {
        this.action = 1;
        this.owner = service;
        this.subject = callback;
        this.extra = event;
        this.detail = detail;
    }

    // The trailing flag only tells this overload apart from the other one.
    public MeasurementTask2(Object subject, Object detail, Object extra, Object owner, int action, boolean flag) {
        // Takes subject first and owner fourth, unlike the general constructor, so switching a
        // caller to the other overload changes which slot each value fills.
        this.action = action;
        this.subject = subject;
        this.detail = detail;
        this.extra = extra;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Action 0: owner must be an EventProcessor whose app is a MeasurementApp.
                // Metadata is built here on the worker thread and handed to a UserPropertiesTask
                // together with the AtomicReference in subject, detail and extra.
                MeasurementServiceImpl service = ((MeasurementApp) ((EventProcessor) this.owner).app).measurementService();
                service.assertOnWorkerThread();
                service.assertInitialized();
                zzo appMetadata = service.buildAppMetadata(false);
                String name = (String) this.detail;
                String value = (String) this.extra;
                AtomicReference atomicReference = (AtomicReference) this.subject;
                service.enqueue(new UserPropertiesTask(service, atomicReference, name, value, appMetadata));
                return;
            case 1:
                MeasurementServiceImpl bundleService = ((AppMeasurementDynamiteService) this.owner).f.measurementService();
                bundleService.assertOnWorkerThread();
                bundleService.assertInitialized();
                BundleSender sender = bundleService.bundleSender();
                // Checks Google Play services against the given minimum version; 0 is
                // ConnectionResult.SUCCESS, and any other result sends an empty byte array to the
                // callback instead of bundling.
                int isGooglePlayServicesAvailable = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(((MeasurementApp) sender.app).context, 12451000);
                e0_2 callback = (e0_2) this.subject;
                if (isGooglePlayServicesAvailable != 0) {
                    bundleService.logger().warning.log("Not bundling data. Service unavailable or out of date");
                    bundleService.bundleSender().deliverBundle(callback, new byte[0]);
                    return;
                }
                zzbg event = (zzbg) this.extra;
                String origin = (String) this.detail;
                // Re-enqueues as action 4 through the general constructor: owner is the service,
                // subject the event, detail the origin and extra the callback, which matches the
                // casts in case 4.
                bundleService.enqueue(new MeasurementTask2(bundleService, event, origin, callback, 4));
                return;
            case 2:
                AtomicReference atomicReference2 = (AtomicReference) this.subject;
                // Locks the same AtomicReference a caller waits on, because notify requires
                // holding its monitor.
                synchronized (atomicReference2) {
                    try {
                        MeasurementServiceImpl triggerService = (MeasurementServiceImpl) this.owner;
                        MeasurementServiceInterface measurementServiceInterface = triggerService.service;
                        if (measurementServiceInterface == null) {
                            triggerService.logger().error.log("Failed to get trigger URIs; not connected to service");
                            // Returning here still runs the finally block, so the waiter is
                            // notified even though no new value is set.
                            return;
                        }
                        // A null metadata throws here. The finally block still notifies, but the
                        // exception escapes run, since only RemoteException is caught.
                        Preconditions.checkNotNull((zzo) this.detail);
                        ((AtomicReference) this.subject).set(measurementServiceInterface.getTriggerUris((Bundle) this.extra, (zzo) this.detail));
                        ((MeasurementServiceImpl) this.owner).markActive();
                    } catch (RemoteException e) {
                        ((MeasurementServiceImpl) this.owner).logger().error.logWithCause(e, "Failed to get trigger URIs; remote exception");
                    } finally {
                        ((AtomicReference) this.subject).notify();
                    }
                }
                return;
            case 3:
                // Action 3: runs the same worker-thread checks as action 1, then queues a
                // TaskRunnable with detail, extra, fresh metadata and the callback from subject,
                // using mode 0.
                MeasurementServiceImpl eventService = ((AppMeasurementDynamiteService) this.owner).f.measurementService();
                eventService.assertOnWorkerThread();
                eventService.assertInitialized();
                zzo appMetadata2 = eventService.buildAppMetadata(false);
                eventService.enqueue(new TaskRunnable(eventService, (String) this.detail, (String) this.extra, appMetadata2, (e0_2) this.subject, 0));
                return;
            case 4:
                e0_2 bundleCallback = (e0_2) this.extra;
                MeasurementServiceImpl sendService = (MeasurementServiceImpl) this.owner;
                // Stays null when the service is disconnected or the call fails, so the callback
                // then receives null instead of bytes.
                byte[] bundleBytes = null;
                try {
                    try {
                        MeasurementServiceInterface measurementServiceInterface2 = sendService.service;
                        if (measurementServiceInterface2 != null) {
                            bundleBytes = measurementServiceInterface2.sendEventForBundle((zzbg) this.subject, (String) this.detail);
                            sendService.markActive();
                        } else {
                            sendService.logger().error.log("Discarding data. Failed to send event to service to bundle");
                        }
                    } catch (RemoteException e) {
                        sendService.logger().error.logWithCause(e, "Failed to send event to the service to bundle");
                    }
                } catch (Throwable throwable) {
                    // An unexpected throwable still delivers whatever was obtained before it is
                    // rethrown, so every path through the try makes one delivery call to the
                    // callback.
                    sendService.bundleSender().deliverBundle(bundleCallback, bundleBytes);
                    throw throwable;
                }
                sendService.bundleSender().deliverBundle(bundleCallback, bundleBytes);
                return;
            case 5:
                AppContextClient client = (AppContextClient) this.owner;
                // Action 5: the event is built with origin "auto" at the current clock time, and a
                // null result from buildEvent throws instead of being handled.
                ConfigManager configManager = client.appContext.getConfigManager();
                AppContext appContext = client.appContext;
                long currentTimeMillis = appContext.clock().currentTimeMillis();
                Bundle bundle = (Bundle) this.subject;
                appContext.handleEvent(Preconditions.checkNotNull(configManager.buildEvent((String) this.extra, bundle, "auto", currentTimeMillis, false)), (String) this.detail);
                return;
            // Actions 6 to 8 pass the same message, key and attributes to different receivers: a
            // broker, an owner's listener or a session's listener.
            case 6:
                ((ListenerBroker) this.owner).forward((EventMessage) this.subject, (ListenerKey) this.detail, (MessageAttributes) this.extra);
                return;
            case 7:
                ((ListenerOwner) this.owner).listener.deliver((EventMessage) this.subject, (ListenerKey) this.detail, (MessageAttributes) this.extra);
                return;
            case 8:
                ListenerSession listenerSession = (ListenerSession) this.owner;
                // Set before delivery, so the session counts as delivered even if deliver throws.
                listenerSession.delivered = true;
                listenerSession.messageListener.deliver((EventMessage) this.subject, (ListenerKey) this.detail, (MessageAttributes) this.extra);
                return;
            case 9:
                TaskQueue taskQueue = (TaskQueue) this.owner;
                // Action 9 runs under the queue's lock, so the removal and possible executor
                // shutdown below cannot interleave with other code synchronized on the same queue.
                synchronized (taskQueue) {
                    TaskState taskState = (TaskState) this.subject;
                    // The callback is released only when the state's count is zero; otherwise the
                    // task does nothing.
                    if (taskState.count == 0) {
                        try {
                            ((TaskCallback) this.detail).release(this.extra);
                            return;
                        } finally {
                            ((TaskQueue) this.owner).entries.remove((TaskCallback) this.detail);
                            // The finally block runs after release even if release throws. Once
                            // the last entry is removed, the executor is shut down and the field
                            // is left null.
                            if (((TaskQueue) this.owner).entries.isEmpty()) {
                                ((TaskQueue) this.owner).executor.shutdown();
                                ((TaskQueue) this.owner).executor = null;
                            }
                        }
                    } else {
                        return;
                    }
                }
            // Action 9 never falls through to here, because every path inside it returns or
            // throws.
            case 10:
                ResultFuture resultFuture = (ResultFuture) this.detail;
                try {
                    // Action 10: DataKey.KEY is removed from the context before the database
                    // runnable executes under it, and any throwable from this setup fails the
                    // future instead of escaping run.
                    DataContext dataContext = ((DataContext) this.subject).without(DataKey.KEY);
                    ExecutorUtil.execute(dataContext, new DatabaseRunnable((DatabaseOperation) this.extra, (ResultFutureImpl) resultFuture, (DatabaseFactory) this.owner, null));
                    return;
                } catch (Throwable throwable) {
                    resultFuture.fail(throwable);
                    return;
                }
            case 11:
                // Action 11: the view is prepared with its params and listener before the animator
                // in owner is started.
                ViewHelper.prepare(((View) this.subject), ((ViewParams) this.detail), (ViewListener) this.extra);
                ((ValueAnimator) this.owner).start();
                return;
            default:
                // Every other action code lands here; subject may be null, and then no menu is
                // closed.
                MenuSource menuSource = (MenuSource) this.subject;
                if (menuSource != null) {
                    CascadeMenu cascadeMenu = (CascadeMenu) ((CameraRequestHolder) this.owner).host;
                    // Callbacks are suppressed only while the source menu closes, then switched
                    // back on.
                    cascadeMenu.suppressCallbacks = true;
                    menuSource.menu.close(false);
                    ((CascadeMenu) ((CameraRequestHolder) this.owner).host).suppressCallbacks = false;
                }
                MenuItem menuItem = (MenuItem) this.detail;
                // Only an enabled item that has a submenu triggers the handler, with flag 4; any
                // other item is ignored.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuHandler) this.extra).performItemAction(menuItem, null, 4);
                    return;
                }
                return;
        }
    }
}
