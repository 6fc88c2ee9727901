/*
 * Implements a zero-argument function whose invoke switches on the integer kind, casts target and
 * payload to the types that branch expects, and runs one of thirty unrelated bodies. Each branch
 * reads only this captured pair, so kind and the runtime types of target and payload must agree,
 * or a ClassCastException is thrown when invoke runs. Many branches return Unit, while others
 * return a computed value such as a list, a String, a File or a resolved member. Any kind outside
 * 0 to 28, negative values included, falls through to the final block that starts the card scan
 * activity.
 */
package app.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fullstory.FS
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.ui.core.cardscan.CardScanActivity
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.NoWhenBranchMatchedException

/**
 * Function0 whose [kind] selects which of several lambda bodies runs.
 * [target] and [payload] are the captured values that body works on.
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Int,
    val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The entry argument is ignored: state becomes target, fragment becomes payload, and kind is
     * fixed at 27, so invoke runs the branch that completes transitions when the fragment's view
     * model is cleared.
     */
    constructor(entry: W3.q_2, state: W3.u_2, fragment: Fragment) : this(state, 27, fragment)

    override fun invoke(): Any? {
        // Every branch returns from inside the when, so only an unmatched kind reaches the code
        // after it.
        when (kind) {
            0 -> {
                val p = payload as C0.x0
                C0.H_2.b(target as C0.H_2, p.a, p.g, p.b)
                return Unit
            }
            1 -> {
                // Passes each stored value of the set (up to its size) to the observer.
                val t = target as D0.e_2
                val values = t.Y
                // The loop bound is X, not the length of Y, so slots at index X and above are
                // never visited, and an X of 0 sends nothing.
                for (i in 0 until t.X) (payload as C0.N_2).y(values[i])
                return Unit
            }
            2 -> {
                val p = (payload as app.ui.widgets.E0_2).c.i.X.value as String
                (target as Function1<Any?, Any?>).invoke(Cd.r_2(p))
                return Unit
            }
            3 -> {
                // g0 runs only when the observed value's c equals Failed; any other status does
                // nothing.
                if (((payload as C0.G1_2).value as Dd.w_2).c == Dd.v_2.Failed) ((target as PollingActivity).p0.value as PollingViewModel).g0()
                return Unit
            }
            4 -> {
                val t = (target as Dg.O_2).a
                return t.a.e.e(payload as kg.Q_2, t.b)
            }
            5 -> {
                val t = (target as F4.e_2).a
                val p = payload as F4.c_2
                val self = t
                // Removal and the emptiness check share the lock on c, so no other locked change
                // can fall between them. d() runs only when this call removed the last element,
                // not when p was absent or other elements remain.
                synchronized(self.c) { if (self.d.remove(p) && self.d.isEmpty()) self.d() }
                return Unit
            }
            6 -> {
                val t = target as Fg.k
                // The Iterable returned by h is copied into a List before it is returned.
                return (t.x0.a.e.h(t.I0, payload as kg.t_2) as Iterable<*>).toList()
            }
            7 -> {
                val p = ((payload as C0.G1_2).value as Hd.a_2).a
                (target as Hd.B_2).a(Hd.e_2(p))
                return Unit
            }
            8 -> {
                val t = target as v1.X_2?
                if (t != null) (t.a as v1.Z_2).a(v1.Y_2.HideKeyboard)
                (payload as Function0<*>).invoke()
                return Unit
            }
            9 -> {
                val p = payload as Hg.P_2
                // Z is evaluated again on every invoke, so f always receives a fresh result.
                val e = p.Z.invoke() as Lg.e_2
                return (target as Ig.h_2).f(e)
            }
            10 -> {
                val t = target as Ig.k
                // A null state value is treated as an empty list, which gives an empty result.
                // Otherwise each element is mapped with B0 and the same payload.
                val snap = t.e.value as List<*>? ?: emptyList<Any?>()
                return snap.map { (it as Hg.M0_2).B0(payload as Ig.h_2) }
            }
            11 -> {
                val t = target as String
                val p0 = payload as Throwable
                // The first element derived from the throwable is dropped and the rest are joined
                // with newlines, so the message shows the call path that asked for the instance.
                val stack = (Tg.B_2.F(k7.b_2.d(p0)) as Iterable<*>).drop(1).joinToString("\n")
                // Locale.US keeps the formatting independent of the device locale. The first %s
                // receives the requested name and the second the joined trace.
                return String.format(Locale.US, "SDK instance with name %s is not found, returning no-op implementation. Please make sure to call Datadog.initialize([instanceName]) before getting the instance. SDK instance was requested from:\n%s", t, stack)
            }
            12 -> {
                val p = payload as Vc.i_2
                (target as Jd.n_2).a(Jd.Q_2(p.a))
                return Unit
            }
            13 -> {
                // Runs only once; the flag is set after the first call.
                val p = payload as C0.y0
                // The flag stored in p.value makes later calls skip the action until something
                // resets it to false.
                if (!(p.value as Boolean)) {
                    (target as Jd.p_2).a(Jd.g0_2.a)
                    p.value = true
                }
                return Unit
            }
            14 -> {
                val t = target as Kd.G_2
                Hf.K_2.I(androidx.lifecycle.A0_2.h(t), t.i, null, Kd.y_2(t, payload as Rc.P_2, null), 2)
                return Unit
            }
            15 -> {
                // Picks the single member with the given name whose JVM signature matches.
                val f = target as Kf.P_2
                val name = payload as String
                val channel = f.q0
                val jvmSignature = f.r0
                // The JVM constructor name <init> takes the list from k(). Any other name is
                // converted by e and looked up through l.
                val members = if (name == "<init>") (channel.k() as Iterable<*>).toList() else channel.l(pg.g_2.e(name))
                val candidates = members.filter { Kf.G0_2.c(it as Qf.y_2).a() == jvmSignature }
                // No match and several matches are both errors. For example, two members with the
                // same signature give a message listing both declarations, and an empty member
                // list gives "no members found".
                if (candidates.size != 1) {
                    val declarations = members.joinToString("\n", transform = Kf.c_2.t0)
                    throw KotlinReflectionInternalError("Function '$name' (JVM signature: $jvmSignature) not resolved in $channel:" + if (declarations.isEmpty()) " no members found" else "\n$declarations")
                }
                return candidates.first() as Qf.y_2
            }
            16 -> {
                // Builds one projection per type argument, keeping its variance.
                val t = target as Kf.x0
                val typeParameters = t.X.u0()
                // A type with no parameters returns at once without building the lazy scope.
                if (typeParameters.isEmpty()) {
                    return emptyList<Any?>()
                }
                // PUBLICATION lets racing threads each compute the value, but all of them see the
                // first stored result. The scope is passed on unevaluated, and only when payload
                // is non-null.
                val scope = lazy(LazyThreadSafetyMode.PUBLICATION, Kf.w0_2(t, 0))
                return typeParameters.mapIndexed { index, argument ->
                    val parameter = argument as Hg.y0
                    // A parameter whose d() is true becomes a star projection with no type
                    // attached.
                    if (parameter.d()) {
                        KTypeProjection.STAR
                    } else {
                        val descriptor = if (payload != null) Hd.s0_2(t, index, scope, 1) else null
                        val registry = Kf.x0(parameter.a(), descriptor)
                        // Ordinals 0, 1 and 2 map to invariant, in and out. Any other ordinal
                        // throws.
                        when (parameter.c().ordinal) {
                            0 -> KTypeProjection(KVariance.INVARIANT, registry)
                            1 -> KTypeProjection(KVariance.IN, registry)
                            2 -> KTypeProjection(KVariance.OUT, registry)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            17 -> {
                val annotationClassName = (target as Class<*>).canonicalName
                // Builds text of the form @Name(...): entries are formatted by X, separated by ",
                // " and wrapped in parentheses, so an empty map gives @Name(). A null canonical
                // name is appended as the text null.
                val args = (payload as Map<*, *>).entries.joinTo(StringBuilder().append('@').append(annotationClassName), ", ", "(", ")", transform = Lf.e_2.X).toString()
                return args
            }
            18 -> {
                ((target as P0.b_2).A0.invoke(payload as P0.c_2))
                return Unit
            }
            19 -> {
                val t = target as Pf.j_2
                val member = t.b.invoke(t.a) as Qf.m_2
                val v = payload as Gg.v_2
                val property = Tf.o_2(member, Pf.j_2.g, Qf.D_2.ABSTRACT, Qf.h_2.INTERFACE, listOf(t.a.i().e()), Qf.e0_2.a, false, v)
                // u0 receives an object built from the property itself, so the property must exist
                // before this call.
                property.u0(Pf.b_2(v, property), emptySet<Any?>(), null)
                return property
            }
            20 -> {
                val t = target as Pf.n_2
                val result = Pf.v_2(t.k(), payload as Gg.v_2, Nf.q_2(t, 2))
                return result
            }
            21 -> {
                val t = target as Pf.v_2
                val g = t.g()
                val j = Pf.j_2.h
                val g1 = (t.g())
                return com.bumptech.glide.d_2.F(g.a, j, Qf.K_2(payload as Gg.v_2, g1.a)).l()
            }
            22 -> {
                // Copies the components with ag.k.a in the seventh slot and builds a new descriptor from them.
                val t = target as dg.k
                return dg.k((cg.f_2(cg.a_2((t.w0.a.a), (t.w0.a.b), (t.w0.a.c), (t.w0.a.d), (t.w0.a.e), (t.w0.a.f), ag.k.a, (t.w0.a.h), (t.w0.a.i), (t.w0.a.j), (t.w0.a.k), (t.w0.a.l), (t.w0.a.m), (t.w0.a.n), (t.w0.a.o), (t.w0.a.p), (t.w0.a.q), (t.w0.a.r), (t.w0.a.s), (t.w0.a.t), (t.w0.a.u), (t.w0.a.v), (t.w0.a.w)), (t.w0.b), (t.w0.c))), (t.j_3()), (t.u0), payload as Qf.g_2)
            }
            23 -> {
                val t = target as Ref.ObjectRef<Any?>
                val p = (payload as Q0.r_2).H0()
                // The result is written into the shared reference, so the code that captured it
                // can read the value after invoke returns.
                t.element = p
                return Unit
            }
            24 -> {
                val t = target as Context
                val p = payload as String
                // The file sits directly in the app cache directory. For example, payload "main"
                // gives cacheDir/datadog-main.
                return File(t.cacheDir, String.format(Locale.US, "datadog-%s", p))
            }
            25 -> {
                // Returns null when no substitutor can be built for the type alias.
                val t = target as Tf.Y_2
                val p0 = payload as Qf.f_2
                val p0_1 = t.P0
                val p1 = t.Q0
                val underlying = p0 as Tf.z_2
                val v = Tf.Y_2(p0_1, p1, p0, t, (p0 as Rf.b_2).annotations, underlying.d(), (p1 as Tf.r_2).source, null)
                val p2 = p1 as Fg.w_2
                // p3 is null when u0() is null or when d returns null, and both cases end at the
                // early return below.
                val p3 = if (p2.u0() == null) null else Hg.H0_2.d(p2.v0())
                if (p3 == null) return null
                val receiver = underlying.u0
                // The receiver and each element of b0() are substituted with p3. A missing
                // receiver stays null.
                v.y0(
                    null,
                    if (receiver != null) (receiver as Tf.d_2).c(p3) else null,
                    underlying.b0().map { (it as Tf.d_2).c(p3) },
                    (p1 as Tf.g_2).m(),
                    t.N(),
                    t.r0!!,
                    Qf.D_2.FINAL,
                    (p1 as Tf.g_2).p0
                )
                return v
            }
            26 -> {
                (target as Y3.r_2).i(payload as W3.q_2, false)
                return Unit
            }
            27 -> {
                val t = target as W3.r0
                // Every entry in the current list is passed to b. The verbose message is written
                // only when FragmentManager logging at level 2 is enabled.
                for (entry in t.f.X.value as Iterable<W3.q_2>) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        FS.log_v("FragmentNavigator", "Marking transition complete for entry $entry due to fragment ${payload as Fragment} viewmodel being cleared")
                    }
                    t.b(entry)
                }
                return Unit
            }
            28 -> {
                // Opens the modal page for the current language and country, e.g. "en_US".
                val localeEntry = w1.h_2.a.a().X[0] as w1.d_2
                val platformLocale = localeEntry.a as w1.a_2
                val p0 = payload as Context
                val launchAction = "android.intent.action.VIEW"
                // Language is lowercased and country uppercased with Locale.ROOT, so the device
                // locale cannot change the case mapping. The locale comes from the first entry of
                // X.
                val uriString = Uri.parse(String.format("https://static.afterpay.com/modal/%s.html", "${platformLocale.a.language.lowercase(Locale.ROOT)}_${platformLocale.a.country.uppercase(Locale.ROOT)}")).toString()
                val intent = Intent(launchAction, Uri.parse(uriString))
                p0.startActivity(intent)
                return Unit
            }
        }
        val t = target as e.j_2
        // Reached for any kind without a branch. The payload Context creates the intent for
        // CardScanActivity, and t.a receives it with a null second argument.
        val intent = Intent(payload as Context, CardScanActivity::class.java)
        t.a(intent, null)
        return Unit
    }
}
