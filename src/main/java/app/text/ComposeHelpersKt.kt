package app.text

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.materialPath
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.stripe.android.paymentsheet.R
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Provider
import kotlin.math.ceil
import kotlin.math.roundToInt

var checkIcon: ImageVector? = null  // cached check mark icon

/**
 * Combines five state flows using the provided transform function.
 */
fun <T1, T2, T3, T4, T5, R> combineFiveFlows(
    transform: (T1, T2, T3, T4, T5) -> R,
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
): se.c_2<R> {
    // The flows are passed in the same order as the transform parameters, because the unchecked
    // casts read the array by position.
    return se.c_2(
        combine(listOf(flow1, flow2, flow3, flow4, flow5)) { arr ->
            @Suppress("UNCHECKED_CAST")
            transform(arr[0] as T1, arr[1] as T2, arr[2] as T3, arr[3] as T4, arr[4] as T5)
        },
        { transform(flow1.value, flow2.value, flow3.value, flow4.value, flow5.value) }
    )
}

/**
 * Combines two state flows using the provided transform function.
 */
fun <T1, T2, R> combineTwoFlows(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R,
): se.c_2<R> {
    return se.c_2(
        combine(flow1, flow2, transform),
        { transform(flow1.value, flow2.value) }
    )
}

/** Combines three state flows using the provided transform function. */
fun <T1, T2, T3, R> combineThreeFlows(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    transform: (T1, T2, T3) -> R,
): se.c_2<R> {
    return se.c_2(
        combine(flow1, flow2, flow3, transform),
        { transform(flow1.value, flow2.value, flow3.value) }
    )
}

/** Combines four state flows using the provided transform function. */
fun <T1, T2, T3, T4, R> combineFourFlows(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    transform: (T1, T2, T3, T4) -> R,
): se.c_2<R> {
    return se.c_2(
        combine(flow1, flow2, flow3, flow4, transform),
        { transform(flow1.value, flow2.value, flow3.value, flow4.value) }
    )
}

/** Returns true if any of the three optional attributes is set. */
fun app.html.G_2.hasAnyValue(): Boolean {
    return f != null || d != null || c != null
}

/**
 * Extension function to convert Camera2's CameraAccessExceptionCompat
 * into CameraX's CameraUnavailableException.
 */
fun CameraAccessExceptionCompat.toCameraUnavailableException(): CameraUnavailableException {
    // Codes 1 to 5 keep their value, 10001 becomes 6, and any other code becomes 0.
    val reason = when (this.reason) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        10001 -> 6
        else -> 0
    }
    return CameraUnavailableException(reason, this)
}

/**
 * Draws a square corner and a circle of the given [radius] into a cached bitmap and returns it.
 * The bitmap, its canvas and the draw scope are reused while the bitmap is large enough.
 *
 * @param radius The radius of the circle in pixels.
 * @return The bitmap containing the drawn shape.
 */
fun P0.c_2.drawCircleBitmap(radius: Float): S0.L_2 {
    // The side is twice the rounded-up radius, so a radius of 10.3 gives 11 * 2 = 22 pixels.
    val diameter = ceil(radius).toInt() * 2
    var imageBitmap = app.text.A_2.a
    var canvas = app.text.A_2.b
    var drawScope = app.text.A_2.c
    // The cached bitmap is replaced only when it is missing or smaller than the diameter in either
    // dimension. It therefore only grows, and a smaller radius reuses the larger bitmap.
    if (imageBitmap == null || canvas == null ||
        diameter > (imageBitmap as S0.d_2).a.width || diameter > (imageBitmap as S0.d_2).a.height
    ) {
        // A new canvas is created together with every new bitmap, so the cached canvas always
        // draws into the cached bitmap.
        val newBitmap = S0.e0_2.f(diameter, diameter, S0.N_2.c, 24)
        imageBitmap = newBitmap
        app.text.A_2.a = imageBitmap
        canvas = S0.e0_2.a(newBitmap)
        app.text.A_2.b = canvas
    }
    if (drawScope == null) {
        drawScope = U0.b_2()
        app.text.A_2.c = drawScope
    }
    val layoutDirection = this.X.layoutDirection
    val bitmap = (imageBitmap as S0.d_2).a
    // The size is taken from the bitmap, not from the diameter, so it can exceed 2 * radius when
    // an older, larger bitmap is reused.
    val size = Ea.m_2.e(bitmap.width.toFloat(), bitmap.height.toFloat())

    // Temporarily point the draw scope at the cached canvas, then restore its previous parameters
    val drawParams = drawScope.X
    // The draw scope is cached and shared between calls, so its density, layout direction, canvas
    // and size are saved here and restored after drawing.
    val previousDensity = drawParams.a
    val previousLayoutDirection = drawParams.b
    val previousCanvas = drawParams.c
    val previousSize = drawParams.d
    // These four values must all be set before any drawing call below, because the drawing reads
    // them from the shared parameters.
    drawParams.a = this
    drawParams.a(layoutDirection)
    drawParams.c = canvas
    drawParams.d = size
    canvas.f()
    U0.f_2.A(drawScope, S0.x_2.c, 0L, drawScope.i(), 0.0f, 58)
    U0.f_2.A(drawScope, S0.e0_2.d(4278190080L), R0.e_2.c, Ea.m_2.e(radius, radius), 0.0f, 120)
    U0.f_2.q(drawScope, S0.e0_2.d(4278190080L), radius, Ci.k.f(radius, radius), 120)
    canvas.s()
    // Restoring in the same field order leaves the cached draw scope exactly as it was found, even
    // when the bitmap was replaced in this call.
    drawParams.a = previousDensity
    drawParams.a(previousLayoutDirection)
    drawParams.c = previousCanvas
    drawParams.d = previousSize
    return imageBitmap
}

/**
 * Like [map], but cancels previous work when a new value arrives,
 * emitting only the latest mapped value.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> StateFlow<T>.mapLatestState(transform: (T) -> R): se.c_2<R> =
    se.c_2(
        transformLatest { value -> emit(transform(value)) },
        { transform(value) }
    )

/**
 * Maps [fontWeight] and [fontStyle] to a typeface style.
 *
 * @param  fontWeight the requested weight
 * @param  fontStyle  the requested style
 * @return which variant to apply (0=regular,1=bold,2=italic,3=bold-italic)
 */
fun resolveFontWeightStyle(fontWeight: u1.Q_2, fontStyle: Int): Int {
    // Any weight that compares at or above u1.Q_2.s0 counts as bold.
    val bold   = fontWeight.a(u1.Q_2.s0) >= 0
    val italic = u1.I_2.a(fontStyle, u1.I_2.c)
    // The combined case is checked first, so a font that is both bold and italic yields 3 rather
    // than 1 or 2.
    return if (italic && bold) {
        3
    } else if (bold) {
        1
    } else if (italic) {
        2
    } else {
        0
    }
}

/**
 * Returns the filled check mark [ImageVector], built once and cached.
 */
val Icons.Filled.Check: ImageVector
    get() {
        // The icon is built on the first access only. Later reads return the same instance.
        if (checkIcon != null) return checkIcon!!
        checkIcon = ImageVector.Builder(
            name = "Filled.Check",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Check mark path (M9 16.17L4.83 12l-1.42 1.41L9 19L21 7l-1.41-1.41Z)
            materialPath {
                moveTo(9f, 16.17f)
                lineTo(4.83f, 12f)
                lineToRelative(-1.42f, 1.41f)
                lineTo(9f, 19f)
                lineTo(21f, 7f)
                lineToRelative(-1.41f, -1.41f)
                close()
            }
        }.build()
        return checkIcon!!
    }

/**
 * Maps a [StateFlow] to a new state flow by applying the [transform] function to each value.
 */
fun <T, R> StateFlow<T>.transformFlow(transform: (T) -> R): se.c_2<R> {
    return se.c_2(map { transform(it) }, { transform(value) })
}

/**
 * Creates a read-only [StateFlow] holding a single [value].
 */
fun <T> flowOf(value: T): StateFlow<T> {
    return MutableStateFlow(value).asStateFlow()
}

/**
 * Checks if a [String] is either null or empty.
 */
fun String?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

/**
 * Draws a fixed-size element whose drawing depends on the two flags and the text direction.
 */
@Composable
fun paddedContainer(
    modifier: Modifier,
    contentFillsMaxSize: Boolean,
    layoutDirection: A1.u_2,
    isDesktopViewport: Boolean,
) {
    Spacer(
        D.d_2.E(
            androidx.compose.foundation.layout.c_2.o(modifier, v0.p_2.a, v0.p_2.b),
            i1.A0_2.a,
            v0.g_2(contentFillsMaxSize, layoutDirection, isDesktopViewport)
        )
    )
}

/**
 * Shows [content] in a popup anchored at the rounded [arrowColor] position,
 * placed according to [alignment].
 */
@Composable
fun tooltipPopup(
    arrowColor: Offset,
    alignment: v0.k,
    content: @Composable () -> Unit
) {
    // Rounding uses roundToInt, so (10.5, 3.4) becomes (11, 3). Sub-pixel moves that round to the
    // same point keep the remembered position provider.
    val intOffset = IntOffset(arrowColor.x.roundToInt(), arrowColor.y.roundToInt())
    // The provider is rebuilt only when the alignment or the rounded offset changes.
    val positionProvider = remember(alignment, intOffset) {
        v0.j_2(alignment, intOffset)
    }
    Popup(
        popupPositionProvider = positionProvider,
        properties = PopupProperties(excludeFromSystemGesture = true, clippingEnabled = false),
        content = content
    )
}

/**
 * Chooses TopLeft/TopRight based on the text direction and the two flags,
 * then shows the element in a popup at [arrowColor].
 */
@Composable
fun arrowTooltip(
    arrowColor: Offset,
    pointsTowardAdjacent: Boolean,
    layoutDirection: A1.u_2,
    isDesktopViewport: Boolean,
    modifier: Modifier
) {
    // When pointsTowardAdjacent is set, the popup uses TopLeft for Rtl outside desktop or for Ltr
    // on desktop. Without the flag, each of these choices is reversed.
    val pointLeft = if (pointsTowardAdjacent) {
        layoutDirection == A1.u_2.Rtl && !isDesktopViewport ||
                layoutDirection == A1.u_2.Ltr && isDesktopViewport
    }
    else {
        layoutDirection == A1.u_2.Rtl && isDesktopViewport ||
                layoutDirection == A1.u_2.Ltr && !isDesktopViewport
    }

    tooltipPopup(
        arrowColor = arrowColor,
        alignment = if (pointLeft) v0.k.TopLeft else v0.k.TopRight
    ) {
        // The same flag and direction values are passed on, so the drawn element matches the
        // chosen alignment.
        paddedContainer(modifier, pointsTowardAdjacent, layoutDirection, isDesktopViewport)
    }
}

/**
 * Shows the item at [index] inside a saveable state scope identified by [key].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun bindEditableField(itemProvider: LazyLayoutItemProvider, saveableStateHolder: Any, index: Int, key: Any) {
    (saveableStateHolder as SaveableStateHolder).SaveableStateProvider(key) {
        // Saved state is scoped by key, not by index, so an item keeps its state when its index
        // changes.
        itemProvider.Item(index, key)
    }
}

/**
 * Shows the address input form once its form controller is available,
 * and a loading indicator until then.
 */
@Composable
fun inputAddressScreen(inputAddressViewModelSubcomponentBuilderProvider: Provider<@JvmSuppressWildcards Any>) {
    val viewModel: InputAddressViewModel =
        viewModel(factory = pd.g0_2(inputAddressViewModelSubcomponentBuilderProvider))
    val factoryLoading by viewModel.l.collectAsState()

    // A null value means the form controller is not available yet.
    if (factoryLoading == null) {
        // Show a loading indicator
        CircularProgressIndicator(modifier = androidx.compose.foundation.layout.c_2.d(Modifier))
    }
    else {
        val factoryValue = factoryLoading
        if (factoryValue != null) {
            val state = factoryValue.c.collectAsState()
            val args = viewModel.d
            // The title and the button text fall back to string resources when args.Y or its field
            // is null.
            val title = args.Y?.o0 ?: stringResource(R.string.stripe_billing_details)
            val subtitle = args.Y?.q0 ?: stringResource(R.string.stripe_what_country_is_this_address_in)

            val applyButtonState = viewModel.n.collectAsState()
            val error = viewModel.p.collectAsState()

            addressScaffold(
                state.value != null,
                title,
                subtitle,
                Jd.v_2(viewModel, state, error, 8),
                mc.z_2(viewModel, 9),
                { C0.p_2(factoryValue, 10, viewModel).invoke(currentComposer, 0) },
                { C0.F_2(viewModel, error, applyButtonState, 2).invoke(currentComposer, 0) }
            )
        }
    }
}

/**
 * Scaffold with a closing app bar, the form content and a primary button.
 * Focus is cleared before either click callback runs.
 */
@Composable
fun addressScaffold(
    writeEnabled: Boolean,
    title: String,
    subtitle: String,
    factory: Jd.v_2,
    onComplete: mc.z_2,
    state: @Composable () -> Unit,
    extraContent: @Composable () -> Unit
) {
    val focusRequester = LocalFocusManager.current
    val backgroundColor = MaterialTheme.colors.background

    Scaffold(
        modifier = Ea.m_2.G(androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f)),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = {
                            focusRequester.clearFocus()
                            onComplete()
                        }
                    ) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
            )
        },
        backgroundColor = backgroundColor
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            Text(text = title)
            state()
            extraContent()
            Button(
                onClick = {
                    focusRequester.clearFocus()
                    factory()
                },
                enabled = writeEnabled
            ) {
                Text(text = subtitle)
            }
        }
    }
}

/**
 * Combines a click handler with the toggleable state in semantics. Descendant semantics are not
 * merged into this node, and the inspector gets no information.
 */
fun clickableWithRipple(
    state: ToggleableState,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean,
    role: Role?,
    onClick: () -> Unit
): Modifier = Modifier.inspectable(NoInspectorInfo) {
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        role = role,
        onClick = onClick
    ).semantics(mergeDescendants = false) {
        toggleableState = state
    }
}
