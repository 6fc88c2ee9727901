/*
 * Bundles many unrelated two-argument function bodies into one class and picks the body by the
 * integer kind fixed at construction, reading its inputs from target and captured. Most bodies
 * take a composer and a changed mask, and either skip or call a single composable with arguments
 * read from those two values. Other bodies return a value instead: a map in body 2, booleans in
 * bodies 22 and 28, and a measure result in body 26. Body 18 turns each span in a list into an
 * event, serializes it and hands the bytes to a batch writer.
 */
package app.paymentui.sheet

import Ac.q0_2
import Ac.u0_2
import Ac.v0_2
import C0.G1_2
import C0.K0_2
import C0.P0_2
import C0.h1_2
import Hd.H2_2
import Hd.j1_2
import androidx.compose.ui.window.PopupLayout
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.uicore.elements.IdentifierSpec
import java.util.concurrent.TimeUnit
import app.ui.payment.H1_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ui.scaffold.E1_2
import ui.scaffold.F1_2
import ui.scaffold.o2_2

/**
 * Two-argument function whose body is chosen by [kind]; [target] and [captured] hold the values that body works on.
 */
class ComposeLambda(
    val target: Any?,
    val kind: Int,
    val captured: Any?,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    // Body 3: shows the CVC recollection screen of the given activity.
    constructor(state: C0.y0<*>, activity: CvcRecollectionActivity) : this(activity, 3, state)

    /**
     * Each branch casts p1, p2, target and captured to the types its body expects, so pairing a
     * kind with the wrong stored values fails with a ClassCastException at the first cast. Any
     * kind not listed falls to the else branch, which treats both arguments as numbers.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Stays null unless body 20 applies a map, so body 20 returns null whenever the incoming
        // flag matched the stored one or was null.
        var result: Unit? = null
        // Only body 25 sets this to false, when its key can no longer be found; body 28 returns it
        // as its match result, where it is still true.
        var flag = true
        // In the composable bodies, a changed mask whose bits 0xb equal 2 lets a skipping composer skip the group.
        when (kind) {
            0 -> {
                val composer = p1 as C0.H_2
                // Example: a mask of 6 gives 6 and 0xb = 2, so the group is skipped if
                // composer.I() is true; a mask of 4 gives 0, so the content is always emitted.
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    // The value is read from the G1_2 each time this body runs, so the current
                    // state is passed on, not one taken when the lambda was built.
                    val state = (captured as G1_2<*>).value as u0_2
                    val activity = target as CustomerSheetActivity
                    // activity.o() is called twice, once for each bound reference, so
                    // handleViewAction and providePaymentMethodName bind to whatever object o()
                    // returns at this run.
                    val model = activity.o()
                    val onAction = model::handleViewAction
                    val model1 = activity.o()
                    Re.b_2.d(state, false, null, onAction,
                        model1::providePaymentMethodName, composer, 8)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    // Field a of target is a three-argument content function; it receives captured
                    // as its first argument and a fixed changed value of 8.
                    val content = (target as C0.v0_2<Any?>).a
                    content.invoke(captured, composer, 8)
                }
                return Unit
            }
            2 -> {
                val composer = p1 as C0.H_2
                (p2 as Number).toInt()
                // The changed mask is read but ignored, so this body never skips because it must
                // return the map. k0 is called twice before the loop and once per pass, and
                // v(false) once per pass and twice after the loop; added steps must keep these
                // counts matched.
                composer.k0(-948105361)
                val values = target as Array<P0_2<*>>
                val parentScope = captured as K0_2
                composer.k0(-300354947)
                val empty = J0.e_2.q0
                val builder = J0.c_2(empty)
                // For each entry whose flag c is false, the key is put only if the parent scope
                // map lacks it, so the parent's value wins; when c is true the entry is always
                // put. Example: A (c false, already in parent) and B (c false, absent) give a map
                // holding only B.
                for (value in values) {
                    composer.k0(680845765)
                    val canOverride = value.c
                    val key = value.a
                    if (!canOverride) {
                        if (!(parentScope as Map<Any?, Any?>).containsKey(key)) {
                            // The stored value is the result of key.a(value.b, composer), not
                            // value.b itself.
                            builder.put(key as C0.P_2<Any?>, key.a(value.b, composer))
                        }
                    } else {
                        builder.put(key as C0.P_2<Any?>, key.a(value.b, composer))
                    }
                    composer.v(false)
                }
                val scope = builder.build()
                composer.v(false)
                composer.v(false)
                return scope
            }
            3 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val state = captured as G1_2<*>
                    // All three arguments come from the same state.value; the third one is the
                    // negation of its field d.
                    val info = (state.value as Cd.w_2).a
                    val name = (state.value as Cd.w_2).b
                    val enabled = !(state.value as Cd.w_2).d
                    // o0.value is read and cast to Cd.v_2 at each run, so handleViewAction binds
                    // to whatever object it holds now.
                    val value = (target as CvcRecollectionActivity).o0.value as Cd.v_2
                    Vg.H_2.f(info, name, enabled,
                        value::handleViewAction, composer, 0)
                }
                return Unit
            }
            4 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val holder = target as q0_2
                    val enabled = holder.p
                    composer.k0(-1770912047)
                    val function = captured as (Any?) -> Unit
                    // A new D1.c_2 is built and handed to composer.x0 only when
                    // composer.i(function) is true or composer.L() returned C0.m_2.a; otherwise
                    // the object from composer.L() is reused.
                    val changed1 = composer.i(function)
                    var fn1 = composer.L()
                    val empty = C0.m_2.a
                    if (changed1 || fn1 === empty) {
                        fn1 = D1.c_2(2, function)
                        composer.x0(fn1)
                    }
                    val function1 = fn1 as (Any?) -> Unit
                    composer.v(false)
                    composer.k0(-1770911693)
                    // The same check repeats under its own k0 key, building a D1.c_2 with tag 3
                    // over the same function, so both wrappers depend only on function.
                    val changed2 = composer.i(function)
                    var fn2 = composer.L()
                    if (changed2 || fn2 === empty) {
                        fn2 = D1.c_2(3, function)
                        composer.x0(fn2)
                    }
                    val function2 = fn2 as (Any?) -> Unit
                    composer.v(false)
                    Hd.F0_2.c(enabled, holder.j, holder.i, holder.l, null, null, function1,
                        Dc.a_2.X, holder.m, holder.n, function2, null, null, composer, 1220767808, 0, 6144)
                }
                return Unit
            }
            5 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val state = target as u0_2
                    val isProcessing = state.e()
                    val isLocked = state.f()
                    val isEditing = state.d()
                    // canEdit is the result of v0_2.a over the state's a, c and b values.
                    val canEdit = v0_2.a(state.a(), state.c(), state.b())
                    val screen = state.e
                    val isRootScreen = state.f
                    // The root-screen flag picks both the icon id and the title id, and the
                    // editing flag picks the edit label id; no other input changes them.
                    val iconRes = if (isRootScreen) 2131231692 else 2131231703
                    val titleRes = if (isRootScreen) 2131952515 else 2131952640
                    val editLabelRes = if (isEditing) 2131952560 else 2131952561
                    // Edit is shown only on the two saved-payment-method screens and only when
                    // canEdit is true; for example SELECT_SAVED_PAYMENT_METHODS with canEdit false
                    // gives false.
                    val showEdit = (screen == H2_2.SELECT_SAVED_PAYMENT_METHODS ||
                        screen == H2_2.MANAGE_SAVED_PAYMENT_METHODS) && canEdit
                    // isProcessing and isLocked are both inverted before they reach j1_2.
                    val buttons = j1_2(iconRes, titleRes, !isProcessing, showEdit, editLabelRes, !isLocked)
                    composer.k0(1759560835)
                    val function = captured as (Any?) -> Unit
                    val changed1 = composer.i(function)
                    var remembered1 = composer.L()
                    val empty = C0.m_2.a
                    if (changed1 || remembered1 === empty) {
                        // Bd.r_2 with tag 6 wraps the captured function as onBack, and is rebuilt
                        // under the same condition as the wrappers in body 4.
                        remembered1 = Bd.r_2(6, function)
                        composer.x0(remembered1)
                    }
                    val onBack = remembered1 as () -> Unit
                    composer.v(false)
                    composer.k0(1759561011)
                    val changed2 = composer.i(function)
                    var remembered2 = composer.L()
                    if (changed2 || remembered2 === empty) {
                        // The second wrapper uses tag 7 over the same function and becomes onEdit.
                        remembered2 = Bd.r_2(7, function)
                        composer.x0(remembered2)
                    }
                    val onEdit = remembered2 as () -> Unit
                    composer.v(false)
                    com.bumptech.glide.d_2.j(0.0f, 0, onBack, onEdit, composer, buttons)
                }
                return Unit
            }
            6 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    // The modifier is made from N0.l_2.c with false and E1.c_2.p0, then extended
                    // with E1.m_2 over the popup layout.
                    val modifier = n1.q_2.a(N0.l_2.c, false, E1.c_2.p0)
                    val layout = target as PopupLayout
                    // The second argument to Re.b_2.p is 1.0f when the popup layout can calculate
                    // its position and 0.0f otherwise.
                    val modifier1 = Re.b_2.p(
                        D.d_2.S(modifier, E1.m_2(layout, 1)),
                        if (layout.canCalculatePosition) 1.0f else 0.0f)
                    val state = captured as C0.y0<*>
                    // The captured state is wrapped by E1.d_2 and t4.a_2.B into a content function
                    // that runs only after the node steps below.
                    val content = t4.a_2.B(composer, 606497925, E1.d_2(state, 2))
                    composer.k0(1406149896)
                    composer.k0(-1323940314)
                    val keyHash = C0.O_2.w(composer)
                    val localMap = composer.p()
                    val factory = h1.k.b
                    val content1 = A4.T_2.H(modifier1)
                    // This body requires composer.a to be a C0.e_2; for any other type it calls
                    // C0.O_2.y() and throws a NullPointerException.
                    if (composer.a !is C0.e_2) {
                        C0.O_2.y()
                        throw NullPointerException()
                    }
                    composer.n0()
                    // composer.M picks between composer.o(factory) and composer.z0().
                    if (composer.M) {
                        composer.o(factory)
                    } else {
                        composer.z0()
                    }
                    // Three values are set through C0.O_2.H and the h1.k fields, and g.d_2.q runs
                    // only when composer.M is true or composer.L() differs from keyHash.
                    C0.O_2.H(h1.k.e, composer, E1.s_2.a)
                    C0.O_2.H(h1.k.d, composer, localMap)
                    val update = h1.k.f
                    if (composer.M || composer.L() != keyHash) {
                        g.d_2.q(keyHash, composer, keyHash, update)
                    }
                    // content1 gets an h1_2 over the composer before the captured content is
                    // invoked, and g.d_2.v is called last with fixed flags; this order must be
                    // kept.
                    content1.invoke(h1_2(composer), composer, 0)
                    composer.k0(2058660585)
                    content.invoke(composer, 6)
                    g.d_2.v(composer, false, true, false, false)
                }
                return Unit
            }
            7 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    D.d_2.u(target as Hd.g0_2, captured as (Any?) -> Unit, composer, 8)
                }
                return Unit
            }
            8 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val base = N0.l_2.c
                    // Only the fourth float, 8f, is non-zero, and the trailing 7 is passed with
                    // it; 56 is the fixed changed value for the call below.
                    val modifier = androidx.compose.foundation.layout.a_2.n(base, 0.0f, 0.0f, 0.0f, 8f, 7)
                    val viewModel = captured as Kd.G_2
                    (target as xd.p_2).e(viewModel, modifier, composer, 56)
                }
                return Unit
            }
            9 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val value = (captured as G1_2<*>).value as j1_2
                    val viewModel = target as Kd.G_2
                    // Both references bind to target as Kd.G_2, and the value is read from the
                    // captured state at each run.
                    val onBack = viewModel::handleBackPressed
                    val viewModel1 = target as Kd.G_2
                    com.bumptech.glide.d_2.j(0.0f, 0, onBack, viewModel1::toggleEditing, composer, value)
                }
                return Unit
            }
            10 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    // s0 is read from the PrimaryButton in captured at each run and passed with
                    // the string from target.
                    val lockIcon = (captured as PrimaryButton).s0
                    com.launchdarkly.sdk.android.W_2.j(target as String, lockIcon, composer, 0)
                }
                return Unit
            }
            11 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val textAlign = A1.w_2.e
                    // A non-null Int in target is converted by S0.e0_2.c; when target is null,
                    // S0.x_2.j is used.
                    val number = target as Int?
                    val color: Long = if (number != null) {
                        S0.e0_2.c(number)
                    } else {
                        S0.x_2.j
                    }
                    val style = ge.l_2.g(ge.h_2.e, composer)
                    val base = N0.l_2.c
                    val padding = 4f
                    // The same 4f is passed three times, with 5 as the trailing argument.
                    val modifier = androidx.compose.foundation.layout.a_2.m(base, padding, padding, padding, 5)
                    val align = A1.w_2(textAlign)
                    o2_2.b(captured as String, modifier, color, 0L, null, null, null, 0L, null, align,
                        0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016)
                }
                return Unit
            }
            12 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    // The result of composer.m(F1_2.a) must be an E1_2, or the cast throws.
                    o0.c_2.c((target as Pc.b_2).e, Pc.f_2.a,
                        composer.m(F1_2.a) as E1_2, captured as J0.b_2, composer, 48)
                }
                return Unit
            }
            13 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val vector = captured as W0.W_2
                    // Width and height come from fields g and h of the captured vector's h.
                    val width = vector.h.g
                    val height = vector.h.h
                    val integer = 0
                    (target as Af.o_2).D(width, height, composer, integer)
                }
                return Unit
            }
            14 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    J.o_2.h(target as W0.Q_2, captured as Map<*, *>, composer, 64, 0)
                }
                return Unit
            }
            15 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val content = (target as Y3.q_2).w0
                    val integer = 8
                    content.invoke(captured as W3.q_2, composer, integer)
                }
                return Unit
            }
            16 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val entry = target as W3.q_2
                    val destination = entry.Y
                    val composeDestination = destination as Y3.i_2
                    val integer = 72
                    // The entry's destination must be a Y3.i_2; its v0 receives captured as the
                    // first argument and the entry itself as the second.
                    composeDestination.v0.D(captured as i0.l_2, entry, composer, integer)
                }
                return Unit
            }
            17 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    // The modifier carries the fixed tag string simple_dialog_dismiss_button.
                    val modifier = i1.t0_2.q(N0.l_2.c, "simple_dialog_dismiss_button")
                    composer.k0(-1997853676)
                    val onDismiss = target as () -> Unit
                    val changed = composer.i(onDismiss)
                    var remembered = composer.L()
                    // onClick is rebuilt as Ag.n_2(onDismiss, 9) only when composer.i(onDismiss)
                    // is true or the slot held C0.m_2.a.
                    if (changed || remembered === C0.m_2.a) {
                        remembered = Ag.n_2(onDismiss, 9)
                        composer.x0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.v(false)
                    val label = captured as String
                    // The label is drawn through a content function made by t4.a_2.B from
                    // Bd.a_2(label, 2).
                    app.text.T_2.c(onClick, modifier, false, null, null, null,
                        t4.a_2.B(composer, 180812490, Bd.a_2(label, 2)), composer, 805306416, 508)
                }
                return Unit
            }
            18 -> {
                // Body 18 does not compose. p1 is a context and p2 a batch writer; each element of
                // target becomes an i8.y_2, passes through writer.Z, is serialized and then
                // written.
                val datadogContext = p1 as L6.a_2
                val eventBatchWriter = p2 as O6.b_2
                val spans = target as List<*>
                val writer = captured as d8.c_2
                for (span in spans as Iterable<k8.a_2>) {
                    val mapper = writer.Y as e8.b_2
                    val timeOffset = datadogContext.i.c
                    // topLevel is 1 when the span's parent id f is 0 and null otherwise, so a root
                    // span with f = 0 gets a top-level metric of 1.
                    val topLevel: Long? = if (span.a.f.toLong() == 0L) 1L else null
                    val metrics = span.a.c()
                    val spanMetrics = i8.k(topLevel, metrics)
                    // Network details are attached only when mapper.a is true; otherwise the
                    // network part is null.
                    val network: i8.m_2? = if (mapper.a) {
                        val networkInfo = datadogContext.k
                        val carrierId = networkInfo.c
                        val carrierName = networkInfo.b
                        // The carrier object is null only when both the carrier id and the name
                        // are null; otherwise the id is turned into text, which may itself be
                        // null.
                        val client: i8.q_2? = if (carrierId == null && carrierName == null) {
                            null
                        } else {
                            val id = networkInfo.c
                            val idText = id?.toString()
                            i8.q_2(idText, carrierName)
                        }
                        // Uplink, downlink and strength become null when their source is null, but
                        // connectivity is always converted with toString.
                        val uplink = networkInfo.f?.toString()
                        val downlink = networkInfo.e?.toString()
                        val strength = networkInfo.d?.toString()
                        val connectivity = networkInfo.a.toString()
                        val device = i8.d_2(client, uplink, downlink, strength, connectivity)
                        i8.m_2(device)
                    } else {
                        null
                    }
                    val user = datadogContext.m
                    val userId = user.a
                    // toMutableMap builds a new map, so the event does not share the user's
                    // attribute map.
                    val userAttributes = user.d.toMutableMap()
                    val userName = user.b
                    val userEmail = user.c
                    val userInfo = i8.v_2(userId, userName, userEmail, userAttributes)
                    // application_id, session_id and view.id are each looked up in span.f(). When
                    // a value is present but not a String, the as? cast gives a wrapper with a
                    // null id; when it is absent, the wrapper itself is null.
                    val applicationId = span.f().get("application_id")
                    val application: i8.b_2? = if (applicationId != null) {
                        val id = applicationId as? String
                        i8.b_2(id)
                    } else {
                        null
                    }
                    val sessionId = span.f().get("session_id")
                    val session: i8.o_2? = if (sessionId != null) {
                        val id = sessionId as? String
                        i8.o_2(id)
                    } else {
                        null
                    }
                    val viewId = span.f().get("view.id")
                    val view: i8.x_2? = if (viewId != null) {
                        val id = viewId as? String
                        i8.x_2(id)
                    } else {
                        null
                    }
                    val source = datadogContext.g
                    val dd = i8.g_2(source, application, session, view)
                    val spanKind = i8.r_2()
                    val tracerVersion = datadogContext.h
                    val tracer = i8.t_2(tracerVersion)
                    // Tags from span.a.c go in first and those from span.f() second, so for a
                    // shared key the f() value, converted with toString, wins. Values in span.a.c
                    // must be Strings or the cast throws.
                    val tags = HashMap<String, String>()
                    for (entry in span.a.c.entries) {
                        tags.put(entry.key as String, entry.value as String)
                    }
                    for (entry in span.f().entries) {
                        tags.put(entry.key as String, entry.value.toString())
                    }
                    val version = datadogContext.e
                    val meta = i8.i_2(version, dd, spanKind, tracer, userInfo, network, tags)
                    val traceId = k7.b_2.i(span.a.d)
                    val spanId = k7.b_2.i(span.a.e)
                    val parentId = k7.b_2.i(span.a.f)
                    val spanContext = span.a
                    // resourceName falls back to the operation name j when i is null or empty.
                    val resourceName: String =
                        if (spanContext.i != null && !spanContext.i.isEmpty()) spanContext.i else spanContext.j
                    val operationName = span.a.j
                    val serviceName = span.a.h
                    val duration = span.d.get()
                    var startNanos = span.c
                    // When c is zero or negative, the start is taken from span.b as microseconds;
                    // for example b = 1500 gives 1500000 ns, to which timeOffset is then added.
                    if (startNanos <= 0L) {
                        startNanos = TimeUnit.MICROSECONDS.toNanos(span.b)
                    }
                    val start = startNanos + timeOffset
                    // Field k of the span context becomes 1 when true and 0 when false.
                    val error = if (span.a.k) 1L else 0L
                    val event = i8.y_2(traceId, spanId, parentId, resourceName, operationName, serviceName,
                        duration, start, error, spanMetrics, meta)
                    // When writer.Z returns null, nothing is serialized or written for that span.
                    val mapped = writer.Z.a(event) as i8.y_2?
                    if (mapped != null) {
                        // Serialization and writing share one try block. Any Throwable is passed
                        // to ta.e_2.W with the mapped event and fixed arguments instead of
                        // propagating, so the loop goes on to the next span.
                        try {
                            val bytes = (writer.o0 as e8.f_2).a(datadogContext, mapped).toByteArray(Charsets.UTF_8)
                            // The write is made while holding the writer's lock, so concurrent
                            // calls on the same writer do not write at once.
                            synchronized(writer) {
                                eventBatchWriter.a(O6.f_2(bytes))
                            }
                        } catch (e: Throwable) {
                            ta.e_2.W(writer.p0, 5, listOf(K6.b_2.USER, K6.b_2.TELEMETRY),
                                b7.j_2(mapped, 4), e, 48)
                        }
                    }
                }
                return Unit
            }
            19 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    // target's e.value must be a Boolean. captured runs only when it is true;
                    // otherwise composer.r(changed) is called, and m0 and A are called before and
                    // after either path.
                    val value = (target as f1.I_2).e.value as Boolean
                    val booleanValue = value
                    composer.m0(value)
                    val changed = composer.h(booleanValue)
                    if (booleanValue) {
                        val integer = 0
                        (captured as (C0.H_2, Int) -> Unit).invoke(composer, integer)
                    } else {
                        composer.r(changed)
                    }
                    composer.A()
                }
                return Unit
            }
            20 -> {
                // sameAsShipping stays non-null only when p2 differs from controller.m, which is
                // then updated; passing the same value again makes it null, so no map is applied.
                val list = p1 as List<*>
                var sameAsShipping = p2 as Boolean?
                val controller = target as com.stripe.android.uicore.elements.b_2
                if (sameAsShipping != controller.m) {
                    controller.m = sameAsShipping
                } else {
                    sameAsShipping = null
                }
                // controller.g is added to the fields only when controller.e is false.
                val collection = listOfNotNull(if (!controller.e) controller.g else null) as Collection<*>
                val fields = list + collection
                if (sameAsShipping != null) {
                    val map: Map<IdentifierSpec, String?>
                    // When true, captured is applied, or an empty map when it is null; when false,
                    // the map is rebuilt from the keys of controller.k.
                    if (sameAsShipping) {
                        map = (captured as Map<IdentifierSpec, String?>?) ?: emptyMap()
                    } else {
                        // Each key maps to its value in controller.b, or to an empty string when b
                        // has none, except IdentifierSpec.H0, which keeps its own value from k.
                        // Example: k = {H0: x, K: y} with no K in b gives {H0: x, K: empty}.
                        map = controller.k.mapValues { entry ->
                            if (entry.key == IdentifierSpec.H0) {
                                // The H0 entry needs a non-null String value in k for this cast.
                                entry.value as String
                            } else {
                                controller.b.get(entry.key) ?: ""
                            }
                        }
                    }
                    // Every field from the list, plus the optional extra one, receives the same
                    // map through g.
                    for (field in fields as List<H1_2>) {
                        field.g(map)
                    }
                    result = Unit
                }
                return result
            }
            21 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val wrapped = (target as app.ui.payment.D0_2).b
                    val state = captured as G1_2<*>
                    val text: String
                    // When target's b is true, the number from the state is formatted by Hf.K_2.Z
                    // and inserted into a string resource through a0; otherwise the text from Z is
                    // shown alone.
                    if (wrapped) {
                        composer.k0(1528385733)
                        text = Hf.K_2.a0(2131952574,
                            arrayOf<Any?>(Hf.K_2.Z(((state as C0.y0<*>).value as Number).toInt(), composer)),
                            composer)
                        composer.v(false)
                    } else {
                        composer.k0(1528385923)
                        text = Hf.K_2.Z(((state as C0.y0<*>).value as Number).toInt(), composer)
                        composer.v(false)
                    }
                    a1.f_2.e(text, null, false, composer, 0, 6)
                }
                return Unit
            }
            22 -> {
                val floatValue = (p1 as Number).toFloat()
                val floatValue1 = (p2 as Number).toFloat()
                val dragState = captured as k0.H0_2
                // The arguments are swapped here, so k0.D0_2 receives p2 before p1; this body
                // returns true in every case.
                val block = k0.D0_2(dragState, floatValue1, floatValue, null)
                Hf.K_2.I(target as Vg.F_2, null, null, block, 3)
                return true
            }
            23 -> {
                val event = p1 as app.gesture.B_2
                val offset = (p2 as R0.e_2).a
                // Vg.H_2.n runs first, then event.a(), and only then is the packed offset from p2
                // stored in the captured LongRef.
                Vg.H_2.n(target as d1.d_2, event)
                event.a()
                (captured as Ref.LongRef).element = offset
                return Unit
            }
            24 -> {
                val floatValue = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val total = target as Ref.FloatRef
                val previous = total.element
                // Only the change since the last total goes through captured.a, and the result is
                // added back; for example previous 10 and p1 25 give a(15) + 10. p2 is ignored.
                total.element = (captured as l0.h0_2).a(floatValue - previous) + previous
                return Unit
            }
            25 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val items = target as p0.y_2
                    val provider = items.b.invoke() as o0.n_2
                    val keyState = captured as p0.x_2
                    // The cached index c is trusted only while it is below count and still holds
                    // the key; otherwise the index is looked up by key.
                    var index = keyState.c
                    val itemProvider = provider as o0.o_2
                    val count = itemProvider.c()
                    val key = keyState.a
                    // Example: a cached index of 3 with count 3 forces a lookup, and the cache is
                    // updated only when the lookup does not return -1.
                    if (index >= count || itemProvider.d(index) != key) {
                        index = itemProvider.d.b(key)
                        if (index != -1) {
                            keyState.c = index
                        }
                    }
                    // -1 means the key is no longer present, so flag becomes false and composer.r
                    // runs in place of the item content.
                    if (index == -1) {
                        flag = false
                    }
                    composer.m0(flag)
                    val changed = composer.h(flag)
                    if (flag) {
                        p0.z_2.f(itemProvider, items.a, index, keyState.a, composer, 0)
                    } else {
                        composer.r(changed)
                    }
                    composer.A()
                    // C0.g0_2.b is called with the key and an lh.a0_2 over keyState on both paths.
                    C0.g0_2.b(key, lh.a0_2(keyState, 7), composer)
                }
                return Unit
            }
            26 -> {
                val scope = p1 as f1.r0
                val constraints = (p2 as B1.b_2).a
                val items = target as p0.y_2
                // The measure scope is wrapped with the items in app.text.F_2 and the constraints
                // are reboxed before both go to captured, whose result must be an f1.S_2.
                val measureScope = app.text.F_2(items, scope)
                val boxed = B1.b_2(constraints)
                return (captured as (Any?, Any?) -> Any?).invoke(measureScope, boxed) as f1.S_2
            }
            27 -> {
                val composer = p1 as C0.H_2
                if ((((p2 as Number).toInt() and 0xb) == 2) && composer.I()) {
                    composer.d0()
                } else {
                    val onBack = captured as mc.z_2
                    val focusManager = target as Q0.g_2
                    // Ci.k.a receives true and a pd.a0_2 built from the focus manager in target
                    // and the captured mc.z_2.
                    Ci.k.a(true, pd.a0_2(focusManager, onBack, 0), composer, 6)
                }
                return Unit
            }
            28 -> {
                val first = p1 as Qf.m_2
                val second = p2 as Qf.m_2
                // Returns true only when p1 equals target and p2 equals captured; any other pair
                // gives false.
                return if (first != target as Qf.b_2 || second != captured as Qf.b_2) false else flag
            }
            else -> {
                // p1 is stored both in animation.j.value and in the captured FloatRef, and p2 is
                // passed to animation.k.g.
                val floatValue = (p1 as Number).toFloat()
                val floatValue1 = (p2 as Number).toFloat()
                val newValue = floatValue
                val animation = (target as w0.o_2).a
                animation.j.value = newValue
                animation.k.g(floatValue1)
                (captured as Ref.FloatRef).element = floatValue
                return Unit
            }
        }
    }
}
