/*
 * Gathers unrelated helpers: composable functions for an autocomplete screen and for card and
 * button surfaces, Camera2 capture-request assembly, IPv6 and host-name canonicalization, and
 * small byte, logging and duration utilities. The composables follow one pattern. They fold each
 * argument into a dirty bit set, skip their body when every slot reads as unchanged, and store a
 * restart object holding the values they used. Card and ClickableButton add their own elevation to
 * the value read from w0_2.b and pair the sum with that local for their content, so nested
 * surfaces accumulate elevation. createCaptureRequest calls applyCameraConfig before its own
 * fallbacks, and canonicalizeHost relies on parseIpv6 for any host containing a colon.
 */
package app.support2

import C0.H_2
import S0.k0_2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import android.view.Surface
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import i1.A0_2
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import javax.inject.Provider
import ui.scaffold.B1_2
import ui.scaffold.P1_2
import ui.scaffold.Q1_2
import ui.scaffold.R1_2
import ui.scaffold.w0_2

/**
 * Creates the autocomplete view model from the injected subcomponent builder and shows its content.
 */
fun AutocompleteScreen(
    autoCompleteViewModelSubcomponentBuilderProvider: Provider<*>,
    argument: String?,
    composer: H_2,
    changed: Int
) {
    composer.l0(-1989348914)
    // The value read for i1.X_2.b must be a Context; anything else fails the cast during
    // composition.
    val appCtx = (composer.m(i1.X_2.b) as Context).applicationContext as Application
    val argsProvider = pd.E_2(argument)
    val appCtxProvider = Gc.Y_2(appCtx, 2)
    // The factory bundles the subcomponent builder provider with providers for the argument and
    // the application context, and is handed to Re.b_2.Z together with the store owner and the
    // creation extras.
    val factory = pd.J_2(autoCompleteViewModelSubcomponentBuilderProvider, argsProvider, appCtxProvider)
    composer.k0(1729797275)
    val vmStoreOwner = H2.b_2.a(composer)
    // A missing owner is a hard failure: the IllegalStateException propagates out of composition
    // instead of producing an unscoped view model.
    if (vmStoreOwner == null) {
        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
    }
    // Owners that implement HasDefaultViewModelProviderFactory pass on their own creation extras;
    // any other owner gets the fallback G2.a_2.b.
    val creationExtras = if (vmStoreOwner is HasDefaultViewModelProviderFactory) {
        vmStoreOwner.defaultViewModelCreationExtras
    } else {
        G2.a_2.b
    }
    val vm = Re.b_2.Z(AutocompleteViewModel::class.java, vmStoreOwner, null, factory, creationExtras, composer)
    composer.v(false)
    AutocompleteContent(vm as AutocompleteViewModel, composer, 8)
    val scope = composer.z()
    if (scope != null) {
        // Restarts this function on recomposition.
        scope.d = A0.f_2(autoCompleteViewModelSubcomponentBuilderProvider, argument, changed, 21)
    }
}

/**
 * Reads three state values from the model and keeps one holder and one effect for the
 * composition's lifetime; the holder is the same object captured by both the effect and the
 * content lambda passed to B1_2.a, which ties them together.
 */
fun AutocompleteContent(model: AutocompleteViewModel, composer: H_2, changed: Int) {
    composer.l0(-9884790)
    val firstState = p0.f_2.c(model.h, composer)
    val secondState = p0.f_2.c(model.i, composer)
    val controllerState = p0.f_2.c(model.l.l, composer)
    val number = be.f_2.b(ta.e_2.U(composer), app.ui.payment.P_2())

    // Remembered values: created once and stored in the composition.
    composer.k0(-1085671884)
    var remembered = composer.L()
    val empty = C0.m_2.a
    // The identity check keeps the holder across recompositions; building a new one here would
    // split it from the effect and the content lambda that both capture it.
    if (remembered === empty) {
        remembered = Q0.n_2()
        composer.x0(remembered)
    }
    val holder = remembered as Q0.n_2
    composer.v(false)
    val effectKey = nf.L_2.a
    composer.k0(-1085671828)
    var rememberedEffect = composer.L()
    if (rememberedEffect === empty) {
        // The effect captures the holder remembered just above, so this block must stay after it.
        rememberedEffect = pd.y_2(holder, null)
        composer.x0(rememberedEffect)
    }
    val effect = rememberedEffect as Af.m_2
    composer.v(false)
    // The effect is keyed by the constant nf.L_2.a, not by model or holder.
    C0.g0_2.c(effect, composer, effectKey)

    // h1 and h2 both wrap pd.A_2 over the same model and differ only in the selector 0 or 1 and
    // the group key.
    val h1 = t4.a_2.B(composer, 924601935, pd.A_2(model, 0))

    val h2 = t4.a_2.B(composer, 1873091664, pd.A_2(model, 1))

    // The color passed here comes from the same h() of the colors local that Card uses for its
    // default containerColor.
    B1_2.a(
        null, null, h1, h2,
        null, null, 0, false, null, false, null,
        0.0f, 0L, 0L, 0L,
        (composer.m(ui.scaffold.N_2.a) as ui.scaffold.L_2).h(), 0L,
        t4.a_2.B(composer, -927416248, pd.B_2(controllerState, model, holder, secondState, firstState, number, 1)),
        composer, 3456, 12582912, 98291
    )
    val scope = composer.z()
    if (scope != null) {
        scope.d = Bd.p_2(model, changed, 20)
    }
}

/**
 * Stores value in four consecutive bytes from offset, least significant first, so 0x01020304
 * becomes 04 03 02 01. offset + 3 must lie inside bytes, and an index failure part way leaves the
 * earlier bytes already written.
 */
fun writeIntLittleEndian(value: Int, offset: Int, bytes: ByteArray) {
    bytes[offset] = value.toByte()
    bytes[offset + 1] = (value ushr 8).toByte()
    bytes[offset + 2] = (value ushr 16).toByte()
    bytes[offset + 3] = (value ushr 24).toByte()
}

/**
 * Reverses writeIntLittleEndian. Masking with 0xFF stops sign extension, so a byte 0x80
 * contributes 128 rather than -128, while the top byte shifted by 24 restores the sign of a
 * negative int.
 */
fun readIntLittleEndian(offset: Int, bytes: ByteArray): Int =
    (bytes[offset].toInt() and 0xFF) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 8) or
            ((bytes[offset + 2].toInt() and 0xFF) shl 16) or
            ((bytes[offset + 3].toInt() and 0xFF) shl 24)

/**
 * Bits of [changed] describe which arguments are known to be unchanged; bits of [defaults]
 * mark the arguments that take their default value.
 */
fun Card(
    modifier: N0.o_2?,
    shape: k0_2?,
    containerColor: Long,
    contentColor: Long,
    border: k0.v_2?,
    elevation: Float,
    content: J0.b_2,
    composer: H_2,
    changed: Int,
    defaults: Int
) {
    composer.l0(1412203386)
    val modifierDefault = defaults and 1
    // Each argument owns a 3-bit slot in dirty (modifier 0xe, shape 0x70, each later slot shifted
    // by 3). A slot already set in changed is kept. Otherwise the check picks the higher value (4,
    // 32, 256, ...) when it returns true and the lower value (2, 16, 128, ...) when it returns
    // false.
    var dirty = if (modifierDefault != 0) {
        // A defaulted modifier sets both bits (6), which the skip mask below reads exactly like
        // the lower value 2.
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (composer.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    val shapeDefault = defaults and 2
    var shapeValue = shape
    if (shapeDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.g(shape)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        // A defaulted color always takes the lower value, since its real value is resolved later
        // in the body.
        dirty = dirty or (if ((defaults and 4) == 0 && composer.f(containerColor)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && composer.f(contentColor)) 2048 else 1024)
    }
    val borderDefault = defaults and 0x10
    var borderValue = border
    if (borderDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.g(border)) 16384 else 8192)
    }
    val elevationDefault = defaults and 0x20
    if (elevationDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composer.d(elevation)) 131072 else 65536)
    }
    if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (composer.i(content)) 1048576 else 524288)
    }
    var containerColorValue = containerColor
    var contentColorValue = contentColor
    var elevationValue = elevation
    val modifierValue: N0.o_2?
    if ((dirty and 0x2db6db) == 599186 && composer.I()) {
        composer.d0()
        modifierValue = modifier
    } else {
        composer.f0()
        // With bit 0 of changed set and composer.G() false, defaults are not recomputed: the
        // passed values stand, and only the dirty slots of defaulted colors are cleared.
        if ((changed and 1) != 0 && !composer.G()) {
            composer.d0()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            modifierValue = modifier
        } else {
            // Defaults are resolved in this order because the default contentColor is derived from
            // containerColorValue, which may have just been replaced by the theme value.
            modifierValue = if (modifierDefault != 0) N0.l_2.c else modifier
            if (shapeDefault != 0) {
                shapeValue = S0.e0_2.a
            }
            if ((defaults and 4) != 0) {
                containerColorValue = (composer.m(ui.scaffold.N_2.a) as ui.scaffold.L_2).h()
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                contentColorValue = ui.scaffold.N_2.b(containerColorValue, composer)
                dirty = dirty and 0x1c00.inv()
            }
            if (borderDefault != 0) {
                borderValue = null
            }
            if (elevationDefault != 0) {
                elevationValue = 0f
            }
        }
        composer.w()
        val elevationLocal = w0_2.b
        // The sum is both passed to the drawing lambda and paired with elevationLocal for the
        // content, so a card at 2 inside a parent whose local holds 1 passes 3 down.
        val totalElevation = (composer.m(elevationLocal) as B1.f_2).X + elevationValue

        C0.O_2.b(
            arrayOf(ui.scaffold.U_2.a.b(S0.x_2(contentColorValue)), elevationLocal.b(B1.f_2(totalElevation))),
            t4.a_2.B(
                composer, -1822160838,
                P1_2(modifierValue,
                    shapeValue,
                    containerColorValue,
                    totalElevation,
                    dirty,
                    borderValue,
                    elevationValue,
                    content)
            ),
            composer,
            56
        )
    }
    val scope = composer.z()
    if (scope != null) {
        // The restart object gets the resolved values rather than the raw arguments, together with
        // the original changed and defaults.
        scope.d = ui.scaffold.D_2(
            modifierValue, shapeValue, containerColorValue, contentColorValue, borderValue, elevationValue,
            content, changed, defaults
        )
    }
}


/**
 * Uses the same slot scheme as Card over ten arguments but has no defaults, so no argument is
 * replaced before use.
 */
fun ClickableButton(
    onClick: Af.a_2,
    modifier: N0.o_2?,
    enabled: Boolean,
    shape: k0_2?,
    containerColor: Long,
    contentColor: Long,
    border: k0.v_2?,
    elevation: Float,
    interactionSource: m0.l_2?,
    content: J0.b_2?,
    composer: H_2,
    changed: Int
) {
    composer.l0(1560876237)
    var dirty = if ((changed and 0xe) == 0) (if (composer.i(onClick)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.h(enabled)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.g(shape)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.f(containerColor)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composer.f(contentColor)) 131072 else 65536)
    }
    if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (composer.g(border)) 1048576 else 524288)
    }
    if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (composer.d(elevation)) 8388608 else 4194304)
    }
    if ((0xe000000 and changed) == 0) {
        dirty = dirty or (if (composer.g(interactionSource)) 67108864 else 33554432)
    }
    if ((0x70000000 and changed) == 0) {
        dirty = dirty or (if (composer.i(content)) 536870912 else 268435456)
    }
    // The skip check needs the sum of all ten lower values: 2 + 16 + 128 + 1024 + 8192 + 65536 +
    // 524288 + 4194304 + 33554432 + 268435456 = 306783378.
    if ((dirty and 0x5b6db6db) == 306783378 && composer.I()) {
        composer.d0()
    } else {
        composer.f0()
        if ((changed and 1) != 0 && !composer.G()) {
            composer.d0()
        }
        composer.w()
        val elevationLocal = w0_2.b
        // As in Card, the summed elevation goes with the content while the raw elevation is also
        // passed to Q1_2.
        val totalElevation = (composer.m(elevationLocal) as B1.f_2).X + elevation

        C0.O_2.b(
            arrayOf(ui.scaffold.U_2.a.b(S0.x_2(contentColor)), elevationLocal.b(B1.f_2(totalElevation))),
            t4.a_2.B(
                composer, 2031491085,
                Q1_2(modifier,
                    shape,
                    containerColor,
                    totalElevation,
                    dirty,
                    border,
                    elevation,
                    interactionSource,
                    enabled,
                    onClick,
                    content)
            ),
            composer,
            56
        )
    }
    val scope = composer.z()
    if (scope != null) {
        scope.d = R1_2(
            onClick, modifier, enabled, shape, containerColor, contentColor, border, elevation,
            interactionSource, content, changed
        )
    }
}

/**
 * Left-aligns callerName in a field of at least 22 characters so messages line up; "Foo" gains 19
 * spaces, and longer names are not cut. The string is built before fine is called, whatever the
 * log level.
 */
fun logMessage(message: th.a_2, tag: th.c_2, callerName: String) {
    val loggerName = tag.b
    val padded = String.format("%-22s", *arrayOf(callerName))
    val logEvent = message.a
    val formattedMessage = "$loggerName $padded: $logEvent"
    th.g_2.j.fine(formattedMessage)
}

/**
 * Chains in a fixed order: an elevation layer only when elevation is above zero, a border step
 * only for a non-null border, then background with backgroundColor and shape, then t4.a_2.z with
 * shape. Float.compare ranks NaN above zero and -0.0 below it, so NaN takes the layer path and
 * -0.0 does not.
 */
fun N0.o_2.shadow(
    shape: k0_2,
    backgroundColor: Long,
    border: k0.v_2?,
    elevation: Float
): N0.o_2 {
    val defaultColor = S0.K_2.a
    val empty = N0.l_2.c
    val saveCount = (if (java.lang.Float.compare(elevation, 0.0f) > 0) {
        A0_2.a(
            this,
            A0_2.a,
            androidx.compose.ui.graphics.a_2.a(empty, P0.k(elevation, shape, false, defaultColor, defaultColor))
        )
    } else {
        this
    }).j(
        if (border != null) com.bumptech.glide.d_2.u(empty, border, shape) else empty
    )
    return t4.a_2.z(
        androidx.compose.foundation.a_2.a(
            saveCount,
            backgroundColor,
            shape
        ),
        shape
    )
}

/**
 * Tints [backgroundColor] by the elevation when it is the theme's surface color and an overlay is given.
 */
fun elevationOverlay(
    backgroundColor: Long,
    overlay: w0.b0_2?,
    surfaceElevation: Float,
    composer: H_2,
    changed: Int
): Long {
    composer.k0(1561611256)
    var result = backgroundColor
    val colorsLocal = ui.scaffold.N_2.a
    // Only a color exactly equal to the one returned by h(), with a non-null overlay, is tinted;
    // any other color comes back unchanged.
    if (S0.x_2.c(result, (composer.m(colorsLocal) as ui.scaffold.L_2).h()) && overlay != null) {
        val colors = composer.m(colorsLocal) as ui.scaffold.L_2
        // Elevation at or below zero, or colors.i() returning true, also leaves the color as it
        // is.
        if (java.lang.Float.compare(surfaceElevation, 0.0f) > 0 && !colors.i()) {
            // Alpha grows with the logarithm of elevation: 1 gives (ln 2 × 4.5 + 2) / 100 ≈ 0.051,
            // and 8 gives (ln 9 × 4.5 + 2) / 100 ≈ 0.119.
            val alpha = (Math.log((surfaceElevation + 1).toDouble()).toFloat() * 4.5f + 2.0f) / 100.0f
            result = S0.e0_2.j(S0.x_2.b(ui.scaffold.N_2.b(result, composer), alpha), result)
        }
    }
    composer.v(false)
    return result
}

/**
 * Copies each option of config onto builder. A key that the builder rejects with
 * IllegalArgumentException is logged and skipped, so one unsupported key does not stop the
 * remaining ones.
 */
fun applyCameraConfig(builder: CaptureRequest.Builder, config: G.v0_2) {
    val optionsBuilder = C.g_2.b(config)
    val bundle = optionsBuilder.a()
    val keys = bundle.g()
    val it = keys.iterator()
    while (it.hasNext()) {
        val option = it.next()
        @Suppress("UNCHECKED_CAST")
        val key = option.c as CaptureRequest.Key<Any?>
        try {
            builder.set(key, bundle.h(option))
        } catch (e: IllegalArgumentException) {
            Ya.l_2.A("Camera2CaptureRequestBuilder", "CaptureRequest.Key is not supported: $key")
        }
    }
}

/**
 * Returns null when there is no device or no target surface. Once a device is given, captureConfig
 * and surfaceMap must be non-null, or the !! throws NullPointerException.
 */
@Suppress("UNCHECKED_CAST")
@Throws(CameraAccessException::class)
fun createCaptureRequest(
    captureConfig: G.I_2?,
    device: CameraDevice?,
    surfaceMap: Map<G.O_2, Surface>?
): CaptureRequest? {
    if (device == null) {
        return null
    }
    val surfaces = Collections.unmodifiableList(captureConfig!!.a)
    val surfaceList = ArrayList<Surface>()

    for (surface in surfaces) {
        val configuredSurface = surfaceMap!![surface]
        // Every surface of the config must map to a configured Surface; one missing entry aborts
        // the whole request instead of dropping that target.
        if (configuredSurface == null) {
            throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
        }

        surfaceList.add(configuredSurface)
    }

    if (surfaceList.isEmpty()) {
        return null
    }
    val template = captureConfig.c
    val reprocessResult = captureConfig.h
    val builder: CaptureRequest.Builder
    // A reprocess request is built only for template 5 with a TotalCaptureResult attached;
    // otherwise, including template 5 without one, a plain request is made from the template.
    if (template == 5 && reprocessResult != null && reprocessResult.g() is TotalCaptureResult) {
        Ya.l_2.v("Camera2CaptureRequestBuilder", "createReprocessCaptureRequest")
        builder = w.I_2.a(device, reprocessResult.g() as TotalCaptureResult)
    } else {
        Ya.l_2.v("Camera2CaptureRequestBuilder", "createCaptureRequest")
        builder = device.createCaptureRequest(template)
    }

    val camera2Config = captureConfig.b
    // Options are applied before the fallbacks below, so values set in the config take precedence.
    applyCameraConfig(builder, camera2Config as G.v0_2)
    val newOptionsBundle = C.g_2.b(camera2Config).a()
    val key = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE
    // The config's own target fps range wins. captureConfig.d is used only when the config lacks
    // that key and the range differs from G.M0_2.a.
    if (!newOptionsBundle.i(v.b_2.c(key))) {
        val defaultRange = G.M0_2.a
        val range = captureConfig.d
        if (!range.equals(defaultRange)) {
            builder.set(key, range as Range<Int>)
        }
    }

    val orientationOption = G.I_2.i
    if (camera2Config.i(orientationOption)) {
        builder.set(CaptureRequest.JPEG_ORIENTATION, camera2Config.h(orientationOption) as Int?)
    }

    val qualityOption = G.I_2.j
    if (camera2Config.i(qualityOption)) {
        // The quality is narrowed with toByte, so a value above 127 wraps to a negative byte.
        builder.set(CaptureRequest.JPEG_QUALITY, (camera2Config.h(qualityOption) as Int).toByte())
    }

    // Targets are added in the order of captureConfig.a.
    for (surface in surfaceList) {
        builder.addTarget(surface)
    }

    builder.setTag(captureConfig.g)
    return builder.build()
}

/**
 * Rejects a non-positive size or step. When the two are equal, for example both 0, the message
 * names only size; otherwise it names both values.
 */
fun checkSizeAndStep(size: Int, step: Int) {
    if (size <= 0 || step <= 0) {
        val msg: String = if (size != step) {
            A8.a_2.e(size, step, "Both size ", " and step ", " must be greater than zero.")
        } else {
            w.r_2.c(size, "size ", " must be greater than zero.")
        }
        throw IllegalArgumentException(msg.toString())
    }
}


/**
 * Parses input from pos up to limit into 16 bytes, returning null for any malformed part.
 * addressByteCount is the next byte to write, compressCount is the byte index just after the two
 * bytes reserved for "::", and newBlockOffset is where the current group starts in input.
 */
fun parseIpv6(pos: Int, limit: Int, input: String): InetAddress? {
    val address = ByteArray(16)
    var addressByteCount = 0
    var compressCount = -1
    var newBlockOffset = -1
    var pointer = pos
    while (pointer < limit) {
        if (addressByteCount == address.size) {
            return null   // too many segments
        }
        if (pointer + 2 <= limit && Tg.y_2.q(pointer, input, "::", false)) {
            // A second "::" is rejected. The first one reserves two zero bytes, so it always
            // stands for at least one group.
            if (compressCount != -1) return null
            addressByteCount += 2
            compressCount = addressByteCount
            // A trailing "::" ends parsing here with nothing more to read.
            if (pointer + 2 == limit) break
            newBlockOffset = pointer + 2
        } else {
            // Before the first group no separator is expected, so ":1" fails on an empty first
            // group; after it, each group needs one ':' unless a '.' starts an IPv4 tail.
            if (addressByteCount != 0) {
                if (!Tg.y_2.q(pointer, input, ":", false)) {
                    if (!Tg.y_2.q(pointer, input, ".", false)) return null
                    // An embedded IPv4 address replaces the group read last.
                    var blockCount = addressByteCount - 2
                    val dotCount = blockCount
                    var ipv4Offset = newBlockOffset
                    while (ipv4Offset < limit) {
                        if (blockCount == address.size) return null
                        if (blockCount != dotCount) {
                            if (input[ipv4Offset] != '.') return null
                            ipv4Offset++
                        }
                        var octet = 0
                        var groupOffset = ipv4Offset
                        while (groupOffset < limit) {
                            val c = input[groupOffset]
                            if (c < '0' || c > '9') break
                            // A digit after a leading 0 is rejected, so "01" fails while "0" alone
                            // is accepted.
                            if (octet == 0 && ipv4Offset != groupOffset) return null
                            octet = octet * 10 + (c - '0')
                            if (octet > 255) return null
                            groupOffset++
                        }
                        if (groupOffset - ipv4Offset == 0) return null
                        address[blockCount++] = octet.toByte()
                        ipv4Offset = groupOffset
                    }
                    // The IPv4 tail must yield exactly four octets: two overwrite the last group's
                    // bytes and two are new.
                    if (blockCount != addressByteCount + 2) return null
                    addressByteCount += 2
                    break
                }
                pointer++
            }
            newBlockOffset = pointer
        }
        pointer = newBlockOffset
        var groupValue = 0
        while (pointer < limit) {
            val hexDigit = qh.b_2.q(input[pointer])
            if (hexDigit == -1) break
            groupValue = groupValue shl 4
            groupValue += hexDigit
            pointer++
        }
        val groupLen = pointer - newBlockOffset
        // A group needs one to four hex digits, so "12345" fails.
        if (groupLen == 0 || groupLen > 4) return null
        address[addressByteCount++] = (groupValue ushr 8 and 0xFF).toByte()
        address[addressByteCount++] = (groupValue and 0xFF).toByte()
    }
    // For "1::2": bytes 0–1 hold 00 01, "::" sets compressCount to 4, and "2" fills bytes 4–5,
    // leaving 6 bytes. The tail of 2 bytes moves to 14–15, and bytes 4 to 13 are zeroed.
    if (addressByteCount != address.size) {
        if (compressCount == -1) return null   // no :: to expand
        val tailLen = addressByteCount - compressCount
        val destCompress = address.size - tailLen
        System.arraycopy(address, compressCount, address, destCompress, tailLen)
        Arrays.fill(address, compressCount, address.size - addressByteCount + compressCount, 0.toByte())
    }
    return InetAddress.getByAddress(address)
}

/**
 * From API level 34 the call goes to d4.c_2.r; older levels call overridePendingTransition with
 * two fixed animation resource ids.
 */
fun removeActivityTransition(activity: Activity) {
    if (Build.VERSION.SDK_INT >= 34) {
        d4.c_2.r(activity)
    } else {
        activity.overridePendingTransition(2130772050, 2130772051)
    }
}

/**
 * Rounds half away from zero into the largest unit whose value stays under 1000, then right-aligns
 * the result to six characters. 999_499 ns gives 999 µs, 999_500 ns gives 1 ms, and -1_500 ns
 * gives -2 µs. 0 falls into the nanos <= 0 branch and rounds to 0 µs.
 */
fun formatDuration(nanos: Long): String {
    return when {
        nanos <= -999_500_000L -> {
            val seconds = (nanos - 500_000_000L) / 1_000_000_000L
            Sa.k.h(seconds, " s ", StringBuilder())
        }
        nanos <= -999_500L -> {
            val millis = (nanos - 500_000L) / 1_000_000L
            Sa.k.h(millis, " ms", StringBuilder())
        }
        nanos <= 0L -> {
            val micros = (nanos - 500L) / 1_000L
            Sa.k.h(micros, " \u00b5s", StringBuilder())
        }
        nanos < 999_500L -> {
            val micros = (nanos + 500L) / 1_000L
            Sa.k.h(micros, " \u00b5s", StringBuilder())
        }
        nanos < 999_500_000L -> {
            val millis = (nanos + 500_000L) / 1_000_000L
            Sa.k.h(millis, " ms", StringBuilder())
        }
        else -> {
            val seconds = (nanos + 500_000_000L) / 1_000_000_000L
            Sa.k.h(seconds, " s ", StringBuilder())
        }
    }.let { String.format("%6s", *arrayOf(it)) }
}

/**
 * Returns 0 or 1 when the type read from v matches B1.u_2.c or B1.u_2.d, and 2 for any other type.
 */
fun timeUnit(v: Long): Int {
    val type = B1.s_2.b(v)
    return if (B1.u_2.a(type, B1.u_2.c)) {
        0
    } else {
        if (B1.u_2.a(type, B1.u_2.d)) 1 else 2
    }
}

/**
 * Any host containing ':' is handled as IPv6, bracketed or not. Other hosts go through IDN.toASCII
 * and are lower-cased with Locale.US, so the result does not depend on the device locale.
 */
fun canonicalizeHost(host: String): String? {
    return if (host.contains(":")) {
        // Brackets are stripped only when both are present; "[::1" keeps its '[' and fails
        // parsing.
        val inetAddress: InetAddress? = if (Tg.y_2.r(host, "[", false) && Tg.y_2.j(host, "]", false)) {
            parseIpv6(1, host.length - 1, host)
        } else {
            parseIpv6(0, host.length, host)
        }
        if (inetAddress == null) return null
        val address = inetAddress.address
        if (address.size == 16) {
            // Find the longest run of zero groups to compress as "::".
            var longestRunOffset = -1
            var longestRunLength = 0
            var start = 0
            while (start < address.size) {
                var j = start
                while (j < 16 && address[j].toInt() == 0 && address[j + 1].toInt() == 0) j += 2
                val runLength = j - start
                // Runs shorter than 4 bytes (a single zero group) are never compressed, and the
                // strict > keeps the earliest of equal runs. For 2001:db8:0:0:1:0:0:1, the run at
                // byte 4 wins over the one at byte 10.
                if (runLength > longestRunLength && runLength >= 4) {
                    longestRunOffset = start
                    longestRunLength = runLength
                }
                start = j + 2
            }
            val result = Eh.k()
            var i = 0
            while (i < address.size) {
                if (i == longestRunOffset) {
                    result.T(58)
                    i += longestRunLength
                    // A run that reaches the end writes a second separator; a run at the start
                    // gets its second one from the next group's separator.
                    if (i == 16) result.T(58)
                    continue
                }
                if (i > 0) result.T(58)
                val group = (address[i].toInt() and 255 shl 8 or (address[i + 1].toInt() and 255))
                result.X(group)
                i += 2
            }
            result.u()
        } else {
            // InetAddress.getByAddress can return a 4-byte address for IPv4-mapped input, which is
            // then written in dotted form.
            if (address.size != 4) throw AssertionError(A8.a_2.d('\'', "Invalid IPv6 address: '", host))
            inetAddress.hostAddress
        }
    } else {
        try {
            val result = IDN.toASCII(host)
            val locale: Locale = Locale.US
            val result2 = result.lowercase(locale)
            // A host that is empty after conversion is rejected.
            if (result2.isEmpty()) return null
            var j = 0
            val length = result2.length
            while (j < length) {
                val char = result2[j]
                // Control characters, characters from 127 up, and any of the listed separator
                // characters make the host invalid.
                if (char.code <= 31 || char.code >= 127 || Tg.B_2.A(" #%/:?@[\\]", char, 0, false, 6) != -1) return null
                j++
            }
            result2
        } catch (_: IllegalArgumentException) {
            null
        }
    }
}

/**
 * Wraps the simple name of the receiver's runtime class in A6.u_2.
 */
fun Any.classNameOf(): A6.u_2 = A6.u_2(this.javaClass.simpleName)
