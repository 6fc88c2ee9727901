package app.tracking;

/** LaunchSource's Kotlin companion object. */
public final class LaunchSourceCompanion { public LaunchSourceCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {} }
