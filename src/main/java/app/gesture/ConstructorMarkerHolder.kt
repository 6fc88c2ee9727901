package app.gesture

import kotlin.jvm.internal.DefaultConstructorMarker

// Default-args constructor marker
class ConstructorMarkerHolder(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
