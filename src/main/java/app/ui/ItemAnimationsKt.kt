/*
 * Renders a clickable item whose background and content react to an AnimationState. AnimatedItem
 * turns the state into a loading flag, animates the background towards the loading or normal
 * colour, and sets the content alpha from enabled. The inner AnimatedContent cross-fades between
 * the loading and non-loading layouts. StatusLabel takes its colour from that alpha and adds a
 * spinner or an error icon, and CheckmarkIndicator slides a checkmark in for a selected item and
 * reports when it stops.
 */
package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.isUnspecified
import app.modifier.contentPadding
import app.style.FontDefaults
import app.theme.itemColors
import app.theme.itemShapes
import app.widget.LoadingIndicator

/**
 * The incoming content fades in from 0 to 100 ms, while the outgoing content waits 90 ms and then
 * fades out from 90 to 190 ms, so the two overlap briefly.
 */
val animationSpec: ContentTransform =
    fadeIn(animationSpec = tween(durationMillis = 100)) togetherWith
        fadeOut(animationSpec = tween(durationMillis = 100, delayMillis = 90))

@Composable
fun AnimatedItem(
    label: String?,
    selected: Boolean,
    enabled: Boolean,
    animation: AnimationState = Idle(null),
    onCheckmarkFinished: () -> Unit = {},
    onClick: () -> Unit,
) {
    // Only the Loading type changes the background, so any other state, including Idle with an
    // error, keeps the normal colour.
    val loading = animation is Loading
    val colors = itemColors()
    val shapes = itemShapes()
    val targetColor = remember(loading, colors) {
        if (loading) colors.loadingBackground else colors.background
    }
    // Previews render the target colour directly instead of animating towards it.
    val backgroundColor = if (!LocalInspectionMode.current) {
        animateColorAsState(
            targetValue = targetColor,
            animationSpec = tween(durationMillis = 100, easing = j0.z_2.c),
            label = "BackgroundAnimation",
        ).value
    } else {
        targetColor
    }
    // StatusLabel uses this value as the alpha of its text and indicator colour, so a disabled
    // item looks dimmed as well as ignoring clicks.
    val contentAlpha = if (enabled) p1.s_2.k() else p1.s_2.j()
    CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
        Box(
            modifier = Modifier
                .background(backgroundColor, shapes.container)
                .clickable(enabled = enabled, onClick = onClick),
        ) {
            AnimatedContent(label.orEmpty(), animation, selected, onCheckmarkFinished)
        }
    }
}

/**
 * Draws the label, plus a spinner while loading or an error icon when failed. Loading takes
 * precedence if both flags are set, and neither indicator is drawn otherwise.
 */
@Composable
private fun BoxScope.StatusLabel(
    label: String,
    loading: Boolean,
    failed: Boolean,
) {
    val colors = itemColors()
    val defaults = FontDefaults.label
    val localStyle = LocalItemTextStyle.current
    // Values missing from the local style fall back to the default label font.
    val resolvedStyle = remember(defaults, localStyle) {
        val fontFamily = localStyle.fontFamily
            ?: defaults.font.resourceId?.let { FontFamily(Font(it.toInt())) }
        // An unspecified local size falls back to defaults.font.size, while a set size such as
        // 14.sp is kept.
        val fontSize = if (localStyle.fontSize.isUnspecified) defaults.font.size else localStyle.fontSize
        ItemTextStyle(fontFamily, fontSize)
    }
    val style = TextStyle(
        fontSize = resolvedStyle.fontSize,
        fontWeight = u1.Q_2.z0,
        fontFamily = resolvedStyle.fontFamily ?: u1.w_2.Y,
    )
    val color = colors.content.copy(alpha = LocalContentAlpha.current)
    Text(
        text = label,
        modifier = Modifier.align(N0.a_2.e),
        color = color,
        style = style,
    )
    if (loading) {
        LoadingIndicator(modifier = Modifier.align(N0.a_2.f), color = color)
    } else if (failed) {
        Icon(
            painter = painterResource(2131231708),
            contentDescription = null,
            modifier = Modifier.align(N0.a_2.f),
            tint = color,
        )
    }
}

/**
 * Slides the checkmark from bias 1, the end edge, to bias 0, the centre, and then calls
 * onFinished. In previews the checkmark is drawn centred and onFinished runs at once.
 */
@Composable
private fun BoxScope.CheckmarkIndicator(onFinished: () -> Unit) {
    val inspectionMode = LocalInspectionMode.current
    var finished by remember { mutableStateOf(false) }
    // Starting at 1 and switching to 0 inside an effect gives animateFloatAsState a value to
    // animate away from. Starting at 0 in previews leaves nothing to animate.
    val progress = remember { mutableFloatStateOf(if (inspectionMode) 0f else 1f) }
    val bias by animateFloatAsState(
        targetValue = progress.floatValue,
        label = "CheckmarkAnimation",
        finishedListener = { finished = true },
    )
    // The effects below outlive recompositions, so they call the latest callback through this
    // holder instead of the one captured on first composition.
    val currentOnFinished by rememberUpdatedState(onFinished)
    if (!inspectionMode) {
        LaunchedEffect(Unit) {
            progress.floatValue = 0f
        }
        // Runs once the slide settles. Because finished is never reset, it does not run again.
        LaunchedEffect(finished) {
            if (finished) currentOnFinished()
        }
    } else {
        LaunchedEffect(currentOnFinished) {
            currentOnFinished()
        }
    }
    Icon(
        painter = painterResource(2131231707),
        contentDescription = null,
        modifier = Modifier.align(BiasAlignment(bias, 0f)),
        tint = itemColors().checkmark,
    )
}

/**
 * The transition fires only when the loading flag flips. A change of label, error or selection
 * recomposes the current layout in place, without a fade.
 */
@Composable
private fun AnimatedContent(
    label: String,
    animation: AnimationState,
    selected: Boolean,
    onCheckmarkFinished: () -> Unit,
) {
    AnimatedContent(
        targetState = animation is Loading,
        modifier = Modifier.fillMaxWidth().contentPadding(),
        transitionSpec = { animationSpec },
        label = "ContentAnimation",
    ) { isLoading ->
        Box(modifier = Modifier.fillMaxWidth()) {
            // Only an Idle state can mark the label as failed, and only when its error is
            // non-null.
            StatusLabel(label, isLoading, (animation as? Idle)?.error != null)
            // The checkmark belongs to the non-loading layout, so it enters composition with fresh
            // remembered state each time that layout is created, and its slide plays again.
            if (selected && !isLoading) {
                CheckmarkIndicator(onCheckmarkFinished)
            }
        }
    }
}
