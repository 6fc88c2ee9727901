package net.zalvara;

/** SupportedVersions' Kotlin companion object. */
public final class SupportedVersionsCompanion { public SupportedVersionsCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {} }
