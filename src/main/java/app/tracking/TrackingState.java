/*
 * Lists three tracking states, each labelled with its own constant name, plus a companion object.
 */
package app.tracking;

public enum TrackingState {
    NOT_TRACKED("NOT_TRACKED"),
    TRACKED("TRACKED"),
    EXPIRED("EXPIRED");

    public static final TrackingStateCompanion Companion = new TrackingStateCompanion(null);
    public final String label;

    TrackingState(String label) {
        this.label = label;
    }
}
