/*
 * Composes a dialog tagged "simple_dialog". It has an optional title, a body built from body,
 * enabled and onDismiss, and confirm and dismiss contents. Each part is wrapped as a keyed content
 * lambda and passed, with a remembered confirm action, to app.text.D_2.a.
 */
package app.ui.widgets

import kotlin.jvm.internal.Lambda

class SimpleDialogComposable(
    private val title: String?,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val body: String,
    private val enabled: Boolean,
    private val confirmLabel: String,
    private val dismissLabel: String
) : Lambda<Unit>(2), (C0.H_2, Int) -> Unit {

    override fun invoke(composer: C0.H_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.I()) {
            composer.d0()
            return
        }
        val modifier = i1.t0_2.q(N0.l_2.c, "simple_dialog")
        // A null title yields a null titleLambda, and that null is passed on as the title
        // argument.
        val titleLambda = title?.let {
            PollingComposables.B(composer, 1346550194, ContentLambda(it, 0))
        }
        // Remembered wrapper around onConfirm, recreated only when onConfirm changes
        composer.k0(1211256054)
        val confirmChanged = composer.i(onConfirm)
        var remembered = composer.L()
        // A new Ag.n_2 wrapper is built and stored through x0 when i reports that onConfirm
        // changed or when L returns C0.m_2.a. Otherwise the wrapper stored earlier is reused.
        if (confirmChanged || remembered === C0.m_2.a) {
            remembered = Ag.n_2(onConfirm, 7)
            composer.x0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val confirmAction = remembered as () -> Unit
        composer.v(false)
        // Each content lambda gets its own fixed integer key in its PollingComposables.B call.
        val bodyLambda = PollingComposables.B(composer, 707616169, Hd.e2_2(body, enabled, onDismiss))
        // onConfirm is used twice: raw inside the confirm content's ComposeLambda, and through the
        // remembered confirmAction.
        val confirmLambda = PollingComposables.B(composer, -1068458905, ComposeLambda(onConfirm, 17, confirmLabel))
        val dismissLambda = PollingComposables.B(composer, -1956496442, ContentLambda(dismissLabel, 1))
        app.text.D_2.a(
            confirmAction,
            bodyLambda,
            modifier,
            confirmLambda,
            dismissLambda,
            titleLambda,
            null,
            0L,
            0L,
            null,
            composer,
            28080
        )
    }
}
