/*
 * Holds one event parcel with its timing and replays it on the processor when run: it applies the
 * parcel, resets the timer to the start time, then records the parcel at the event time.
 */
package app.analytics.internal;

import com.google.android.gms.internal.measurement.i5_2;

public final class EventBatchRunnable implements Runnable {
    public final EventProcessor processor;
    public final EventParcel parcel;
    public final boolean immediate;
    public final EventParcel previousParcel;
    public final long startTime;
    public final long eventTime;

    public EventBatchRunnable(EventProcessor eventProcessor, EventParcel eventParcel, long startTime, long eventTime, boolean immediate, EventParcel previousParcel) {
        this.processor = eventProcessor;
        this.parcel = eventParcel;
        this.startTime = startTime;
        this.eventTime = eventTime;
        this.immediate = immediate;
        this.previousParcel = previousParcel;
    }

    @Override
    public final void run() {
        EventProcessor eventProcessor = this.processor;
        EventParcel eventParcel = this.parcel;
        eventProcessor.applyParcel(eventParcel);
        eventProcessor.resetTimer(false, this.startTime);
        // Records after the parcel is applied, with a fixed true flag and the caller's immediate
        // choice.
        EventProcessor.recordParcel(this.processor, this.parcel, this.eventTime, true, this.immediate);
        i5_2.a();
        // Only when the event-batch flag is on is the change from the previous parcel reported;
        // the config lookup passes null as its first argument.
        if (((MeasurementApp) eventProcessor.app).config.isEnabled(null, FeatureFlags.eventBatchFlag)) {
            EventProcessor.reportChange(eventProcessor, eventParcel, this.previousParcel);
        }
    }
}
