/*
 * Captures the arguments of one of two composable calls so that call can be replayed later with a
 * fresh composer. Each constructor stores its arguments in the shared untyped fields and sets
 * kind. Invoke reads kind, casts each field back to the type that constructor took and passes the
 * fields on in the same order.
 */
package app.ui.payment

internal class TextFieldComposable : (C0.H_2, Int) -> Unit {
    /**
     * 0 for the first constructor and 1 for the second; invoke picks the call from it, so what
     * each field holds depends on it.
     */
    private var kind: Int = 0
    private var modifier: N0.o_2? = null
    private var enabled: Boolean = false
    private var readOnly: Boolean = false
    private var flags: Int = 0
    private var changedFlags: Int = 0
    /**
     * Holds the String label for kind 0 but the modifierState for kind 1.
     */
    private var label: Any? = null
    /**
     * String for kind 0 and n0.c0_2 for kind 1, matching the cast used in invoke.
     */
    private var colors: Any? = null
    private var visualTransformation: Any? = null
    private var config: Any? = null
    private var focusState: Any? = null
    private var callback: Any? = null

    constructor(
        label: String,
        enabled: Boolean,
        visualTransformation: app.html.P_2?,
        config: TextEditorState?,
        flags: Int,
        focusState: Q0.g_2?,
        modifier: N0.o_2?,
        readOnly: Boolean,
        callback: TextFieldCallback?,
        colors: String,
        changedFlags: Int
    ) {
        kind = 0
        this.label = label
        this.enabled = enabled
        this.visualTransformation = visualTransformation
        this.config = config
        this.flags = flags
        this.focusState = focusState
        this.modifier = modifier
        this.readOnly = readOnly
        this.callback = callback
        this.colors = colors
        this.changedFlags = changedFlags
    }

    constructor(
        modifier: N0.o_2?,
        modifierState: app.ui.internal.E_2?,
        colors: n0.c0_2?,
        enabled: Boolean,
        visualTransformation: n0.e_2?,
        config: N0.c_2?,
        focusState: l0.Q_2?,
        readOnly: Boolean,
        callback: ((Any?) -> Unit)?,
        flags: Int,
        changedFlags: Int
    ) {
        kind = 1
        this.modifier = modifier
        // The modifierState reuses the label slot, and invoke casts it back to
        // app.ui.internal.E_2.
        label = modifierState
        this.colors = colors
        this.enabled = enabled
        this.visualTransformation = visualTransformation
        this.config = config
        this.focusState = focusState
        this.readOnly = readOnly
        this.callback = callback
        this.flags = flags
        this.changedFlags = changedFlags
    }

    // Repeats the captured call with the given composer; bit 0 is forced into the changed flags.
    override fun invoke(composer: C0.H_2, changed: Int) {
        if (kind == 0) {
            com.launchdarkly.sdk.android.W_2.k(
                label as String, enabled, visualTransformation as app.html.P_2?,
                config as TextEditorState?, flags, focusState as Q0.g_2?,
                modifier, readOnly, callback as TextFieldCallback?, colors as String,
                composer, C0.O_2.K(changedFlags or 1)
            )
        } else {
            // Kind 1 forces bit 0 into flags rather than changedFlags, which is passed through
            // untouched; for example, flags 4 becomes 5.
            o0.c_2.b(
                modifier, label as app.ui.internal.E_2?, colors as n0.c0_2?,
                enabled, visualTransformation as n0.e_2?, config as N0.c_2?,
                focusState as l0.Q_2?, readOnly,
                callback as ((Any?) -> Unit)?, composer, C0.O_2.K(flags or 1), changedFlags
            )
        }
    }
}
