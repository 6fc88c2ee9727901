package app.tracking;

import app.util.HashHelper;

/**
 * Represents a timing segment with its start and duration.
 */
public final class Timing {

    /**
     * The time it took to complete the segment.
     */
    public final long duration;

    /**
     * The time when the segment started.
     */
    public final long startTime;

    public Timing(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    /**
     * Checks if two Timing objects are equal.
     *
     * @param other The other object to compare with this one.
     * @return True if both objects have identical properties, false otherwise.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also returns false for null, and Timing is final, so only exact Timings
        // compare equal.
        if (!(other instanceof Timing)) return false;
        Timing otherTiming = (Timing) other;
        return this.startTime == otherTiming.startTime && this.duration == otherTiming.duration;
    }

    /**
     * Computes the hash code for this Timing object.
     *
     * @return The hash code value for this object.
     */
    @Override
    public final int hashCode() {
        // Both fields from equals feed the hash, so equal Timings hash alike. Example: startTime
        // 2, duration 5 gives 2*31+5 = 67. Int overflow wraps silently.
        int sum = Long.hashCode(startTime) * 31;
        return Long.hashCode(duration) + sum;
    }

    /**
     * Returns a string representation of this Timing object.
     *
     * @return A string that represents the current state of this Timing object.
     */
    @Override
    public final String toString() {
        StringBuilder start = new StringBuilder("Timing")
                .append("(startTime=")
                .append(startTime)
                .append(", duration=");

        return HashHelper.appendField(duration, ")", start);
    }
}
