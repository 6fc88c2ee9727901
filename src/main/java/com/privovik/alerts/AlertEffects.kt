package com.privovik.alerts

import com.privovik.alerts.data.AlertType
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text

/**
 * Effects any screen uses to show an alert; [alerts]/[deps] pick the alert inputs out of the
 * screen's dependencies.
 */
object AlertEffects {

    data class ShowAlert<M, D>(
        val text: Text,
        val type: AlertType,
        val alerts: (D) -> AlertShower.Inputs?,
    ) : Effekt<D, M> by Effekt.ofUnit({ deps -> alerts(deps)?.showAlert(text, type) })

    /**
     * [deps] gives the alert inputs, or the inputs paired with the converter that words the error
     * (otherwise the error's own text is shown); a getter giving neither shows nothing.
     */
    data class ShowError<M, D>(
        val cause: Throwable,
        val deps: (D) -> Any?,
    ) : Effekt<D, M> by Effekt.ofUnit({ dependencies ->
        when (val target = deps(dependencies)) {
            is AlertShower.Inputs -> target.showAlert(cause.toText(), AlertType.Error)
            is Pair<*, *> -> {
                val inputs = target.first as? AlertShower.Inputs
                val converter = target.second as? ThrowableToTextConverter
                inputs?.showAlert(converter?.convert(cause) ?: cause.toText(), AlertType.Error)
            }
        }
    })
}
