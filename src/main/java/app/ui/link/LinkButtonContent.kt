/*
 * Builds composable lambdas for the link button: a full-width Material button, that same button
 * inside ComposeUiUpdate.LinkButtonWrapper, and a column that shows loading, content, error or
 * info views from a LinkButtonUiState. Each function only captures its arguments and returns a
 * lambda, so nothing is composed until the caller invokes it inside composition. themedButton
 * calls button, so styling changes made there reach both.
 */
package app.ui.link

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.paymentui.sheet.LinkActionHandler
import app.paymentui.sheet.LinkButtonState
import app.paymentui.sheet.LinkButtonUiState
import app.support.AnimationUtils
import app.theme.ThemeDefaults
import app.ui.common.ContentModifiers
import app.ui.common.SectionFooter
import app.ui.internal.ComposeUiUpdate
import app.ui.loading.LoadingAnimation
import ui.scaffold.N_2

object LinkButtonContent {
    /**
     * The caller's modifier comes first, and the full width, 48dp minimum height, clip and test
     * tag are chained after it. Clip and shape share the theme corner radius, all five elevations
     * are 0dp, and the background is the same for enabled and disabled.
     */
    fun button(
        onClick: () -> Unit,
        modifier: Modifier,
        linkText: String,
        enabled: Boolean
    ): @Composable () -> Unit = {
        Button(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .clip(RoundedCornerShape(ThemeDefaults.style.shapes.cornerRadius))
                .testTag("LinkButtonTestTag"),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            shape = RoundedCornerShape(ThemeDefaults.style.shapes.cornerRadius),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = N_2.a.current.g(),
                disabledBackgroundColor = N_2.a.current.g()
            ),
            contentPadding = PaddingValues(
                ComposeHelpers.buttonHorizontalPadding,
                ComposeHelpers.buttonVerticalPadding,
                ComposeHelpers.buttonHorizontalPadding,
                ComposeHelpers.buttonVerticalPadding
            )
        ) {
            Text(text = linkText)
        }
    }

    /**
     * The button lambda is built here but is composed only when the wrapper invokes it, and false
     * is passed to the wrapper unchanged.
     */
    fun themedButton(
        onClick: () -> Unit,
        modifier: Modifier,
        linkText: String,
        enabled: Boolean
    ): @Composable () -> Unit = {
        ComposeUiUpdate.LinkButtonWrapper(false, button(onClick, modifier, linkText, enabled))
    }

    fun stateContent(
        state: LinkButtonUiState,
        onEvent: (Any?) -> Unit,
        handler: LinkActionHandler,
        enabled: Boolean
    ): @Composable () -> Unit = {
        Column(modifier = ContentModifiers.sectionModifier()) {
            // Loading shows only the animation, while Content, Error and Info each put a
            // SectionFooter below their view; any other state leaves the column empty.
            when (state) {
                is LinkButtonState.Loading -> LoadingAnimation.Show()
                is LinkButtonState.Content -> {
                    AnimationUtils.showContent(state, onEvent, handler, null)
                    SectionFooter.Show()
                }
                is LinkButtonState.Error -> {
                    // enabled reaches only the error view, and the other branches ignore it.
                    AnimationUtils.showError(state, onEvent, enabled)
                    SectionFooter.Show()
                }
                is LinkButtonState.Info -> {
                    AnimationUtils.showInfo(state, null)
                    SectionFooter.Show()
                }
                else -> {}
            }
        }
    }
}
