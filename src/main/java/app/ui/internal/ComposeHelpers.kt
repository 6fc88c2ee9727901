/*
 * Holds composable helpers for theme-dependent wrapping, a divider, a horizontal lazy row and
 * scroll-index syncing, plus plain utilities for executors, type projections, network model
 * requests, stepped progressions and text styles. Each composable builds a dirty bit mask from its
 * changed argument and from composer comparisons. It skips its body through composer.d0() when the
 * mask shows no change and composer.I() is true, and it ends by storing a restart object in
 * composer.z()?.d. Cached values are read with composer.L(), rebuilt only when that read returns
 * C0.m_2.a or a key changed, and then stored with composer.x0(). lazyRow calls syncVisibleRange,
 * and drawHorizontalDivider delegates to drawLabeledIcon.
 */
package app.ui.internal

import A1.M_2
import Ac.n0_2
import C0.H_2
import C0.O_2
import C0.T_2
import C0.g0_2
import C0.h1_2
import C0.t0_2
import Hd.B2_2
import Hd.e2_2
import Hd.t2_2
import Hg.E0_2
import Hg.N0_2
import Hg.P_2
import Qf.j0_2
import S0.e0_2
import android.content.Context
import com.launchdarkly.sdk.android.W_2
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.model.StripeModel
import i1.X_2
import i1.o0_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import l0.Q_2
import l0.Y_2
import l0.q0_2
import n0.c0_2
import app.text.U_2
import ui.scaffold.L_2
import ui.scaffold.N_2
import xc.d0_2
import xc.i0_2

/** Wraps the content in the first theme whose attributes the context's theme defines. */
fun chooseProgressIndicator(content: J0.b_2, composer: H_2, changed: Int) {
    composer.l0(432993625)
    // The low bits 0xe of changed belong to content. If the caller left them zero, they are filled
    // with 4 when composer.i reports content as different and with 2 otherwise. Bits the caller
    // already set are kept as they are.
    val dirty = if ((changed and 0xe) == 0) (if (composer.i(content)) 4 else 2) or changed else changed
    // A masked value of 2 means content was reported unchanged, so the whole body is skipped when
    // composer.I() also allows it. Even then, the restart registration at the end still runs.
    if ((dirty and 0xb) == 2 && composer.I()) {
        composer.d0()
    } else {
        val context = composer.m(X_2.b) as Context
        composer.k0(1328140379)
        // The theme lookup runs only when the slot read returns the empty marker. Later passes
        // reuse the stored Boolean, so obtainStyledAttributes is not called again for this slot.
        var cachedDeterministic = composer.L()
        val empty: t0_2 = C0.m_2.a
        if (cachedDeterministic === empty) {
            // The TypedArray is recycled right after hasValue, so only the Boolean is kept.
            // Nothing that holds the attributes outlives this block.
            val attributes = context.obtainStyledAttributes(J8.c_2.a)
            val hasValue = attributes.hasValue(15)
            attributes.recycle()
            cachedDeterministic = hasValue
            composer.x0(cachedDeterministic)
        }
        val isDeterministic = cachedDeterministic as Boolean
        composer.v(false)
        composer.k0(1328140619)
        // This second lookup runs even when the first check already succeeded. That keeps the same
        // sequence of groups and slots on every pass, whichever branch is taken below.
        var cachedOneShot = composer.L()
        if (cachedOneShot === empty) {
            val attributes = context.obtainStyledAttributes(K8.b_2.a)
            val hasValue = attributes.hasValue(31)
            attributes.recycle()
            cachedOneShot = hasValue
            composer.x0(cachedOneShot)
        }
        val isOneShot = cachedOneShot as Boolean
        composer.v(false)
        // The branches are checked in order, so J8 wins over K8 when both attributes are present.
        // t4.a_2.b is used only when neither attribute is defined. Each branch opens its own group
        // with a distinct key.
        if (isDeterministic) {
            composer.k0(1328140862)
            // Shifting dirty left by 18 and masking with 0x380000 moves content's bit group into
            // the position of the seventh argument, which is where content sits in this call.
            J8.b_2.a(null, false, false, false, false, false, content, composer, (dirty shl 18) and 0x380000)
            composer.v(false)
        } else if (isOneShot) {
            composer.k0(1328140933)
            K8.a_2.a(null, false, false, false, false, false, content, composer, (dirty shl 18) and 0x380000)
            composer.v(false)
        } else {
            composer.k0(1328140983)
            // Here the shift is 12 with mask 0xe000, which places content's bits at the fifth
            // argument, matching content's position in this shorter call.
            t4.a_2.b(null, false, false, null, content, composer, (dirty shl 12) and 0xe000)
            composer.v(false)
        }
    }
    // The restart object receives the original changed value, not dirty, so a restarted call
    // repeats the same comparisons.
    composer.z()?.d = H8.a_2(content, changed, 3)
}

fun drawHorizontalDivider(modifier: N0.o_2, composer: H_2, changed: Int, defaults: Int) {
    var currentModifier = modifier
    composer.l0(-1171193611)
    val useDefaultModifier = defaults and 1
    // When bit 1 of defaults is set, the modifier argument is ignored. Its bits are then filled in
    // directly instead of being compared through composer.g.
    val dirty = if (useDefaultModifier != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (composer.g(currentModifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((dirty and 0xb) == 2 && composer.I()) {
        composer.d0()
    } else {
        // The default modifier is substituted only inside the executed body. When the body is
        // skipped, the restart object keeps the caller's modifier.
        if (useDefaultModifier != 0) {
            currentModifier = N0.l_2.c
        }
        val rawSize = Ea.l_2.B(2131166203, composer)
        // drawLabeledIcon receives the modifier sized through c_2.e with 1.0f and then c_2.f with
        // rawSize. The color 0L is ignored: defaults is 2 and changed is 0, so drawLabeledIcon
        // takes its else-if branch and uses the theme color from N_2.a instead.
        drawLabeledIcon(
            androidx.compose.foundation.layout.c_2.f(
                androidx.compose.foundation.layout.c_2.e(currentModifier, 1.0f),
                rawSize
            ),
            0L,
            composer,
            0,
            2
        )
    }
    // currentModifier is recorded here, so after a run that used the default, the restart carries
    // N0.l_2.c together with the original defaults bits.
    composer.z()?.d = B2_2(currentModifier, changed, defaults, 1)
}

/** Lays out the content lazily along the horizontal axis. */
fun lazyRow(
    modifier: N0.o_2,
    state: E_2,
    contentPadding: c0_2,
    reverseLayout: Boolean,
    flingBehavior: Q_2,
    userScrollEnabled: Boolean,
    beyondBoundsCount: Int,
    alignment: N0.b_2?,
    arrangement: n0.g_2?,
    crossAlignment: N0.c_2,
    mainArrangement: n0.e_2,
    content: Function1<*, *>,
    composer: H_2,
    changed: Int,
    changed1: Int,
) {
    composer.l0(620764179)
    // Each parameter gets its own bit group in changed (0xe, 0x70, 0x380 and so on). For every
    // group the caller left at zero, a "changed" or "same" value is written from composer.g,
    // composer.h or composer.i.
    var dirty = if ((changed and 0xe) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.g(state)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.g(contentPadding)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.h(reverseLayout)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        // The constant false is compared through composer.h in its own bit group, even though no
        // parameter supplies it.
        dirty = dirty or (if (composer.h(false)) 16384 else 8192)
    }
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composer.g(flingBehavior)) 131072 else 65536)
    }
    val dirtyFirst = (if ((changed and 0x380000) == 0) {
        dirty or (if (composer.h(userScrollEnabled)) 1048576 else 524288)
    } else {
        dirty
    }) or 0x36c00000
    // changed1 carries the bit groups for crossAlignment, mainArrangement and content, and is
    // filled the same way as the first word.
    var dirtySecond = if ((changed1 and 0xe) == 0) changed1 or (if (composer.g(crossAlignment)) 4 else 2) else changed1
    if ((changed1 and 0x70) == 0) {
        dirtySecond = dirtySecond or (if (composer.g(mainArrangement)) 32 else 16)
    }
    val dirtySecondFinal = if ((changed1 and 0x380) == 0) {
        dirtySecond or (if (composer.i(content)) 256 else 128)
    } else {
        dirtySecond
    }
    val restartAlignment: N0.b_2?
    val restartArrangement: n0.g_2?
    var restartBeyondBoundsCount = beyondBoundsCount
    // The body is skipped only when both dirty words match their "unchanged" patterns and
    // composer.I() is true. A change in either word forces the full body to run.
    if ((dirtyFirst and 0x5b6db6db) == 306783378 && (dirtySecondFinal and 0x2db) == 146 && composer.I()) {
        composer.d0()
        // On a skip, alignment and arrangement are kept as passed, so the restart object repeats
        // the caller's values.
        restartAlignment = alignment
        restartArrangement = arrangement
    } else {
        composer.k0(-343736148)
        // O_2.F gives a holder for the newest content lambda. Because of this, the cached item
        // provider below can stay in place when only the lambda changes.
        val latestContent = O_2.F(content, composer)
        composer.k0(1157296644)
        val stateChanged = composer.g(state)
        var cachedProvider = composer.L()
        val empty: t0_2 = C0.m_2.a
        // The item provider is rebuilt only when state compares as changed or the slot is empty.
        // Its interval content and provider state are both created under the policy t0_2.o0 and
        // read latestContent.
        if (stateChanged || cachedProvider === empty) {
            val intervals = androidx.compose.foundation.lazy.a_2()
            val policy = t0_2.o0
            val intervalContent = O_2.v(policy, Y3.E_2(latestContent, 4))
            val providerState = O_2.v(policy, Jd.v_2(intervalContent, state, intervals, 7))
            cachedProvider = ah.o_2(providerState)
            composer.x0(cachedProvider)
        }
        composer.v(false)
        val itemProvider = cachedProvider as Hf.s_2
        composer.v(false)
        composer.k0(596174919)
        // vertical is fixed to false for this horizontal row. It takes part in the semantic-state
        // key and the measure keys, so those caches stay keyed on it like the others.
        val vertical = false
        composer.k0(511388516)
        val semanticKeysChanged = composer.g(state) or composer.g(vertical)
        var cachedSemanticState = composer.L()
        if (semanticKeysChanged || cachedSemanticState === empty) {
            cachedSemanticState = d_2(state)
            composer.x0(cachedSemanticState)
        }
        composer.v(false)
        val semanticState = cachedSemanticState as d_2
        composer.v(false)
        composer.k0(183156450)
        // The measure policy is rebuilt when any of these eight keys compares as changed. Each key
        // is checked in turn, without short-circuiting, so every composer.g call happens on every
        // pass.
        val measureKeys = arrayOf<Any?>(
            state,
            contentPadding,
            reverseLayout,
            vertical,
            null,
            crossAlignment,
            mainArrangement,
            null
        )
        // Masking with 0x70 keeps only state's bit group. syncVisibleRange also takes state as its
        // second parameter, so the group lines up with that function's 0x70 check.
        val stateChangedBits = dirtyFirst and 0x70
        composer.k0(-568225417)
        var measureKeysChanged = false
        for (key in measureKeys) {
            measureKeysChanged = measureKeysChanged or composer.g(key)
        }
        var cachedMeasurePolicy = composer.L()
        if (measureKeysChanged || cachedMeasurePolicy === empty) {
            // The measure policy gets contentPadding, reverseLayout, state, the cached
            // itemProvider, mainArrangement and crossAlignment. The null and 0 positions are
            // filled with constants rather than with the alignment, arrangement or
            // beyondBoundsCount arguments.
            val measurePolicy = t2_2(contentPadding, reverseLayout, state, itemProvider, null, mainArrangement, 0, null, crossAlignment)
            composer.x0(measurePolicy)
            cachedMeasurePolicy = measurePolicy
        }
        composer.v(false)
        val measurePolicy = cachedMeasurePolicy as Af.m_2
        composer.v(false)
        // This runs on every non-skipped pass, before any modifiers are built, so the scroll index
        // is adjusted before this pass builds the measure policy chain.
        syncVisibleRange(itemProvider, state, composer, stateChangedBits)
        val overscrollEffect = W_2.K(composer)
        val orientation = Y_2.Horizontal
        // The modifier chain is applied in a fixed order: the caller's modifier, state.m, state.n,
        // cached semantics, k0.E_2.b, the beyond-bounds modifier, the overscroll effect, and
        // finally the scroll modifier from q0_2.b.
        val stateModifier = modifier.j(state.m).j(state.n)
        composer.k0(1070136913)
        composer.k0(773894976)
        composer.k0(-492369756)
        var cachedScopeHolder = composer.L()
        // The holder is created once, with no keys, so the coroutine scope read from its X field
        // stays the same across recompositions.
        if (cachedScopeHolder === empty) {
            val scopeHolder = T_2(g0_2.f(composer))
            composer.x0(scopeHolder)
            cachedScopeHolder = scopeHolder
        }
        composer.v(false)
        val coroutineScope = (cachedScopeHolder as T_2).X
        composer.v(false)
        val semanticsKeys = arrayOf<Any?>(itemProvider, semanticState, orientation, userScrollEnabled)
        composer.k0(-568225417)
        var semanticsKeysChanged = false
        for (key in semanticsKeys) {
            semanticsKeysChanged = semanticsKeysChanged or composer.g(key)
        }
        var cachedSemantics = composer.L()
        // The semantics modifier is rebuilt when itemProvider, semanticState, orientation or
        // userScrollEnabled changes. A change to any other argument reuses the cached modifier.
        if (semanticsKeysChanged || cachedSemantics === empty) {
            val indexForKey = Hd.A0_2(itemProvider, 2)
            val scrollAxisRange = n1.m_2(mc.z_2(semanticState, 6), ag.b_2(itemProvider, 23, semanticState), reverseLayout)
            // When userScrollEnabled is false, both scroll actions are null, so the semantics
            // carry no scroll-by or scroll-to-index action.
            val scrollByAction = if (userScrollEnabled) e2_2(false, coroutineScope, semanticState, 4) else null
            val scrollToIndexAction = if (userScrollEnabled) n0_2(itemProvider, coroutineScope, semanticState, 19) else null
            // semanticState.b selects the argument order: (-1, 1) when it is true and (1, -1)
            // otherwise.
            val collectionInfo = if (semanticState.b) n1.b_2(-1, 1) else n1.b_2(1, -1)
            cachedSemantics = n1.q_2.a(
                N0.l_2.c,
                false,
                U_2(indexForKey, false, scrollAxisRange, scrollByAction, scrollToIndexAction, collectionInfo)
            )
            composer.x0(cachedSemantics)
        }
        composer.v(false)
        val semanticsModifier = stateModifier.j(cachedSemantics as N0.o_2)
        composer.v(false)
        val clippedModifier = semanticsModifier.j(k0.E_2.b)
        composer.k0(1452310458)
        val layoutDirection = composer.m(o0_2.k) as B1.q_2
        val beyondBoundsKey = 0
        composer.k0(511388516)
        val stateKeyChanged = composer.g(state)
        val beyondBoundsKeysChanged = composer.g(beyondBoundsKey) or stateKeyChanged
        var cachedBeyondBoundsState = composer.L()
        // The beyond-bounds state is keyed on state and on the constant 0, so in practice only a
        // change of state rebuilds it.
        if (beyondBoundsKeysChanged || cachedBeyondBoundsState === empty) {
            cachedBeyondBoundsState = f_2(state, 0)
            composer.x0(cachedBeyondBoundsState)
        }
        composer.v(false)
        val beyondBoundsState = cachedBeyondBoundsState as f_2
        val pinnedItems = state.p
        val beyondBoundsKeys = arrayOf<Any?>(beyondBoundsState, pinnedItems, reverseLayout, layoutDirection, orientation)
        composer.k0(-568225417)
        var beyondBoundsModifierKeysChanged = false
        for (key in beyondBoundsKeys) {
            beyondBoundsModifierKeysChanged = beyondBoundsModifierKeysChanged or composer.g(key)
        }
        var cachedBeyondBoundsModifier = composer.L()
        // Both pinnedItems and layoutDirection are keys here, so a layout-direction change
        // rebuilds the beyond-bounds modifier even when state is unchanged.
        if (beyondBoundsModifierKeysChanged || cachedBeyondBoundsModifier === empty) {
            val beyondBoundsModifier = p0.u_2(beyondBoundsState, pinnedItems, reverseLayout, layoutDirection, orientation)
            composer.x0(beyondBoundsModifier)
            cachedBeyondBoundsModifier = beyondBoundsModifier
        }
        composer.v(false)
        val beyondBoundsModifier = clippedModifier.j(cachedBeyondBoundsModifier as N0.o_2)
        composer.v(false)
        val overscrollModifier = beyondBoundsModifier.j(overscrollEffect.a())
        val currentLayoutDirection = composer.m(o0_2.k) as B1.q_2
        // In right-to-left layouts the scroll direction follows the layout flag, otherwise it is inverted.
        app.text.D_2.c(
            itemProvider,
            q0_2.b(
                overscrollModifier,
                state,
                orientation,
                overscrollEffect,
                userScrollEnabled,
                if (currentLayoutDirection == B1.q_2.Rtl) reverseLayout else !reverseLayout,
                flingBehavior,
                state.d
            ),
            state.u,
            measurePolicy,
            composer,
            0
        )
        // After a full run, the restart object records null alignment, null arrangement and a
        // count of 0 instead of the caller's values.
        restartAlignment = null
        restartArrangement = null
        restartBeyondBoundsCount = 0
    }
    composer.z()?.d = p_2(
        modifier,
        state,
        contentPadding,
        reverseLayout,
        flingBehavior,
        userScrollEnabled,
        restartBeyondBoundsCount,
        restartAlignment,
        restartArrangement,
        crossAlignment,
        mainArrangement,
        content,
        changed,
        changed1
    )
}

fun drawLabeledIcon(modifier: N0.o_2, color: Long, composer: H_2, changed: Int, defaults: Int) {
    var currentColor = color
    composer.l0(1933914630)
    // The modifier bits come from composer.g. The color is compared only when bit 2 of defaults is
    // clear; otherwise its group is set to 16 without comparing.
    var dirty = if ((changed and 0xe) == 0) changed or (if (composer.g(modifier)) 4 else 2) else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if ((defaults and 2) == 0 && composer.f(currentColor)) 32 else 16)
    }
    // The mask 0x5b covers both argument groups plus the lowest bit, and 18 is the pattern in
    // which both groups read as unchanged.
    if ((dirty and 0x5b) == 18 && composer.I()) {
        composer.d0()
    } else {
        composer.f0()
        // When bit 1 of changed is set and composer.G() is false, the default-resolution step is
        // skipped and the color bits are cleared. Otherwise, when defaults has bit 2 set, the
        // theme color replaces the argument.
        if ((changed and 1) != 0 && !composer.G()) {
            composer.d0()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
        } else if ((defaults and 2) != 0) {
            // The color defaults to the one provided by the current theme.
            currentColor = (composer.m(N_2.a) as L_2).f()
            dirty = dirty and 0x70.inv()
        }
        composer.w()
        // Both the size and the stroke width come from Ea.l_2.B, each with its own fixed resource
        // identifier.
        val size = Ea.l_2.B(2131166204, composer)
        val strokeWidth = Ea.l_2.B(2131166205, composer)
        val contentAlignment = N0.a_2.e
        composer.k0(733328855)
        val measurePolicy = n0.p_2.c(contentAlignment, false, composer)
        composer.k0(-1323940314)
        val compositeKeyHash = composer.N
        val localMap = composer.p()
        val nodeFactory = h1.k.b
        val skippableUpdate = A4.T_2.H(modifier)
        // O_2.y() is called when composer.a is not a C0.e_2, before any node work begins.
        if (composer.a !is C0.e_2) {
            O_2.y()
        }
        composer.n0()
        // When composer.M is true, a new node is created through nodeFactory. Otherwise
        // composer.z0() is called instead of creating one.
        if (composer.M) {
            composer.o(nodeFactory)
        } else {
            composer.z0()
        }
        O_2.H(h1.k.e, composer, measurePolicy)
        O_2.H(h1.k.d, composer, localMap)
        val setCompositeKeyHash = h1.k.f
        // The composite key hash is written on a new node, or when the value read from the slot
        // differs from it. This avoids rewriting an unchanged hash.
        if (composer.M || composer.L() != compositeKeyHash) {
            g.d_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        g.d_2.r(0, skippableUpdate, h1_2(composer), composer, 2058660585)
        // Only the color's bit group, dirty and 0x70, is passed on, so W_2.c sees whether the
        // color changed.
        W_2.c(
            androidx.compose.foundation.layout.c_2.n(N0.l_2.c, size),
            currentColor,
            strokeWidth,
            0L,
            0,
            composer,
            dirty and 0x70
        )
        // g.d_2.v closes the groups opened by g.d_2.r and the layout node above, so it must stay
        // after the W_2.c call.
        g.d_2.v(composer, false, true, false, false)
    }
    composer.z()?.d = qc.d_2(modifier, currentColor, changed, defaults)
}

fun drawContentSlot(content: J0.b_2, composer: H_2, changed: Int) {
    composer.l0(-1322912246)
    // Only content's bit group is tracked. The same bits, dirty and 0xe, are handed to content
    // when it runs.
    val dirty = if ((changed and 0xe) == 0) (if (composer.i(content)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composer.I()) {
        composer.d0()
    } else {
        content.invoke(composer, dirty and 0xe)
    }
    // The trailing 10 selects a different restart case than the 3 used by chooseProgressIndicator,
    // although both restart objects are built by H8.a_2.
    composer.z()?.d = H8.a_2(content, changed, 10)
}

/** Moves the scroll position to the item's new index when the first visible item has moved. */
fun syncVisibleRange(itemProvider: Hf.s_2, state: E_2, composer: H_2, changed: Int) {
    composer.l0(-331135862)
    // itemProvider's group is filled through composer.i and state's through composer.g. When
    // called from lazyRow, state's bits are already supplied, so its comparison is skipped.
    var dirty = if ((changed and 0xe) == 0) (if (composer.i(itemProvider)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.g(state)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composer.I()) {
        composer.d0()
    } else {
        val provider = itemProvider.invoke() as o_2
        // With an item count of 0 nothing is read or moved, so an empty list leaves the scroll
        // position untouched.
        if (provider.c() > 0) {
            val snapshot = L0.h_2.a()
            // Reads the index without registering a read observation.
            val index = try {
                // The value returned by j() is handed back to L0.i_2.p in the inner finally, even
                // if f() throws. snapshot.c() runs only after that, in the outer finally, so
                // restoring always happens before disposal.
                val previous = snapshot.j()
                try {
                    state.a.a.f()
                } finally {
                    L0.i_2.p(previous)
                }
            } finally {
                snapshot.c()
            }
            val scrollPosition = state.a
            // app.text.A_2.t maps the current index to a new one using the provider and
            // scrollPosition.d. Nothing is written when the index it returns is the same.
            val newIndex = app.text.A_2.t(provider, scrollPosition.d, index)
            if (index != newIndex) {
                scrollPosition.a.g(newIndex)
                val nearestRange = scrollPosition.e
                // The range is recomputed only when the stored o0 differs from the index. The old
                // index, not newIndex, is what gets stored in o0.
                if (index != nearestRange.o0) {
                    nearestRange.o0 = index
                    val step = nearestRange.X
                    // The index is rounded down to a multiple of X. For example, with index 57, X
                    // 30 and Y 100, windowStart is 30 and the bounds are max(30 - 100, 0) = 0 and
                    // 30 + 30 + 100 = 160.
                    val windowStart = index / step * step
                    val extra = nearestRange.Y
                    val range = Gf.u_2.l(Math.max(windowStart - extra, 0), windowStart + step + extra)
                    nearestRange.Z.setValue(range)
                }
            }
        }
    }
    composer.z()?.d = A0.f_2(itemProvider, state, changed, 19)
}

/** Creates and returns a bounded thread pool executor from availableProcessors. */
fun createExecutorService(factoryFlag: Boolean): ExecutorService {
    val factory = z4.g_2(factoryFlag)
    // The pool size is availableProcessors minus one, capped at 4 and raised to at least 2. Eight
    // processors give min(7, 4) = 4 threads, while two processors give min(1, 4) = 1, which is
    // raised to 2.
    return Executors.newFixedThreadPool(
        Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
        factory
    )
}

/** Returns the projection unchanged without a parameter or when invariant; otherwise wraps it for the parameter. */
fun captureTypeProjection(projection: Hg.y0, parameter: j0_2?): Hg.y0 {
    // A null parameter or an INVARIANT projection returns the argument as is. Every other case
    // returns a new Hg.A0_2.
    if (parameter != null && projection.c() != N0_2.INVARIANT) {
        // When the parameter's h() matches the projection's c(), the wrapper gets either a P_2
        // built from Gg.s_2.e and mc.z_2(projection, 20), if d() is true, or projection.a().
        if (parameter.h() == projection.c()) {
            return if (projection.d()) {
                Hg.A0_2(P_2(Gg.s_2.e, mc.z_2(projection, 20)))
            } else {
                Hg.A0_2(projection.a())
            }
        }
        // If the two variances differ, the projection is passed whole to ug.a_2 before being
        // wrapped.
        return Hg.A0_2(ug.a_2(projection))
    }
    return projection
}

/** Executes the request and parses the response body into a model. */
suspend fun requestModel(
    executor: d0_2,
    errorParser: wc.d_2,
    request: xc.p_2,
    jsonParser: Zc.p_2
): StripeModel {
    // Any throwable from the executor call, including a failed cast of its result to i0_2, is
    // rethrown as APIConnectionException with the original as its cause.
    val response = runCatching {
        (executor as xc.A_2).a(request) as i0_2
    }.getOrElse {
        throw APIConnectionException("Failed to execute $request", it)
    }
    // When response.e is true, the body from G_2.s is parsed into an error through wc.d_2.b. The
    // APIException then carries that error, response.f?.a and response.a.
    if (response.e) {
        val stripeError = wc.d_2.b(G_2.s(response))
        throw APIException(stripeError, response.f?.a, response.a)
    }
    // A null result from jsonParser becomes an APIException whose message includes the parser and
    // the body.
    return jsonParser.a(G_2.s(response))
        ?: throw APIException(message = "$jsonParser returns null for ${G_2.s(response)}")
}

/** Returns the last element of the progression from [intValue] towards [fixedEnd] with step [nInterval]. */
fun coerceToStep(intValue: Int, fixedEnd: Int, nInterval: Int): Int {
    var i = 0
    var end = fixedEnd
    if (nInterval > 0) {
        // With a positive step, an empty progression (intValue not below fixedEnd) returns
        // fixedEnd unchanged. Otherwise fixedEnd is pulled down by the difference of the two
        // non-negative remainders. For example, 0 to 10 with step 3 gives remainders 1 and 0, a
        // difference of 1, and a result of 9, the last of 0, 3, 6, 9.
        if (intValue < fixedEnd) {
            val initialRemainder = fixedEnd % nInterval
            val normalizedEnd = if (initialRemainder < 0) initialRemainder + nInterval else initialRemainder
            val remainder2 = intValue % nInterval
            var difference = (normalizedEnd - if (remainder2 < 0) remainder2 + nInterval else remainder2) % nInterval
            if (difference < 0) difference += nInterval
            end = fixedEnd - difference
        }
    } else {
        // A step of 0 reaches this branch and is rejected here.
        if (nInterval >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        var nIntervalAbs = -nInterval
        // With a negative step, fixedEnd is pushed up by the difference of the remainders. For
        // example, 10 down to 0 with step -3 gives remainders 1 and 0, a difference of 1, and a
        // result of 1, the last of 10, 7, 4, 1. If intValue is not above fixedEnd, fixedEnd is
        // returned unchanged.
        if (intValue > fixedEnd) {
            val initialRemainderAbs = intValue % nIntervalAbs
            val normalizedStart = if (initialRemainderAbs < 0) initialRemainderAbs + nIntervalAbs else initialRemainderAbs
            val remainderAbs2 = fixedEnd % nIntervalAbs
            var differenceAbs = (normalizedStart - if (remainderAbs2 < 0) remainderAbs2 + nIntervalAbs else remainderAbs2) % nIntervalAbs
            // i is always 0 here, so this lifts a negative remainder difference into the range
            // from 0 to nIntervalAbs.
            if (differenceAbs < i) {
                differenceAbs += nIntervalAbs
            }
            end = fixedEnd + differenceAbs
        }
    }
    return end
}

/** Interpolates between two styles, property by property. */
fun lerpStyle(start: p1.P_2, stop: p1.P_2, rangeEndIndex: Float): p1.P_2 {
    // paint and popupElevation are the a parts of start and stop. All the span properties below
    // are read from them, and the paragraph properties from the b parts.
    val paint = start.a
    val popupElevation = stop.a
    val startForeground = paint.a
    val stopForeground = popupElevation.a
    val startIsBrush = startForeground is A1.c_2
    // When neither foreground is an A1.c_2, their b() values are interpolated through e0_2.l. A
    // result equal to S0.x_2.j becomes A1.C_2.b instead of a wrapped color.
    val cellContentProvider: A1.E_2 = if (!startIsBrush && stopForeground !is A1.c_2) {
        val color = e0_2.l(startForeground.b(), stopForeground.b(), rangeEndIndex)
        if (color != S0.x_2.j) A1.d_2(color) else A1.C_2.b
    } else if (startIsBrush && stopForeground is A1.c_2) {
        val startBrush = startForeground as A1.c_2
        A1.B_2.a(
            app.html.I_2.b(rangeEndIndex, startBrush.b, stopForeground.b) as S0.p_2?,
            Ea.l_2.Q(startForeground.a(), stopForeground.a(), rangeEndIndex)
        )
    } else {
        // A mix of one A1.c_2 and one other foreground falls back to app.html.I_2.b over the two
        // whole values.
        app.html.I_2.b(rangeEndIndex, startForeground, stopForeground) as A1.E_2
    }
    val fontFamily = app.html.I_2.b(rangeEndIndex, paint.f, popupElevation.f) as u1.w_2?
    val fontSize = app.html.I_2.c(paint.b, popupElevation.b, rangeEndIndex)
    val startWeight = paint.c ?: u1.Q_2.y0
    val stopWeight = popupElevation.c ?: u1.Q_2.y0
    // A missing weight on either side counts as u1.Q_2.y0. The interpolated X values then go to
    // Gf.u_2.g with the bounds 1 and 1000 before a new u1.Q_2 is built.
    val fontWeight = u1.Q_2(Gf.u_2.g(Ea.l_2.R(rangeEndIndex, startWeight.X, stopWeight.X), 1, 1000))
    val fontStyle = app.html.I_2.b(rangeEndIndex, paint.d, popupElevation.d) as u1.I_2?
    val fontSynthesis = app.html.I_2.b(rangeEndIndex, paint.e, popupElevation.e) as u1.K_2?
    val fontFeatureSettings = app.html.I_2.b(rangeEndIndex, paint.g_3, popupElevation.g_3) as String?
    val letterSpacing = app.html.I_2.c(paint.h, popupElevation.h, rangeEndIndex)
    // A missing shift counts as 0.0f, so interpolating from no shift to 4.0f at 0.5 yields
    // whatever Ea.l_2.Q gives for 0.0f and 4.0f.
    val startShift = paint.i?.a ?: 0.0f
    val stopShift = popupElevation.i?.a ?: 0.0f
    val baselineShift = Ea.l_2.Q(startShift, stopShift, rangeEndIndex)
    val startTransform = paint.j ?: A1.G_2.d
    val stopTransform = popupElevation.j ?: A1.G_2.d
    val geometricTransform = A1.G_2(
        Ea.l_2.Q(startTransform.a, stopTransform.a, rangeEndIndex),
        Ea.l_2.Q(startTransform.b, stopTransform.b, rangeEndIndex)
    )
    val localeList = app.html.I_2.b(rangeEndIndex, paint.k, popupElevation.k) as w1.f_2?
    val background = e0_2.l(paint.l, popupElevation.l, rangeEndIndex)
    val decoration = app.html.I_2.b(rangeEndIndex, paint.m, popupElevation.m) as A1.y_2?
    val startShadow = paint.n ?: S0.j0_2()
    val stopShadow = popupElevation.n ?: S0.j0_2()
    val shadowColor = e0_2.l(startShadow.a, stopShadow.a, rangeEndIndex)
    val startOffset = startShadow.b
    val stopOffset = stopShadow.b
    val shadowOffset = Ci.k.f(
        Ea.l_2.Q(R0.e_2.d(startOffset), R0.e_2.d(stopOffset), rangeEndIndex),
        Ea.l_2.Q(R0.e_2.e(startOffset), R0.e_2.e(stopOffset), rangeEndIndex)
    )
    val shadowBlur = Ea.l_2.Q(startShadow.c, stopShadow.c, rangeEndIndex)
    val shadow = S0.j0_2(shadowColor, shadowOffset, shadowBlur)
    var platformStyle = paint.o
    var stopPlatformStyle = popupElevation.o
    // The platform style stays null only when both sides are null. If just one side is null, that
    // side is filled with app.html.B_2.b.
    if (platformStyle == null && stopPlatformStyle == null) {
        platformStyle = null
    } else {
        if (platformStyle == null) {
            platformStyle = app.html.B_2.b
        }
        if (stopPlatformStyle == null) {
            stopPlatformStyle = app.html.B_2.b
        }
    }
    val drawStyle = app.html.I_2.b(rangeEndIndex, paint.p, popupElevation.p) as U0.g_2?
    val shift = A1.b_2(baselineShift)
    val spanStyle = app.html.G_2(
        cellContentProvider,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        shift,
        geometricTransform,
        localeList,
        background,
        decoration,
        shadow,
        platformStyle,
        drawStyle
    )
    // The paragraph part follows the same pattern. Nullable values go through app.html.I_2.b,
    // while line height and indents go through app.html.I_2.c.
    val startParagraph = start.b
    val stopParagraph = stop.b
    val textAlign = app.html.I_2.b(rangeEndIndex, startParagraph.a, stopParagraph.a) as A1.w_2?
    val textDirection = app.html.I_2.b(rangeEndIndex, startParagraph.b, stopParagraph.b) as A1.A_2?
    val lineHeight = app.html.I_2.c(startParagraph.c, stopParagraph.c, rangeEndIndex)
    // A missing indent counts as A1.I_2.d. The first-line and rest-line values are then
    // interpolated separately.
    val startIndent = startParagraph.d ?: A1.I_2.d
    val stopIndent = stopParagraph.d ?: A1.I_2.d
    val firstLine = app.html.I_2.c(startIndent.a, stopIndent.a, rangeEndIndex)
    val restLine = app.html.I_2.c(startIndent.b, stopIndent.b, rangeEndIndex)
    val textIndent = A1.I_2(firstLine, restLine)
    var platformParagraph = startParagraph.e
    var stopPlatformParagraph = stopParagraph.e
    if (platformParagraph == null && stopPlatformParagraph == null) {
        platformParagraph = null
    } else {
        if (platformParagraph == null) {
            platformParagraph = p1.z_2.d
        }
        if (stopPlatformParagraph == null) {
            stopPlatformParagraph = p1.z_2.d
        }
        val startFlag = platformParagraph.a
        val stopFlag = stopPlatformParagraph.a
        // Equal flags keep the start value; otherwise both parts switch discretely.
        if (startFlag != stopFlag) {
            val startMode = platformParagraph.b
            val startModeValue = p1.j_2(startMode)
            val stopMode = stopPlatformParagraph.b
            // The mode is wrapped in p1.j_2 so it can pass through app.html.I_2.b, then unwrapped
            // through .a before the new p1.z_2 is built.
            val mode = (app.html.I_2.b(rangeEndIndex, startModeValue, p1.j_2(stopMode)) as p1.j_2).a
            val flag = app.html.I_2.b(rangeEndIndex, startFlag, stopFlag) as Boolean
            platformParagraph = p1.z_2(mode, flag)
        }
    }
    val lineHeightStyle = app.html.I_2.b(rangeEndIndex, startParagraph.f, stopParagraph.f) as A1.t_2?
    val lineBreak = app.html.I_2.b(rangeEndIndex, startParagraph.g_3, stopParagraph.g_3) as A1.n_2?
    val hyphens = app.html.I_2.b(rangeEndIndex, startParagraph.h, stopParagraph.h) as A1.f_2?
    val motion = app.html.I_2.b(rangeEndIndex, startParagraph.i, stopParagraph.i) as M_2?
    val paragraphStyle = p1.t_2(
        textAlign,
        textDirection,
        lineHeight,
        textIndent,
        platformParagraph,
        lineHeightStyle,
        lineBreak,
        hyphens,
        motion
    )
    // Only the span and paragraph parts are rebuilt here. The three-argument form used by
    // resolveTextStyle also passes style.c.
    return p1.P_2(spanStyle, paragraphStyle)
}

/** Fills unset properties of the style with defaults and resolves the text direction against the layout direction. */
fun resolveTextStyle(style: p1.P_2, direction: B1.q_2): p1.P_2 {
    val paint = style.a
    val foreground = paint.a
    val defaultForeground = app.html.H_2.X
    // A foreground equal to A1.C_2.b is replaced by the value returned from app.html.H_2.X. Any
    // other foreground is kept.
    val resolvedForeground = if (foreground == A1.C_2.b) defaultForeground.invoke() as A1.E_2 else foreground
    val fontSize = paint.b
    // Font size and letter spacing are replaced by the app.html.I_2 defaults only when t4.a_2.T
    // returns true for them.
    val resolvedFontSize = if (t4.a_2.T(fontSize)) app.html.I_2.a else fontSize
    val fontWeight = paint.c ?: u1.Q_2.y0
    val fontStyle = u1.I_2(paint.d?.a ?: 0)
    val fontSynthesis = u1.K_2(paint.e?.a ?: u1.K_2.c)
    val fontFamily = paint.f ?: u1.w_2.Y
    // Each null property is filled with a fixed default: an empty string for feature settings,
    // 0.0f for the shift, and the locale list from w1.h_2.a.a().
    val fontFeatureSettings = paint.g_3 ?: ""
    val letterSpacing = paint.h
    val resolvedLetterSpacing = if (t4.a_2.T(letterSpacing)) app.html.I_2.b else letterSpacing
    val baselineShift = A1.b_2(paint.i?.a ?: 0.0f)
    val geometricTransform = paint.j ?: A1.G_2.d
    val localeList = paint.k ?: w1.h_2.a.a()
    val unspecifiedColor = S0.x_2.j
    val background = paint.l
    val resolvedBackground = if (background == unspecifiedColor) app.html.I_2.c else background
    val decoration = paint.m ?: A1.y_2.c
    val shadow = paint.n ?: S0.j0_2.e
    val drawStyle = paint.p ?: U0.i_2.a
    val platformStyle = paint.o
    val spanStyle = app.html.G_2(
        resolvedForeground,
        resolvedFontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        resolvedLetterSpacing,
        baselineShift,
        geometricTransform,
        localeList,
        resolvedBackground,
        decoration,
        shadow,
        platformStyle,
        drawStyle
    )
    val paragraph = style.b
    val textAlign = A1.w_2(paragraph.j)
    val contentDirection = A1.A_2.e
    val paragraphDirection = paragraph.b
    // When the paragraph direction equals A1.A_2.e, the layout direction picks f (ordinal 0) or g
    // (ordinal 1). A null direction picks c or d the same way. Any other direction is kept, and an
    // ordinal beyond 1 throws.
    val resolvedDirection = if (paragraphDirection != null && A1.A_2.a(paragraphDirection.a, contentDirection)) {
        when (direction.ordinal) {
            0 -> A1.A_2.f
            1 -> A1.A_2.g
            else -> throw NoWhenBranchMatchedException()
        }
    } else if (paragraphDirection == null) {
        when (direction.ordinal) {
            0 -> A1.A_2.c
            1 -> A1.A_2.d
            else -> throw NoWhenBranchMatchedException()
        }
    } else {
        paragraphDirection.a
    }
    val textDirection = A1.A_2(resolvedDirection)
    var lineHeight = paragraph.c
    // When t4.a_2.T returns true for the line height, p1.u_2.a is used in its place.
    if (t4.a_2.T(lineHeight)) {
        lineHeight = p1.u_2.a
    }
    val textIndent = paragraph.d ?: A1.I_2.d
    val lineBreak = A1.n_2(paragraph.k)
    val hyphens = A1.f_2(paragraph.l)
    val motion = paragraph.i ?: M_2.d
    val lineHeightStyle = paragraph.f
    val platformParagraph = paragraph.e
    val paragraphStyle = p1.t_2(
        textAlign,
        textDirection,
        lineHeight,
        textIndent,
        platformParagraph,
        lineHeightStyle,
        lineBreak,
        hyphens,
        motion
    )
    // style.c is passed through unchanged. Only the span and paragraph parts are rebuilt with
    // defaults.
    return p1.P_2(spanStyle, paragraphStyle, style.c)
}

/** Captures each type argument's projection against its parameter. */
fun approximateCapturedTypes(asSimpleType: E0_2): E0_2 = when (asSimpleType) {
    is Hg.G_2 -> Hg.G_2(
        asSimpleType.b,
        (asSimpleType.c zip asSimpleType.b).map { (argument, parameter) ->
            captureTypeProjection(argument, parameter)
        }.toTypedArray(),
        true
    )

    else -> ug.d_2(asSimpleType, true)
}
