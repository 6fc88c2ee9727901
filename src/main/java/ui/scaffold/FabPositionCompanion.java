package ui.scaffold;

/** FabPosition's Kotlin companion object. */
public final class FabPositionCompanion { public FabPositionCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {} }
