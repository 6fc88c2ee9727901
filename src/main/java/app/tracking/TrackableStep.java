/*
 * Describes a step that reports whether it is tracked, derives a step for a tracing mode and
 * context, and exposes timing parameters.
 */
package app.tracking;

import app.rum.RumEventParams;
import app.support.ArrayUtils;

public interface TrackableStep {
    boolean isTracked();

    TrackableStep withContext(TracingMode mode, ArrayUtils context);

    RumEventParams getTimingInfo();
}
