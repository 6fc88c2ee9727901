/*
 * Implements one function object that stands in for many unrelated single-argument callbacks. The
 * constructor fixes kind, and each invoke call casts the argument, subject and captured to
 * whatever types the chosen branch needs. A subject or captured value that doesn't match its kind
 * therefore fails with ClassCastException when the callback runs, not when it is built. The
 * branches keep no state of their own. Anything they change, such as focus flags, transition lists
 * or a pending frame callback list, lives in the subject or captured objects. Some branches return
 * Unit, some return an object pairing the two values, and some return null when a lookup finds
 * nothing.
 */
package app.gesture

import C0.G1_2
import Hg.y0
import Qf.c0_2
import Vg.s0_2
import android.content.Context
import android.os.CancellationSignal
import android.view.Choreographer
import android.view.MotionEvent
import androidx.lifecycle.A0_2
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import f1.f0_2
import f1.g0_2
import i0.d0_2
import i1.x1_2
import i1.y1_2
import j0.h0_2
import j0.i0_2
import j0.k0_2
import j0.o0_2
import j0.p0_2
import j0.r0
import j0.w0_2
import app.ui.payment.D0_2
import app.ui.payment.J0_2
import app.ui.payment.X1_2
import app.ui.payment.n1_2

/* Lambda f(Object) -> Object
 * Several single-argument callbacks share this class; [kind] selects which one runs.
 * [subject] and [captured] are the two values the selected callback closes over.
 */
class CallbackDispatcher(
    @JvmField val subject: Any?,
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {

    /**
     * Selects a branch by kind and runs it against the argument and the two stored values; kind 29
     * and every value above 28 fall through to the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // Every branch returns directly, so nothing runs after the when and no branch falls
        // through to another.
        when (kind) {
            0 -> {
                // A down event decides whether the gesture is dispatched (2) or not (3)
                val event = argument as MotionEvent
                val action = event.actionMasked
                val host = captured as TouchListenerHost
                // Only the down event writes the block's state, and that value then stays for the
                // rest of the gesture. For example, a down event the host handles sets 2, and the
                // later move and up events are forwarded but leave it at 2.
                if (action == MotionEvent.ACTION_DOWN) {
                    val handled = host.onTouchEvent(event)
                    (subject as ConditionalBlock).state = if (handled) 2 else 3
                } else {
                    // The host's return value is dropped here, so events after the down event
                    // cannot change the decision.
                    host.onTouchEvent(event)
                }
                return Unit
            }
            1 -> {
                val accessorName = argument as pg.g_2
                val function = subject as c0_2
                // When the function's own name equals the requested name, the lookup on the member
                // scope is skipped entirely.
                if ((function as Tf.q_2).name == accessorName) {
                    return of.z_2.b(function) as Collection<*>
                }
                val memberScope = captured as dg.p_2
                val found = dg.p_2.v(memberScope, accessorName)
                // Merges the two results that the member scope gives for the same name.
                return app.support2.J_2.X(dg.p_2.w(memberScope, accessorName), found)
            }
            2 -> {
                val name = argument as pg.g_2
                val memberScope = subject as dg.p_2
                // Checks three name sets in order: the r set, then the s set, then the t map. A
                // name found in an earlier one is never looked up in a later one, and a name in
                // none of them returns null.
                val isNested = (memberScope.r.invoke() as Set<*>).contains(name)
                val ownerDescriptor = memberScope.n
                var result: Qf.g_2? = null
                val resolveContext = captured as cg.f_2
                if (isNested) {
                    val finder = resolveContext.a.b
                    // The !! throws NullPointerException if f gives no id for the owner, so names
                    // in the r set assume the owner has one.
                    val outerId = xg.e_2.f(ownerDescriptor)!!
                    val nestedId = outerId.d(name)
                    val outerClass = memberScope.o
                    val request = Zf.s_2(nestedId, null, outerClass, 2, null)
                    val javaClass = (finder as Vf.c_2).a(request)
                    if (javaClass != null) {
                        result = dg.k(captured as cg.f_2, memberScope.n, javaClass, null, 8, null)
                    }
                } else if ((memberScope.s.invoke() as Set<*>).contains(name)) {
                    val builder = pf.d_2()
                    (resolveContext.a.x as yg.a_2).c(resolveContext, ownerDescriptor, name, builder)
                    val generated = of.z_2.a(builder)
                    val count = generated.a()
                    // No generated entry leaves the result null. Exactly one is returned. Two or
                    // more throw IllegalStateException through error(), so ambiguity is never
                    // settled silently.
                    if (count != 0) {
                        if (count != 1) {
                            error("Multiple classes with same name are generated: $generated")
                        }
                        result = app.support2.J_2.b0(generated) as Qf.g_2
                    }
                } else {
                    val field = (memberScope.t.invoke() as Map<*, *>)[name] as Wf.A_2?
                    if (field != null) {
                        val storageManager = resolveContext.a.a
                        // The values are produced through the storage manager from a provider over
                        // this scope, not computed on the spot.
                        val valuesProvider = dg.o_2(memberScope, 2)
                        val values = (storageManager as Gg.s_2).b(valuesProvider)
                        val components = resolveContext.a
                        val storage = components.a
                        val annotations = ta.e_2.b0(resolveContext, field)
                        val source = (components.j as Vf.h_2).a(field)
                        result = Tf.w_2.u0(storage, memberScope.n, name, values, annotations, source)
                    }
                }
                return result
            }
            3 -> {
                val request = argument as dg.s_2
                val packageScope = subject as dg.x_2
                val packageName = packageScope.o.p0
                val classId = pg.c_2(packageName, request.a)
                var result: Qf.g_2? = null
                val ownContext = packageScope.b
                val resolveContext = captured as cg.f_2
                // A class carried on the request is looked up by its own name. Without one, the
                // lookup goes by the package name joined with the requested name.
                var javaClass: gg.g_2? = request.b
                val lookup: ig.A_2?
                if (javaClass != null) {
                    val classFinder = resolveContext.a.c as Vf.f_2
                    val className = (javaClass as Wf.u_2).b().b()
                    val loaded = Ea.l_2.k0(classFinder.a, className)
                    lookup = if (loaded != null) {
                        val binaryClass = Vf.d_2.a(loaded)
                        if (binaryClass != null) ig.A_2(binaryClass, null, 2, null) else null
                    } else {
                        null
                    }
                } else {
                    lookup = (resolveContext.a.c as Vf.f_2).a(classId, og.h_2.g)
                }
                val kotlinClass = lookup?.a
                val foundId = if (kotlinClass != null) Wf.g_2.a((kotlinClass as Vf.e_2).a) else null
                // && binds tighter than ||, so resolution continues when no id was found, or when
                // b.e().d() holds and c is false. Any other found id leaves the result null.
                if (foundId == null || foundId.b.e().d() && !foundId.c) {
                    val lookupResult: dg.w_2
                    if (kotlinClass == null) {
                        lookupResult = dg.u_2.a
                    } else {
                        val binaryClass = kotlinClass as Vf.e_2
                        // Only a CLASS kind can give a descriptor. A class whose data or
                        // descriptor is missing ends as u_2, the same as no class at all, and any
                        // other kind ends as v_2.
                        if (binaryClass.b.a == jg.b_2.CLASS) {
                            val resolver = ownContext.a.d
                            val classData = resolver.f(kotlinClass)
                            val descriptor: Qf.g_2? = if (classData == null) {
                                null
                            } else {
                                resolver.c().t.a(Wf.g_2.a(binaryClass.a), classData)
                            }
                            lookupResult = if (descriptor != null) dg.t_2(descriptor) else dg.u_2.a
                        } else {
                            lookupResult = dg.v_2.a
                        }
                    }
                    if (lookupResult is dg.t_2) {
                        result = lookupResult.a
                    } else if (lookupResult !is dg.v_2) {
                        if (lookupResult !is dg.u_2) {
                            throw NoWhenBranchMatchedException()
                        }
                        // The finder is asked only when the request carried no class, so a class
                        // supplied by the caller is never replaced.
                        if (javaClass == null) {
                            val finder = resolveContext.a.b
                            javaClass = (finder as Vf.c_2).a(Zf.s_2(classId, null, null, 4, null))
                        }
                        val fqName = if (javaClass != null) (javaClass as Wf.u_2).b() else null
                        // The fallback class is accepted only if its name fails d() and its e()
                        // equals this package's name, so a class from another package is rejected.
                        if (fqName != null && !fqName.d() && fqName.e() == packageScope.o.p0) {
                            result = dg.k(captured as cg.f_2, packageScope.o, javaClass, null, 8, null)
                        }
                    }
                }
                return result
            }
            // Passes captured to f on the subject and returns Unit.
            4 -> {
                (subject as fh.d_2).f(captured)
                return Unit
            }
            5 -> {
                // Binds the query arguments to a compiled statement, then runs the block on it
                val db = argument as l4.d_2
                val query = subject as h4.g_2
                val statement = db.H(query.X)
                val args = query.Z
                // Statement positions are 1-based, so args[0] binds to position 1. Values that are
                // not null, Long, Double, String or ByteArray are left unbound.
                args.forEachIndexed { index, _ ->
                    val position = index + 1
                    when (val arg = args[index]) {
                        null -> statement.P0(position)
                        is Long -> statement.g0(position, arg)
                        is Double -> statement.N(position, arg)
                        is String -> statement.B(position, arg)
                        is ByteArray -> statement.r0(position, arg)
                    }
                }
                // The block's result becomes this callback's result. What happens to the statement
                // afterwards is up to the block.
                return (captured as Function1<Any?, Any?>).invoke(statement)
            }
            6 -> {
                // Cancellation: cancel the signal, then the job
                val signal = subject as CancellationSignal?
                signal?.cancel()
                (captured as s0_2).c(null)
                return Unit
            }
            7 -> {
                val index = (argument as Number).toInt()
                val typeQualifiers = subject as hg.A_2?
                val qualifiers = typeQualifiers?.a?.get(index) as hg.i_2?
                if (qualifiers != null) {
                    return qualifiers
                }
                if (index >= 0) {
                    val defaults = captured as Array<hg.i_2>
                    if (index <= defaults.size - 1) {
                        return defaults[index]
                    }
                }
                return hg.i_2.f
            }
            8 -> {
                val qualifier = (captured as hg.a_2).a
                // Delegates to the resolver with the argument and the qualifier taken from the
                // captured pair.
                return (subject as hg.b_2).b(argument, qualifier)
            }
            9 -> {
                // Pairs type parameters with type arguments
                val typeAndDefault = argument as hg.a_2
                val resolver = subject as hg.b_2
                val skipArguments = resolver.i()
                var result: List<hg.a_2>? = null
                val typeContext = captured as Lg.j_2
                val type = typeAndDefault.a
                // When arguments are skipped and the type's constructor maps to a non-null value
                // under c0, this returns null before any pairing is done.
                if (skipArguments) {
                    val typeConstructor = if (type != null) typeContext.Y(type) else null
                    val fixed = if (typeConstructor != null) typeContext.c0(typeConstructor) else null
                    if (fixed != null) {
                        return result
                    }
                }
                if (type != null) {
                    val constructor = typeContext.m(type)
                    if (constructor != null) {
                        val parameters = typeContext.X(constructor) as Iterable<Lg.i_2>
                        val arguments = typeContext.m0(type) as Iterable<y0>
                        // zip stops at the shorter list: two parameters and three arguments give
                        // two pairs. A star argument keeps the default qualifiers unchanged and
                        // has no type. Any other argument merges the defaults with the qualifiers
                        // read from its type.
                        result = parameters.zip(arguments) { parameter, typeArgument ->
                            val isStar = typeContext.Z(typeArgument)
                            val defaultQualifiers = typeAndDefault.b
                            if (isStar) {
                                hg.a_2(null, defaultQualifiers, parameter)
                            } else {
                                val argumentType = typeContext.x(typeArgument)
                                val merged = resolver.c().b(defaultQualifiers, resolver.d(argumentType))
                                hg.a_2(argumentType, merged, parameter)
                            }
                        }
                    }
                }
                return result
            }
            10 -> {
                // Reads the z-index from the captured object at the moment of the call, then
                // places the subject at offset 0, 0.
                val zIndex = (captured as i0.A_2).c.f()
                f0_2.c(subject as g0_2, 0, 0, zIndex)
                return Unit
            }
            11 -> {
                // Size animation spec between the initial and target content sizes
                val segment = argument as i0_2
                val sizeScope = subject as i0.p_2
                val initialState = sizeScope.d.get(segment.a()) as G1_2?
                val initialSize = if (initialState != null) (initialState.value as B1.p_2).a else 0L
                val targetState = sizeScope.d.get(segment.c()) as G1_2?
                val targetSize = if (targetState != null) (targetState.value as B1.p_2).a else 0L
                val sizeTransform = (captured as i0.o_2).d.value as i0.c0_2?
                if (sizeTransform != null) {
                    val spec = (sizeTransform as d0_2).b.invoke(B1.p_2(initialSize), B1.p_2(targetSize)) as j0.A_2?
                    if (spec != null) {
                        return spec
                    }
                }
                return Vg.H_2.k0(0.0f, null, 7)
            }
            12 -> {
                val context = subject as Context
                val applicationContext = context.applicationContext
                val callbacks = captured as i1.W_2
                // The callbacks are registered on the application context, not on the given
                // context. The returned object keeps the given context and the callbacks together.
                applicationContext.registerComponentCallbacks(callbacks)
                return i1.V_2(context, callbacks)
            }
            13 -> {
                // Unregister the frame callback from the pending list
                val clock = subject as i1.e0_2
                val callback = captured as Choreographer.FrameCallback
                // Holding the lock on clock.p0 serializes this removal with any other block
                // synchronized on the same object.
                synchronized(clock.p0) {
                    clock.r0.remove(callback)
                }
                return Unit
            }
            14 -> {
                (subject as i1.f0_2).X.removeFrameCallback(captured as Choreographer.FrameCallback)
                return Unit
            }
            15 -> {
                // Sets the content once a lifecycle owner is available
                val viewInfo = argument as i1.u_2
                val composition = subject as y1_2
                // Once the flag Z is set, new content is ignored.
                if (!composition.Z) {
                    val lifecycle = viewInfo.a.lifecycle
                    val content = captured as Af.m_2
                    // The content is stored before the lifecycle check, so it is kept even when it
                    // cannot be applied right away.
                    composition.p0 = content
                    // The first call records the lifecycle and registers the composition with it.
                    // Later calls apply the content at once, but only while the lifecycle state is
                    // at least CREATED.
                    if (composition.o0 == null) {
                        composition.o0 = lifecycle
                        lifecycle.a(composition)
                    } else if (lifecycle.b() >= androidx.lifecycle.z_2.CREATED) {
                        val wrapped = t4.a_2.C(-2000640158, x1_2(composition, content, 1), true)
                        composition.Y.d(wrapped)
                    }
                }
                return Unit
            }
            16 -> {
                val transitionState = subject as j0.J_2
                val animation = captured as j0.G_2
                // Adds the animation before setting the flag to true, so anything reacting to the
                // flag finds the animation already in the list.
                transitionState.a.b(animation)
                transitionState.b.value = true
                return j0.K_2(transitionState, animation)
            }
            17 -> {
                val animationScope = argument as j0.j_2
                val value = animationScope.e.value
                // Only the value in f is converted by the captured mapper; the value in e is
                // passed through as it is.
                val converted = (captured as w0_2).b.invoke(animationScope.f)
                (subject as Af.m_2).invoke(value, converted)
                return Unit
            }
            18 -> {
                val parent = subject as o0_2
                val transition = captured as o0_2
                // Adds the child to the parent's list, and returns an object holding both.
                parent.i.add(transition)
                return p0_2(parent, transition)
            }
            19 -> {
                val transition = subject as o0_2
                val animation = captured as h0_2
                // Unlike kinds 18 and 20, this branch adds nothing to any list; it only builds the
                // pair.
                return j0.q0_2(transition, animation)
            }
            20 -> {
                val transition = subject as o0_2
                val animation = captured as k0_2
                // Adds the animation to the transition's h list, and returns an object holding
                // both.
                transition.h.add(animation)
                return r0(transition, animation)
            }
            21 -> {
                // Launch on focus gain
                val focusState = argument as Q0.q_2
                // Runs only when focus is gained; losing focus does nothing.
                if (focusState.b()) {
                    val requester = captured as q0.e_2
                    val block = J0_2(requester, null)
                    Hf.K_2.I(subject as Vg.F_2, null, null, block, 3)
                }
                return Unit
            }
            22 -> {
                val focusState = argument as Q0.q_2
                val hasFocus = captured as C0.y0
                // Reports only changes. For example, with false stored, a focused event reports
                // true and stores it, and a second focused event reports nothing.
                if ((hasFocus.value as Boolean) != focusState.b()) {
                    (subject as D0_2).g.i(null, focusState.b())
                }
                hasFocus.value = focusState.b()
                return Unit
            }
            23 -> {
                // Passes the negation of the current value but does not write it back; the y0 is
                // left unchanged here.
                val toggled = !((captured as C0.y0).value as Boolean)
                (subject as n1_2).b.i(null, toggled)
                return Unit
            }
            24 -> {
                val text = argument as String
                val controller = subject as X1_2
                val autofillType = controller.r()
                // The autofill type's name is reported before the text is passed on. Without a
                // type, only n is called.
                if (autofillType != null) {
                    (captured as Function1<Any?, Any?>).invoke(autofillType.name)
                }
                controller.n(text)
                return Unit
            }
            25 -> {
                val focusState = argument as Q0.q_2
                val hasFocus = subject as C0.y0
                // Same change-only rule as kind 22: j is called only when the stored flag differs
                // from the event, and the flag is then always updated.
                if ((hasFocus.value as Boolean) != focusState.b()) {
                    (captured as X1_2).j(focusState.b())
                }
                hasFocus.value = focusState.b()
                return Unit
            }
            26 -> {
                // Draw the content, then the outline on top
                val drawScope = argument as U0.d_2
                (drawScope as h1.P_2).a()
                // a() draws first, so the shape from the subject's a is drawn over it with the
                // captured value.
                U0.f_2.Q(drawScope, (subject as S0.Q_2).a, captured as S0.p_2, 0.0f, null, 60)
                return Unit
            }
            27 -> {
                val drawScope = argument as U0.d_2
                (drawScope as h1.P_2).a()
                // Same as kind 26, except that the subject itself is passed to Q rather than its a
                // field.
                U0.f_2.Q(drawScope, subject as S0.X_2, captured as S0.p_2, 0.0f, null, 60)
                return Unit
            }
            28 -> {
                // Handle the 3DS2 challenge result in the activity's lifecycle scope
                val challengeResult = argument as ChallengeResult
                val activity = subject as Stripe3ds2TransactionActivity
                val lifecycleScope = A0_2.g(activity)
                val viewModel = captured as androidx.lifecycle.J0_2
                // Returns the value from Hf.K_2.I, which runs kd.o_2 with the activity, the
                // challenge result and the view model in the activity's lifecycle scope.
                return Hf.K_2.I(lifecycleScope, null, null, kd.o_2(activity, challengeResult, viewModel, null), 3)
            }
            else -> {
                (subject as l0.b_2).a.m(captured as l0.c_2)
                // Passes captured to m on the subject's a field.
                return Unit
            }
        }
    }
}
