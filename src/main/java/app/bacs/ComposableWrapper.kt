/*
 * A two-argument function object whose caseIndex, fixed at construction, picks one of many
 * composable calls. Most cases cast content to the type that call expects, cast first to the
 * composer, and pass value with its lowest bit set through O_2.K. Two cases differ. Case 2 treats
 * content as the composer and first as a slot number. Case 19 resolves an item index against an
 * interval list before invoking that item's content. A content or first of the wrong type throws
 * ClassCastException.
 */
package app.bacs

import C0.H_2
import C0.O_2
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.window.PopupLayout
import app.about.AboutComposables
import app.actions.ActionHandler
import app.content.ContentComposables
import app.controllers.FieldController
import app.elements.IconElement
import app.elements.PollingElement
import app.elements.SectionElement
import app.forms.FieldState
import app.forms.FormField
import app.forms.FormRow
import app.forms.FormSection
import app.icons.IconComposables
import app.indicators.IndicatorState
import app.kit.KitComposables
import app.paymentsheet.loader.LoaderComposables
import app.support.DatabaseUtil
import app.support.FileUtils
import app.support.PollingComposables
import app.text.ComposeHelpersKt
import app.topbar.TopBarConfig
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import javax.inject.Provider

class ComposableWrapper(
    val content: Any?,
    val value: Int,
    val caseIndex: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (caseIndex) {
            // value or 1 forces the lowest bit on: for example, 4 becomes 5 and 5 stays 5.
            0 -> DatabaseUtil.MandateScreen(content as BacsMandateViewModel, first as H_2, O_2.K(value or 1))
            1 -> DatabaseUtil.ActionScreen(content as ActionHandler, first as H_2, O_2.K(value or 1))
            2 -> {
                // first must be a Number here, unlike in the other cases where it is the composer.
                val slot = (first as Number).toInt()
                val composer = content as H_2
                // If second is neither C0.e1_2 nor C0.S0_2, this case does nothing.
                if (second is C0.e1_2) {
                    composer.E.j(value)
                    val change = C0.t_2(second, slot, 0)
                    composer.O(false)
                    composer.T(change)
                } else if (second is C0.S0_2) {
                    // owner.f is called while second.b still points to the owner. After that, b, f
                    // and g are cleared, and the change is recorded with flag 1 instead of the 0
                    // used for C0.e1_2.
                    val owner = second.b
                    if (owner != null) {
                        owner.f(second)
                    }
                    second.b = null
                    second.f = null
                    second.g = null
                    composer.E.j(value)
                    val change = C0.t_2(second, slot, 1)
                    composer.O(false)
                    composer.T(change)
                }
            }
            3 -> (content as PopupLayout).a(O_2.K(value or 1), first as H_2)
            4 -> LoaderComposables.AnimatedText(content as IndicatorState, first as H_2, O_2.K(value or 1))
            5 -> LoaderComposables.AboutCenterAlignedTopAppBar(content as TopBarConfig, first as H_2, O_2.K(value or 1))
            6 -> AboutComposables.TextCompo(content as FieldState, first as H_2, O_2.K(value or 1))
            7 -> DatabaseUtil.FormFieldContent(content as FormField, first as H_2, O_2.K(value or 1))
            8 -> FileUtils.SectionLayout(content as FormSection, first as H_2, O_2.K(value or 1))
            9 -> KitComposables.RowContent(content as FormRow, first as H_2, O_2.K(value or 1))
            10 -> ContentComposables.LayoutContent(content as n0.k0_2, first as H_2, O_2.K(value or 1))
            11 -> DatabaseUtil.NavigationContent(content as Y3.r_2, first as H_2, O_2.K(value or 1))
            12 -> IconComposables.AboutIcons(content as IconElement, first as H_2, O_2.K(value or 1))
            13 -> PollingComposables.PollingContent(content as PollingElement, first as H_2, O_2.K(value or 1))
            14 -> DatabaseUtil.SectionContent(content as SectionElement, first as H_2, O_2.K(value or 1))
            15 -> (content as ComposeView).a(O_2.K(value or 1), first as H_2)
            16 -> (content as j0.J_2).a(O_2.K(value or 1), first as H_2)
            17 -> AboutComposables.AboutTopAppBar(content as FieldController, first as H_2, O_2.K(value or 1))
            18 -> ComposeHelpersKt.CountText(content as Int?, first as H_2, O_2.K(value or 1))
            19 -> {
                val composer = first as H_2
                // The same skip test as elsewhere applies: changed masked with 0xb equal to 2 plus
                // composer.I() leads to composer.d0() only.
                if (((second as Number).toInt() and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // Looks up the interval holding this index and renders its item content
                    val provider = content as o0.o_2
                    val interval = provider.b.a.b(value)
                    // The index is made relative to the interval's start. For example, value 7 in
                    // an interval whose a is 5 gives localIndex 2.
                    val localIndex = value - interval.a
                    // The interval's c must be an o0.g_2, or the cast throws.
                    val itemContent = (interval.c as o0.g_2).c
                    itemContent.invoke(provider.c, localIndex, composer, 0)
                }
            }
            20 -> of.h0_2.b(content as AutocompleteViewModel, first as H_2, O_2.K(value or 1))
            21 -> p0.z_2.c(content as Provider<*>, first as H_2, O_2.K(value or 1))
            else -> t0.g0_2.h(content as v0.B_2, first as H_2, O_2.K(value or 1))
        }
    }
}
