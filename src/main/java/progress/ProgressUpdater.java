/*
 * Sends each progress update to an optional listener, records it in the result's status object,
 * and enqueues that status on the awaiter queue.
 */
package progress;

public final class ProgressUpdater extends ProgressHandler {

    public final AwaiterQueue awaiterQueue;
    public final Annotated result;

    public ProgressUpdater(AwaiterQueue queue, Annotated result) {
        awaiterQueue = queue;
        this.result = result;
    }

    @Override
    public final void onProgress(long duration, long length, long totalBytes) {
        // threshold is totalBytes scaled by the queue factor and truncated to a long; 1000 bytes
        // with a factor of 0.25 gives 250. aboveThreshold is set only when length is greater than
        // this value.
        final long threshold = (long) (totalBytes * awaiterQueue.factor);
        ProgressListener listener = result.listenerHolder.progressListener;
        if (listener != null) {
            // The listener receives the end position duration + length; a duration of 100 and a
            // length of 50 give 150.
            listener.onProgress(result.source, duration, duration + length);
        }
        // The status object is updated in place before it is enqueued.
        ProgressStatus status = result.status;
        status.position = duration;
        status.length = length;
        status.aboveThreshold = length > threshold;
        awaiterQueue.enqueue(status);
    }
}
