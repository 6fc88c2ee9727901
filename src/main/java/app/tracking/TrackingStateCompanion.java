package app.tracking;

/** TrackingState's Kotlin companion object. */
public final class TrackingStateCompanion { public TrackingStateCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {} }
