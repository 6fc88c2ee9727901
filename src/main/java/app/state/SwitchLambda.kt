/*
 * Runs one of seven bodies picked by kind, each treating captured, target, source and extra as
 * different types, so a wrong pairing fails with a ClassCastException at the first cast. Branch 0
 * runs a list of deferred checks until a flag is set. Branch 1 validates a value before handing
 * its provider to a saver. Branch 2 assembles a large view event from context fields. Branches 3
 * to 6 update flags, animation states and velocities per frame, and the fallback recomputes a key
 * on a node before returning t0.r_2().
 */
package app.state

import C0.G1_2
import Hg.j0_2
import Hg.p0_2
import android.os.Bundle
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Single-argument lambda shared by several call sites; [kind] selects the body that runs.
 */
class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * Any kind outside 0 to 6 falls through to the else branch rather than failing.
     */
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val forkingPoint = value as j0_2
                // An empty captured list returns Unit without touching the flag.
                for (task in captured as List<Lg.f_2>) {
                    val extraTask = extra as Lg.f_2
                    val registry = target as p0_2
                    val descriptor = source as Lg.j_2
                    val deferred = C0.w_2(registry, descriptor, task, extraTask, 2)
                    // Each deferred is built before this check but is invoked only while the flag
                    // is false. For example, if the second of three tasks returns true, the third
                    // is never invoked.
                    if (forkingPoint.a) continue
                    // The deferred result is cast to Boolean, so any other result type throws
                    // here.
                    forkingPoint.a = deferred() as Boolean
                }
                Unit
            }
            1 -> {
                val forkingPoint = source as C0.y0
                val descriptor = extra as C0.y0
                val saver = captured as K0.l_2
                // The provider is invoked once here only to validate its output. The provider
                // itself, not value2, is what gets handed to the saver below.
                val valueProvider = Jd.v_2(forkingPoint, descriptor, saver, 2)
                val value2 = valueProvider()
                // A null value is accepted without asking the saver; otherwise saver.a decides
                // whether the value can be kept.
                if (value2 == null || saver.a(value2)) {
                    // The target string is the key the provider is stored under.
                    val instance = saver.d(target as String, valueProvider)
                    K0.a_2(instance)
                } else {
                    // The message is chosen by type. An L0.w_2 whose e() is one of the three
                    // listed policies gets the Bundle hint, any other L0.w_2 gets the custom
                    // policy hint, and every other value gets the generic hint.
                    throw IllegalArgumentException(
                        if (value2 is L0.w_2) {
                            if (value2.e() === C0.t0_2.Z || value2.e() === C0.t0_2.p0 || value2.e() === C0.t0_2.o0) {
                                "MutableState containing ${value2.value} cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it as a stateSaver parameter to rememberSaveable()."
                            } else {
                                "If you use a custom SnapshotMutationPolicy for your MutableState you have to write a custom Saver"
                            }
                        } else {
                            "$value2 cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
                        }
                    )
                }
            }
            2 -> {
                val datadogContext = value as L6.a_2
                val rumEventParams = captured as I7.b_2
                val userId = rumEventParams.k
                val syntheticsId = rumEventParams.l
                val userInfoData =
                    if (userId == null || Tg.y_2.l(userId) || syntheticsId == null || Tg.y_2.l(syntheticsId)) {
                        null
                    } else {
                        U7.n0_2(
                            userId, syntheticsId
                        )
                    }
                // The session type follows from the previous step: USER when no user info was
                // built, SYNTHETICS when it was.
                val type =
                    if (userInfoData == null) U7.j_2.USER else U7.j_2.SYNTHETICS
                val state = target as K7.u0_2
                val timestamp = state.q
                val applicationStart = U7.f_2.APPLICATION_START
                // A fresh random id is generated on every invocation, so two events built from the
                // same inputs still differ.
                val uuid = UUID.randomUUID().toString()
                // All four counters start at zero for a newly built event.
                val vitalsCounter = U7.Q_2(0L)
                val errorCount = U7.A_2(0L)
                val longTaskCount = U7.X_2(0L)
                val frozenFrameCount = U7.h0_2(0L)
                val viewId = (source as K7.q_2).b
                val viewEvent = U7.b_2(
                    applicationStart,
                    uuid,
                    viewId,
                    null,
                    null,
                    vitalsCounter,
                    errorCount,
                    longTaskCount,
                    frozenFrameCount
                )
                val d = rumEventParams.d
                // Null d and f become empty strings, so the view info never receives null for
                // these two slots.
                val name = d ?: ""
                val f = rumEventParams.f
                val url = f ?: ""
                val viewInfo = U7.t0_2(name, null, url, rumEventParams.e)
                // httpContext stays null unless ta.e_2.O accepts the request.
                var httpContext: U7.r0? = null
                val request = datadogContext.m
                if (ta.e_2.O(request)) {
                    val create = U7.r0.e
                    val copy = app.support2.X_2.o(request.d)
                    httpContext = U7.r0(request.a, request.b, request.c, copy)
                }
                val serviceName = U7.n_2(rumEventParams.a)
                val sessionInfo = U7.h_2(rumEventParams.b, type, false)
                val source2 = U7.l_2.Y
                // The defaults from state.b feed the telemetry block together with the context
                // field g.
                val defaults = state.b.k()
                val telemetry = A4.T_2.c0(source2, datadogContext.g, defaults)
                val clientInfo = datadogContext.l
                val applicationInfo = U7.Z_2(
                    clientInfo.f, clientInfo.h, null, clientInfo.g
                )
                val uTerminalType = A4.T_2.U(clientInfo.d)
                val source3 = clientInfo.a
                val boolean = clientInfo.c
                val connectivityInfo = U7.K_2(
                    uTerminalType, source3, boolean, clientInfo.b, clientInfo.i
                )
                // extra must be a Map here. Any other type fails the cast before the event is
                // built.
                val eventAttributes = U7.y_2(extra as Map<*, *>)
                val plan = U7.d0_2.PLAN_1
                val samplingLevel = rumEventParams.i
                val modelEntity = A4.T_2.V(samplingLevel)
                val samplingConfig = U7.I_2(plan, modelEntity)
                val refreshRate = U7.u_2(state.i)
                val configuration = U7.C_2(samplingConfig, refreshRate)
                val tdd = datadogContext.k
                val uTerminalType2 = A4.T_2.T(tdd)
                // Arguments are positional, so each null fills a slot this branch leaves empty.
                // The built object is the lambda's return value.
                U7.w0_2(
                    timestamp,
                    serviceName,
                    datadogContext.c,
                    datadogContext.e,
                    null,
                    sessionInfo,
                    telemetry,
                    viewInfo,
                    httpContext,
                    uTerminalType2,
                    null,
                    userInfoData,
                    null,
                    applicationInfo,
                    connectivityInfo,
                    configuration,
                    eventAttributes,
                    null,
                    viewEvent
                )
            }
            3 -> {
                val event = value as W3.q_2
                val refBooleanRef = captured as Ref.BooleanRef
                // The flag is set before the call to target, so it stays true even if that call
                // throws.
                refBooleanRef.element = true
                val routes = source as W3.P_2
                // A null Bundle is allowed and passed through unchanged.
                val bundle = extra as Bundle?
                (target as W3.z_2).a(
                    routes, bundle, event, app.support2.L_2.X
                )
                Unit
            }
            4 -> {
                val forkingPoint = value as j0.j_2
                val state = captured as j0.c_2
                val animationFrame = state.c
                // Re.b_2.Y runs before the value is read, so currentValue reflects its effect.
                Re.b_2.Y(forkingPoint, animationFrame)
                val animationValue = forkingPoint.e
                val currentValue = animationValue.value
                val nextValue = j0.c_2.a(state, currentValue)
                // Equality of the next and current values is treated as completion. In that case
                // only the callback runs.
                val completed = nextValue == animationValue.value
                val onChange = source as ((j0.c_2) -> Unit)?
                if (!completed) {
                    // The new value goes into both states before the callback, so onChange sees
                    // them already updated. Then forkingPoint.a() runs and the extra flag is set.
                    animationFrame.Y.value = nextValue
                    (target as j0.l_2).Y.value = nextValue
                    onChange?.invoke(state)
                    forkingPoint.a()
                    (extra as Ref.BooleanRef).element = true
                } else {
                    onChange?.invoke(state)
                }
                Unit
            }
            5 -> {
                // Any Number is accepted as the frame time and is truncated to a Long.
                val frameTimeMs = (value as Number).toLong()
                val behavior = captured as C0.y0
                val mutableState = behavior.value as G1_2?
                val actualStartTimeMs =
                    if (mutableState != null) (mutableState.value as Number).toLong() else frameTimeMs
                val animFrame = target as j0.J_2
                val frameRef = source as Ref.FloatRef
                val coroutineHost = extra as Vg.F_2
                var allComplete = true
                // A reset happens when c still holds the Long.MIN_VALUE sentinel or when the
                // duration scale has changed. Every animation is then marked to re-base its start
                // time.
                if (animFrame.c == Long.MIN_VALUE || frameRef.element != Re.b_2.D(coroutineHost.coroutineContext)) {
                    animFrame.c = frameTimeMs
                    val size = animFrame.a.Z
                    if (size > 0) {
                        var i = 0
                        val content = animFrame.a.X
                        do {
                            val anim = content[i] as j0.G_2
                            anim.r0 = true
                            i++
                        } while (i < size)
                    }
                    frameRef.element = Re.b_2.D(coroutineHost.coroutineContext)
                }
                val durationScale = frameRef.element
                // With a zero scale, every animation jumps to p0.d and is marked for re-basing. In
                // this case d is left unchanged.
                if (durationScale == 0.0f) {
                    val size = animFrame.a.Z
                    if (size > 0) {
                        var i = 0
                        val content = animFrame.a.X
                        do {
                            val anim = content[i] as j0.G_2
                            anim.o0.value = anim.p0.d
                            anim.r0 = true
                            i++
                        } while (i < size)
                    }
                } else {
                    // For example, a start of 1500, c of 1000 and scale 2.0 give (500 / 2.0) =
                    // 250.
                    val adjustedFrameTimeMs = ((actualStartTimeMs - animFrame.c) / durationScale).toLong()
                    val size = animFrame.a.Z
                    if (size > 0) {
                        var i = 0
                        val content = animFrame.a.X
                        do {
                            val anim = content[i] as j0.G_2
                            // Only unfinished animations advance. A newly marked one records the
                            // current adjusted time in s0, so its play time starts at 0.
                            if (!anim.q0) {
                                anim.t0.b.value = false
                                if (anim.r0) {
                                    anim.r0 = false
                                    anim.s0 = adjustedFrameTimeMs
                                }
                                // For example, s0 = 250 and an adjusted time of 266 give a play
                                // time of 16.
                                val adjustedPlayTimeNanos = adjustedFrameTimeMs - anim.s0
                                anim.o0.value = anim.p0.f(adjustedPlayTimeNanos)
                                anim.q0 = anim.p0.e(adjustedPlayTimeNanos)
                            }
                            if (!anim.q0) {
                                allComplete = false
                            }
                            i++
                        } while (i < size)
                    }
                    // d is true while at least one animation is still unfinished.
                    animFrame.d.value = !allComplete
                }
                Unit
            }
            6 -> {
                val forkingPoint = value as j0.j_2
                val animationValue = forkingPoint.e
                val currentValue = animationValue.value
                val floatVal = (currentValue as Number).toFloat()
                val lastValueRef = captured as Ref.FloatRef
                // The delta is measured against the value seen on the previous call. Target may
                // consume all of it or only part of it.
                val delta = floatVal - lastValueRef.element
                val adjustedDelta = (target as l0.h0_2).a(delta)
                // The last value is updated even when target consumed only part of the delta.
                lastValueRef.element = (animationValue.value as Number).toFloat()
                val spec = forkingPoint.a as j0.w0_2
                // The velocity from spec.b is stored in source for the caller to read after the
                // frame.
                val velocity = spec.b.invoke(forkingPoint.f)
                val velocityVal = (velocity as Number).toFloat()
                (source as Ref.FloatRef).element = velocityVal
                // For example, a delta of 10 with 3 consumed leaves 7, which exceeds 0.5, so
                // forkingPoint.a() is called.
                if (abs(delta - adjustedDelta) > 0.5f) {
                    forkingPoint.a()
                }
                Unit
            }
            else -> {
                // A null captured node skips the key update, but t0.r_2() still runs and its
                // result is returned.
                val baseNode = captured as v1.X_2?
                if (baseNode != null) {
                    val modifierNode = target as t0.G0_2
                    // The key is recomputed and stored in d only when modifierNode.b() returns
                    // true.
                    if (modifierNode.b()) {
                        val key = t0.n0_2.c(
                            baseNode, source as v1.W_2, modifierNode.c, extra as v1.r_2, modifierNode.r, modifierNode.s
                        )
                        modifierNode.d = key
                    }
                }
                t0.r_2()
            }
        }
    }
}
