/*
 * Packs many unrelated one-argument callbacks into one Function1: the caseIndex chosen at
 * construction selects a branch of invoke, and target carries the object that branch works on,
 * cast to the type it expects. A caseIndex paired with the wrong kind of target fails with
 * ClassCastException on the first call. The secondary constructor pairs an InputStream with case
 * 11 and does not keep its options argument. Many branches return Unit; the others return a
 * String, Float, Boolean, Pair or the object they build or fetch.
 */
package serialization.internal

import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import com.stripe.android.view.AddPaymentMethodFpxView
import com.stripe.android.view.AddPaymentMethodNetbankingView
import com.stripe.android.view.PaymentAuthWebViewActivity
import java.io.IOException
import java.io.InputStream
import kotlin.math.abs
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

class DispatchFunction1(val target: Any?, val caseIndex : Int) : kotlin.jvm.internal.Lambda<Any?>(1),Function1<Any?,Any?>
{
    constructor(options: android.graphics.BitmapFactory.Options, stream: java.io.InputStream) : this(stream,11)

    /**
     * Copies the month padding and margin values read from target.t0 onto the header view.
     */
    fun applyMonthPadding(monthHeader: android.view.ViewGroup )
    {
        val calendarView = target as qb.c_2
        val paddingStart = calendarView.t0.monthPaddingStart
        val paddingTop = calendarView.t0.monthPaddingTop
        val paddingEnd = calendarView.t0.monthPaddingEnd
        val paddingBottom = calendarView.t0.monthPaddingBottom

        // Relative padding uses start and end, so the values swap sides under right-to-left
        // layout.
        ViewCompat.setPaddingRelative(monthHeader, paddingStart, paddingTop, paddingEnd, paddingBottom)
        // The header's existing layout params are replaced, not merged, so any size or margin set
        // on it earlier is lost.
        monthHeader.layoutParams = android.view.ViewGroup.MarginLayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = calendarView.t0.monthMarginBottom
            topMargin = calendarView.t0.monthMarginTop
            marginStart = calendarView.t0.monthMarginStart
            marginEnd = calendarView.t0.monthMarginEnd
        }
    }
    override fun invoke(arg: Any?): Any? = when (caseIndex)
    {
        // Formats one element as name: child serial name, the same text
        // ClassSerialDescriptor.toString builds for each element.
        0 -> {
            val index = (arg as Number).toInt()
            val descriptor = target as ClassSerialDescriptor
            descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
        }
        1 -> {
            (arg as i1.C0_2).a.c(target as n0.c0_2, "paddingValues")
            Unit
        }
        2 -> {
            n1.z_2.e(arg as n1.o_2, (target as n1.l_2).a)
            Unit
        }
        3 -> {
            // Negates the incoming amount, accumulates it into the pending value e when that
            // direction is allowed, and returns the negation of what was consumed; a blocked
            // direction returns zero.
            var delta = -(arg as Number).toFloat()
            val scrollState = target as app.ui.internal.E_2
            var consumed = 0f
            // Negative deltas need d() and positive deltas need c() to be true; a zero delta
            // always passes.
            if ((!(delta < 0f) || scrollState.d()) && (!(delta > 0f) || scrollState.c())) {
                // The pending value must be within 0.5 on entry, otherwise check throws
                // IllegalStateException.
                check(abs(scrollState.e) <= 0.5f) { "entered drag with non-zero pending scroll: " + scrollState.e }
                scrollState.e += delta
                // Only a pending amount above 0.5 leads to the remeasurement call; smaller amounts
                // stay in e for the next call.
                if (abs(scrollState.e) > 0.5f) {
                    val pending = scrollState.e
                    val remeasurement = scrollState.l
                    if (remeasurement != null) {
                        (remeasurement as androidx.compose.ui.node.a_2).k()
                    }
                    if (scrollState.h) {
                        // The difference between e before and after the call above; its sign picks
                        // the direction of the next item.
                        val remeasured = pending - scrollState.e
                        val layoutInfo = scrollState.h()
                        val visibleItems = layoutInfo.e() as List<*>
                        if (!visibleItems.isEmpty()) {
                            val forward = remeasured < 0f
                            // Next item just outside the visible range in the scroll direction
                            val index = if (forward) {
                                (visibleItems.last() as o0.w_2).a + 1
                            } else {
                                (visibleItems.first() as o0.w_2).a - 1
                            }
                            // Schedules work only for a new index inside 0 until c(); for example,
                            // moving forward with last visible item 7 and c() of 8 gives index 8,
                            // which is out of range, so nothing happens.
                            if (index != scrollState.i && index >= 0 && index < layoutInfo.c()) {
                                // Reversing direction cancels the previously stored handle before
                                // a new one replaces it.
                                if (scrollState.k != forward) {
                                    scrollState.j?.cancel()
                                }
                                scrollState.k = forward
                                scrollState.i = index
                                val constraints = scrollState.q
                                val prefetcher = scrollState.u.a
                                val handle: app.text.M_2
                                if (prefetcher != null) {
                                    val scheduler = prefetcher as app.text.S_2
                                    handle = app.text.Q_2(index, constraints, null)
                                    scheduler.p0.b(handle)
                                    // s0 stays true after the first post, so further handles are
                                    // only passed to p0.b until s0 is cleared.
                                    if (!scheduler.s0) {
                                        scheduler.s0 = true
                                        scheduler.o0.post(scheduler)
                                    }
                                } else {
                                    handle = p0.d_2.a
                                }
                                scrollState.j = handle
                            }
                        }
                    }
                }
                // A pending amount still above 0.5 is subtracted from the consumed delta and
                // dropped; for example, an input of 3 gives delta -3, and if e is still -1
                // afterward, consumed becomes -2 and invoke returns 2.
                if (!(abs(scrollState.e) <= 0.5f)) {
                    delta -= scrollState.e
                    scrollState.e = 0f
                }
                consumed = delta
            }
            -consumed
        }
        // Substitutes (this Collection) when a collection contains itself, so its toString does
        // not recurse without end.
        4 -> if(arg === target as kotlin.collections.AbstractCollection<*>) "(this Collection)" else arg.toString()
        // Applies the same self-reference guard to a map entry's key and value separately,
        // producing key=value.
        5 -> (arg as MutableMap.MutableEntry<*, *>).let { val map = target as kotlin.collections.AbstractMap<*, *>; "${  if (it.key === map) "(this Map)" else it.key.toString() }=${  if (it.value === map) "(this Map)" else it.value.toString() }" }
        6 -> {
            // Ignores the list and returns target as a serializer; the cast on arg only checks its
            // type.
            arg as List<*>
            target as KSerializer<*>
        }
        7 -> {
            // Cases 7, 8 and 17 each construct a new object from target and return it; the scope
            // argument is only type-checked.
            arg as DisposableEffectScope
            p0.w_2(target as p0.x_2)
        }
        8 -> {
            arg as DisposableEffectScope
            app.text.J_2(target as app.text.I_2)
        }
        9 -> {
            // Makes two calls on the graph builder; the second uses the route template
            // Autocomplete?country={country} with one argument named country built through
            // argumentBuilder.
            val builder = arg as NavGraphBuilder
            val activity = target as AddressElementActivity
            Ea.m_2.q(builder, pd.t_2.b.a, null, t4.a_2.C(11906891, pd.g_2(activity, 0), true), 126)
            val argumentBuilder = W3.l_2()
            pd.h_2.Y.invoke(argumentBuilder)
            val argument = argumentBuilder.a.a()
            Ea.m_2.q(builder, "Autocomplete?country={country}", listOf(W3.h_2("country", argument)),
                t4.a_2.C(1704615618, pd.g_2(activity, 1), true), 124)
            Unit
        }
        10 -> {
            val query = arg as String
            val model = target as AutocompleteViewModel
            // The lookup runs in a coroutine in the view model's scope, so invoke returns before
            // it finishes and the work is cancelled when the view model is cleared.
            model.viewModelScope.launch { model.lookupAddress(query) }
            Unit
        }
        11 -> {
            arg as Throwable?
            val stream = target as InputStream
            // runCatching swallows any exception from close; the Throwable argument itself is not
            // used.
            runCatching { stream.close() }
            Unit
        }
        12 -> {
            applyMonthPadding(((arg as ViewGroup)))
            Unit
        }
        13 -> {
            n1.w_2.z.a(arg as n1.o_2, n1.z_2.a[18], target as o1.a_2)
            Unit
        }
        // A non-null Throwable is first passed to target.g wrapped in r2.j_2; the entry keyed by
        // the absolute path of d() is then removed under the shared lock whether or not there was
        // an error.
        14 -> { val t = arg as Throwable?
            t?.let {
                (target as r2.L_2).g.i(null, r2.j_2(it))
            }
            val store = target as r2.L_2
            synchronized(r2.L_2.l) {
                r2.L_2.k_2.remove(store.d().absolutePath)
            }
            Unit
        }
        15 -> {
            val coordinates = arg as f1.D_2
            (target as O0.h_2).b = ta.e_2.o(coordinates)
            Unit
        }
        16 -> {
            // Any IOException only sets x0 to true; the exception itself is not kept.
            arg as IOException
            (target as sh.m_2).x0 = true
            Unit
        }
        17 -> {
            arg as DisposableEffectScope
            t0.q_2(target as v0.B_2)
        }
        18 -> {
            // Clamps the change so the value stays within 0 and upper.f(), then returns the change
            // applied; for example, current 8, upper 10 and delta 5 give delta 2, and 10 is passed
            // to g.
            var delta = (arg as Number).toFloat()
            val helper = target as t0.E0_2
            val next = helper.a.f() + delta
            val upper = helper.b
            val bound = upper.f()
            val current = helper.a
            if (next > bound) {
                delta = upper.f() - current.f()
            } else if (next < 0f) {
                delta = -current.f()
            }
            current.g(current.f() + delta)
            delta
        }
        19 -> {
            (target as Rg.q_2<Any?>).add(arg)
            Unit
        }
        20 -> {
            // Adds the layout result to the list when there is one and returns whether it was
            // found.
            val list = arg as MutableList<Any?>
            val layoutResult = (target as u0.l_2).I0().n
            if (layoutResult != null) {
                list.add(layoutResult)
            }
            layoutResult != null
        }
        21 -> {
            // Builds a new layout result only when layout direction, density, j and n are all set;
            // it adds any result to the list but always returns false.
            val list = arg as MutableList<Any?>
            val state = (target as u0.m_2).H0()
            var layoutResult: app.html.L_2? = null
            val layoutDirection = state.o
            if (layoutDirection != null) {
                val density = state.i
                if (density != null) {
                    val text = p1.f_2(state.a, null, null, 6, null)
                    if (state.j != null && state.n != null) {
                        val constraints = B1.b_2.a(state.p, 0, 0, 0, 0, 10)
                        val layoutInput = app.html.K_2(text, state.b, emptyList(), state.f, state.e, state.d, density, layoutDirection, state.c, constraints, null)
                        val intrinsics = p1.m_2(text, state.b, emptyList(), density, state.c)
                        val ellipsis = A1.O_2.a(state.d, A1.O_2.c)
                        val paragraph = p1.k(intrinsics, constraints, state.f, ellipsis, null)
                        layoutResult = app.html.L_2(layoutInput, paragraph, state.l, null)
                    }
                }
            }
            if (layoutResult != null) {
                list.add(layoutResult)
            }
            false
        }
        22 -> {
            // Builds a new request from b, c, d and e with null in the first and last constructor
            // slots, passes it to target.a and returns the value of the result.
            val request = arg as u1.i0_2
            val fontWeight = request.b
            val copy = u1.i0_2(null, fontWeight, request.c, request.d, request.e, null)
            (target as u1.x_2).a(copy).value
        }
        23 -> {
            val position = (arg as Number).toInt()
            // Stores the position in field g of the object returned by AddPaymentMethodFpxView.a.
            AddPaymentMethodFpxView.a(target as AddPaymentMethodFpxView).g = position
            Unit
        }
        24 -> {
            val position = (arg as Number).toInt()
            (target as AddPaymentMethodNetbankingView).o0 = position
            Unit
        }
        25 -> {
            arg as OnBackPressedCallback
            // A back press steps back through d's history when canGoBack allows it; otherwise it
            // calls n().
            with(target as PaymentAuthWebViewActivity) {
                if (p().d.canGoBack()) {
                    p().d.goBack()
                } else {
                    (n())
                }
            }
            Unit
        }
        26 -> (arg as Qf.F_2).i().q (target as Nf.n_2)
        27 -> {
            // As in case 6, the argument is only type-checked and target is returned.
            arg as Qf.F_2
            target as Hg.K_2
        }
        28 -> {
            val key = arg as String
            // Pairs the key with the string form of the value stored under it in target.
            val value = (target as org.json.b_2).get(key).toString()
            Pair(key, value)
        }
        else -> {
            // Every caseIndex not listed above, including negative ones, lands here: it calls t
            // with "id" on the entry in X for the property and returns the result of l().
            val property = arg as String
            ((target as com.google.gson.q_2).X.get(property) as com.google.gson.q_2).t("id").l()
        }
    }
}
