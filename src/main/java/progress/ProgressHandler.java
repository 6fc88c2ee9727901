/*
 * Base type that receives progress updates as a position, a length and a total byte count.
 */
package progress;

public abstract class ProgressHandler {
    public abstract void onProgress(long duration, long length, long totalBytes);
}
