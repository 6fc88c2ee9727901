/*
 * A single FlowCollector whose kind picks a handler, each of which reads target and dependency as
 * different types. Kind 0 forwards constraint states, 1 launches a Google Pay task, 2 relays
 * values while recording failures, and 3 starts sharing on the first positive count. Kinds 4 and 5
 * finish the payment-option or payment-sheet activity, 6 rebuilds an address form controller, 7
 * animates or snaps a size, and any other kind turns user interactions into ripple and state-layer
 * effects. The casts are only checked when a value arrives, so a kind paired with the wrong target
 * or dependency fails at emit time rather than at construction. Kinds 4 and 5 clean up in the same
 * order: hide the sheet, close held Closeables, then finish the activity.
 */
package app.payment.flow

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

import animation.AnimatedValue
import animation.Easings
import animation.TimedTween

import checks.BuilderChecks

import com.google.android.gms.tasks.Task
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.addresselement.AddressDetails
import com.stripe.android.paymentsheet.addresselement.AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration
import com.stripe.android.paymentsheet.addresselement.FormController
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.ui.core.elements.AddressSpec
import com.stripe.android.uicore.elements.AddressType

import fields.FieldRequirement

import form.AddressMaps
import form.ElementTransforms

import geometry.PackedSize

import injection.FormControllerBuilder

import interaction.DragAbort
import interaction.DragBegin
import interaction.DragEnd
import interaction.FocusGained
import interaction.FocusLost
import interaction.HoverEnd
import interaction.HoverStart
import interaction.PressAbort
import interaction.PressEnd
import interaction.PressStart
import interaction.UserInteraction

import java.io.Closeable

import javax.inject.Provider

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch

import launcher.ResultLauncher

import layout.FormLayout

import model.JobSpec

import ripple.HideStateLayer
import ripple.RippleIndicator
import ripple.RippleTweens
import ripple.ShowStateLayer

import sheet.SheetController

import sizing.SizeChecks

import transition.AnimateToSize

/** Collector shared by several flows; [kind] selects how an emitted value is handled. */
class SheetEventCollector(
    val target: Any,
    val kind: Int,
    val dependency: Any,
) : FlowCollector<Any?> {

    /**
     * Each branch casts value, target and dependency to the types its kind expects. A value of
     * another type throws ClassCastException inside emit.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> run {
                val cl = value as ConstraintsState
                (target as ConstraintsListener).onConstraintsChanged(dependency as JobSpec, cl)
            }

            // A null task is ignored. The follow-up calls on the activity's members run only after
            // the task has been launched.
            1 -> run {
                val t = value as Task<*>?
                if (t != null) {
                    val activity = dependency as GooglePayLauncherActivity
                    (target as ResultLauncher<Task<*>>).launch(t, null)
                    val vm = activity.o()
                    vm.k.e(true, "has_launched")
                    vm.p.d(null)
                }
            }

            // The exception is stored in the shared reference before it is rethrown. Whoever holds
            // that reference can then read what the downstream collector threw, and the flow still
            // fails.
            2 -> run {
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (dependency as Ref.ObjectRef<Throwable>).element = e
                    throw e
                }
            }

            3 -> emitInitial((value as Number).toInt())

            4 -> finishPaymentOption(value as PaymentOptionResult)

            5 -> finishPaymentSheet(value as PaymentSheetResult)

            // The pair carries optional address details and an optional validity flag. A null flag
            // counts as false.
            6 -> run {
                val result = value as Pair<AddressDetails?, Boolean?>
                val details = result.first
                val isValid = result.second ?: false
                // Known details are turned into an identifier map used as initial form values.
                // Without details the form starts empty.
                val prefillByDefaults =
                    if (details != null) AddressMaps.toIdentifierMap(details, null) else emptyMap()
                val pending = target as InputAddressViewModel
                val _formController = pending.k
                // A builder is taken from the provider on every emission and fully filled in below
                // before any controller is built from it.
                val dependency0 = (dependency as Provider<FormControllerBuilder>).get()
                val viewModelScope0 = pending.viewModelScope
                dependency0.viewModelScope = viewModelScope0
                dependency0.stripeIntent = null
                dependency0.name = ""
                dependency0.defaultValues = null
                val configuration = pending.d.Y
                var addressSpec0 = AddressSpec(
                    showLabel = false,
                    type = if (!isValid &&
                        details?.Y?.Z == null) {
                        AddressType.ShippingCondensed(
                            configuration?.r0,
                            configuration?.s0,
                            when (configuration?.p0?.X) {
                                FieldConfiguration.HIDDEN -> FieldRequirement.HIDDEN
                                FieldConfiguration.OPTIONAL -> FieldRequirement.OPTIONAL
                                FieldConfiguration.REQUIRED -> FieldRequirement.REQUIRED
                                // A missing configuration or field setting falls back to OPTIONAL.
                                // The expanded branch below uses the same mapping.
                                null -> FieldRequirement.OPTIONAL
                            },
                            pending::navigateToAutocompleteScreen,
                        )
                    } else {
                        AddressType.ShippingExpanded(
                            configuration?.r0,
                            configuration?.s0,
                            when (configuration?.p0?.X) {
                                FieldConfiguration.HIDDEN -> FieldRequirement.HIDDEN
                                FieldConfiguration.OPTIONAL -> FieldRequirement.OPTIONAL
                                FieldConfiguration.REQUIRED -> FieldRequirement.REQUIRED
                                null -> FieldRequirement.OPTIONAL
                            },
                            pending::navigateToAutocompleteScreen,
                        )
                    }
                )

                // When the configuration supplies Z, the spec is rebuilt with it as the second
                // constructor argument and the other fields are copied. Otherwise the spec from
                // above stays as it is.
                configuration?.Z?.let { allowed ->
                    addressSpec0 = AddressSpec(
                        addressSpec0.X,
                        allowed,
                        addressSpec0.Z,
                        addressSpec0.o0,
                        addressSpec0.p0,
                        addressSpec0.q0,
                    )
                }

                dependency0.layoutSpec = FormLayout(listOf(addressSpec0))
                dependency0.initialValues = prefillByDefaults
                // These checks run after every builder field is assigned and before the
                // FormController is built from those fields.
                BuilderChecks.requireSet(dependency0.viewModelScope, CoroutineScope::class.java)
                BuilderChecks.requireSet(dependency0.name, String::class.java)

                // The controller combines the single-spec layout with element transforms built
                // from the builder's context, name, intent, initial values and defaults.
                _formController.value = FormController(
                    dependency0.layoutSpec,
                    ElementTransforms.create(
                        dependency0.appComponent.context as Context,
                        dependency0.name,
                        dependency0.stripeIntent,
                        dependency0.initialValues,
                        dependency0.defaultValues,
                    ),
                )
            }

            // The value is animated only when both sizes are specified and their widths differ.
            // For example, going from width 100 to 120 launches AnimateToSize. Keeping width 100
            // but changing the height snaps, as does any change from or to an unspecified size.
            7 -> run {
                val newSize = value as PackedSize
                val list = target as AnimatedValue<PackedSize>
                val oldSize = list.currentValue() as PackedSize
                if (SizeChecks.isSpecified(oldSize.packedValue) &&
                    SizeChecks.isSpecified(newSize.packedValue) &&
                    PackedSize.width(oldSize.packedValue) != PackedSize.width(newSize.packedValue)
                ) {
                    (dependency as CoroutineScope).launch(
                        block = AnimateToSize(list, newSize.packedValue, null),
                    )
                } else {
                    list.snapTo(newSize)
                }
            }

            else -> {
                // Press events go to the ripple itself. Hover, focus and drag events update the
                // state layer's list of active interactions.
                val interaction = value as UserInteraction
                val scope = dependency as CoroutineScope
                val state = target as RippleIndicator
                when (interaction) {
                    is PressStart -> state.addRipple(interaction, scope)

                    is PressEnd -> state.removeRipple(interaction.start)

                    is PressAbort -> state.removeRipple(interaction.start)

                    else -> {
                        // Start events are appended, and end or abort events remove the start they
                        // refer to. The list therefore holds the active interactions in arrival
                        // order, and an unknown interaction type returns without touching the
                        // layer.
                        val layer = state.stateLayer
                        val interactions = layer.interactions
                        when (interaction) {
                            is HoverStart -> interactions.add(interaction)
                            is HoverEnd -> interactions.remove(interaction.start)
                            is FocusGained -> interactions.add(interaction)
                            is FocusLost -> interactions.remove(interaction.start)
                            is DragBegin -> interactions.add(interaction)
                            is DragEnd -> interactions.remove(interaction.start)
                            is DragAbort -> interactions.remove(interaction.start)
                            else -> return
                        }
                        // The most recent still-active interaction decides the state layer.
                        val newest = interactions.lastOrNull() as UserInteraction?
                        if (layer.currentInteraction != newest) {
                            // The layer is shown or hidden only when the newest active interaction
                            // changes. For example, a HoverStart on an empty list makes it the
                            // newest and shows the layer. A later HoverEnd empties the list, so
                            // newest becomes null and the layer is hidden.
                            if (newest != null) {
                                val alpha = when (interaction) {
                                    is HoverStart -> layer.rippleAlpha.value.hoverAlpha
                                    is FocusGained -> layer.rippleAlpha.value.focusAlpha
                                    is DragBegin -> layer.rippleAlpha.value.dragAlpha
                                    else -> 0.0f
                                }
                                // The enter tween follows the newest interaction: 45 ms linear for
                                // focus and drag, the standard ripple tween otherwise.
                                val enterSpec = when (newest) {
                                    is HoverStart -> RippleTweens.standard
                                    is FocusGained -> TimedTween(45, easing = Easings.linear)
                                    is DragBegin -> TimedTween(45, easing = Easings.linear)
                                    else -> RippleTweens.standard
                                }
                                scope.launch(block = ShowStateLayer(layer, alpha, enterSpec, null))
                            } else {
                                // The exit tween follows the interaction that was showing: 150 ms
                                // linear after a drag, the standard tween otherwise.
                                val exitSpec = when (layer.currentInteraction) {
                                    is HoverStart -> RippleTweens.standard
                                    is FocusGained -> RippleTweens.standard
                                    is DragBegin -> TimedTween(150, easing = Easings.linear)
                                    else -> RippleTweens.standard
                                }
                                scope.launch(block = HideStateLayer(layer, exitSpec, null))
                            }
                            // The newest interaction is recorded so that the next event is
                            // compared against it and repeated events do not relaunch animations.
                            layer.currentInteraction = newest
                        }
                    }
                }
            }
        }
    }

    /**
     * The result is set before the activity finishes: the code from paymentOptionResult.X plus the
     * whole result under extra_activity_result.
     */
    suspend fun finishPaymentOption(paymentOptionResult: PaymentOptionResult) {
        val it = target as PaymentOptionsActivity

        val cleanupDependencyContainer0 = dependency as SheetController
        it.setResult(
            paymentOptionResult.X,
            Intent().putExtras(bundleOf(
                "extra_activity_result" to paymentOptionResult
            )))

        cleanupDependencyContainer0.hide()

        // Only items that are Closeable are closed, and other items are skipped. This happens
        // after the sheet is hidden and before finish.
        for (item in it.n().z.value as Iterable<*>) {
            if (item is Closeable) {
                item.close()
            }
        }
        it.finish()
    }

    /**
     * Works like finishPaymentOption but hands the result to activity.p instead of building an
     * Intent here.
     */
    suspend fun finishPaymentSheet(paymentSheetResult: PaymentSheetResult) {
        val activity = target as PaymentSheetActivity
        activity.p(paymentSheetResult)

        val cleanupDependencyContainer1 = dependency as SheetController

        cleanupDependencyContainer1.hide()

        for (item in activity.n().z.value as Iterable<*>) {
            if (item is Closeable) {
                item.close()
            }
        }
        activity.finish()
    }

    /**
     * START is sent at most once per flag. For counts arriving as 0, 1, 2, the count 0 is ignored,
     * 1 sets the flag and emits START, and 2 finds the flag already set.
     */
    suspend fun emitInitial(states: Int) {
        if (states > 0) {
            val pressInteraction0 = target as Ref.BooleanRef
            // The flag is set before emit suspends, so a later positive count cannot send START a
            // second time.
            if (!pressInteraction0.element) {
                pressInteraction0.element = true
                (dependency as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }
}
