/*
 * Single-consumer executor: tasks go into the concurrent queue this class extends, and a thread in
 * drainQueue parks until work appears, then runs the queued tasks in order. execute enqueues a
 * task and unparks the thread recorded in runnerThread. shutdown stores a sentinel there and runs
 * the remaining tasks on the caller's thread. After shutdown, execute takes its task back out and
 * throws RejectedExecutionException when FeatureFlags.REJECT_EXECUTION is set.
 */
package app.grpc.client;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SerialExecutor extends ConcurrentLinkedQueue<Runnable> implements Executor {

    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());

    public static final Object shutdownSentinel = new Object();

    /**
     * Holds the parked drain thread, null when none is waiting, or shutdownSentinel after
     * shutdown; volatile so that execute sees the latest value.
     */
    public volatile Object runnerThread;

    public final void drainQueue() {
        try {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            Runnable runnable = poll();
            if (runnable == null) {
                // The thread is published before polling again, so a task added between the first
                // poll and the park still finds a thread to unpark; the loop re-polls after each
                // park because park can return with nothing queued.
                runnerThread = Thread.currentThread();
                try {
                    while ((runnable = poll()) == null) {
                        LockSupport.park(this);
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                } finally {
                    runnerThread = null;
                }
            }
            do {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    // A task that throws is logged, and draining continues with the next task.
                    logger.log(Level.WARNING, "Runnable threw exception", t);
                }
            } while ((runnable = poll()) != null);
        } catch (Throwable thrown) {
            // An interrupt surfaces here as an InterruptedException rethrown without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        add(runnable);
        Object traverser = runnerThread;
        if (traverser != shutdownSentinel) {
            // LockSupport.unpark with null has no effect, so this covers the case where no thread
            // is parked.
            LockSupport.unpark((Thread) traverser);
        } else if (remove(runnable) && FeatureFlags.REJECT_EXECUTION) {
            throw new RejectedExecutionException();
        }
    }

    public final void shutdown() {
        // The sentinel is set before draining, so execute calls from then on see it and do not
        // rely on a drain thread.
        runnerThread = shutdownSentinel;
        Runnable runnable;
        while ((runnable = poll()) != null) {
            try {
                runnable.run();
            } catch (Throwable t) {
                logger.log(Level.WARNING, "Runnable threw exception", t);
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
