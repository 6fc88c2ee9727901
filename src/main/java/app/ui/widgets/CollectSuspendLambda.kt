/*
 * Suspends while passing value to l0.X0_2.d along with an Ac.n0_2 built from owner, source, sink
 * and the tag 7.
 */
package app.ui.widgets

import app.compose.ComposeTextStyle
import app.html.AnnotatedText

internal suspend fun collectSuspend(
    value: app.gesture.Z_2,
    owner: ComposeTextStyle,
    source: AnnotatedText,
    sink: i1.g0_2
) {
    l0.X0_2.d(
        value,
        Ac.n0_2(owner, source, sink, 7)
    )
}
