/*
 * Lists four launch sources, each labelled with its own constant name, plus a companion object.
 */
package app.tracking;

public enum LaunchSource {
    NONE("NONE"),
    FOREGROUND("FOREGROUND"),
    BACKGROUND("BACKGROUND"),
    APPLICATION_LAUNCH("APPLICATION_LAUNCH");

    public static final LaunchSourceCompanion Companion = new LaunchSourceCompanion(null);
    public final String label;

    LaunchSource(String label) {
        this.label = label;
    }
}
