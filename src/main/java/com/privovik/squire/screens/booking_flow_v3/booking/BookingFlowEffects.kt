package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput

/**
 * Each effect looks up its input through inputProvider only when it runs, using the dependencies
 * passed in then. The effect instance itself keeps no reference to the flow, and the first lambda
 * argument is ignored.
 */
object BookingFlowEffects {

    /**
     * Emits [toolbarInput] on the toolbar inputs returned by [inputProvider].
     */
    class SendToolbarInput<Deps, Msg>(
        toolbarInput: BookingFlow.ToolbarInput,
        inputProvider: (Deps) -> BookingFlow.ToolbarInputs
    ) : Effekt<Deps, Msg> by Effekt.invoke(effect = { _, dependencies ->
        inputProvider(dependencies).flow.emit(toolbarInput)
    })

    /**
     * Emits [currentScreen] on the current screen input returned by [inputProvider].
     */
    class UpdateCurrentScreen<Deps, Msg>(
        currentScreen: CurrentScreen,
        inputProvider: (Deps) -> CurrentScreenInput
    ) : Effekt<Deps, Msg> by Effekt.builder().build({ _, dependencies ->
        inputProvider(dependencies).flow.emit(currentScreen)
    })

}
