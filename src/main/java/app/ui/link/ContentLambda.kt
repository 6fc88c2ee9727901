/*
 * Keeps three fixed composable lambdas: two draw the content slot, and the third draws the
 * secondary slot.
 */
package app.ui.link

import androidx.compose.runtime.Composable

object ContentLambda {
    val CONTENT_0: @Composable () -> Unit = { ComposeHelpers.drawContentSlot() }
    val CONTENT_1: @Composable () -> Unit = { ComposeHelpers.drawContentSlot() }
    val CONTENT_2: @Composable () -> Unit = { ComposeHelpers.drawSecondaryContentSlot() }
}
