/*
 * Mutable holder for an optional progress listener; ProgressUpdater skips the listener while this
 * field is null.
 */
package progress;

public final class ListenerHolder {
    public ProgressListener progressListener;
}
