package app.tracking;

import app.metrics.Sample;
import app.metrics.SampleListener;

/**
 * Takes the first sample's value as a baseline and stores the difference of later samples in the target.
 */
public final class BaselineListener implements SampleListener {

    public final SessionState target;
    public double baseline;

    public BaselineListener(SessionState target) {
        this.target = target;
        this.baseline = Double.NaN;
    }

    /**
     * Handles a sample update event.
     * @param sample The sample that was updated.
     */
    @Override
    public final void onSample(Sample sample) {
        // NaN means no baseline yet. A NaN sample keeps it unset, so the next sample becomes the
        // baseline.
        if (Double.isNaN(baseline)) {
            baseline = sample.value;
        } else {
            // Example: baseline 10.0 and sample 12.5 give delta 2.5. The first sample never writes
            // delta.
            Double difference = sample.value - baseline;
            target.delta = difference;
        }
    }
}
