package app.tracking;

import app.metrics.Sample;
import app.metrics.SampleListener;

/**
 * Stores received samples in one of the slots of a SessionState.
 */
public final class SlotListener implements SampleListener {

    /**
     * The type of slot: 0 for the start slot, any other value for the end slot.
     */
    public final int index;

    /**
     * The target SessionState to which the changes are applied.
     */
    public final SessionState target;

    /**
     * Initializes a new instance of SlotListener with the specified target and slot type.
     *
     * @param target The session state whose slot is updated.
     * @param index  The type of slot (0 for start, other values for end).
     */
    public SlotListener(SessionState target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Called when a new sample is received, and updates the corresponding slot in the SessionState.
     *
     * @param sample The new sample to be processed.
     */
    @Override
    public final void onSample(Sample sample) {
        // Only index 0 selects the start slot. Every other value, negative ones included, writes
        // the end slot.
        switch (index) {
            case 0:
                // Update start sample
                target.startSample = sample;
                return;
            default:
                // Update end sample
                target.endSample = sample;
                return;
        }
    }
}
