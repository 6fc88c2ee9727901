/*
 * Packs the arguments of one of two composable calls into a two-argument function object that a
 * composer invokes later. Each secondary constructor fixes a variant tag, 0 or 1, and stores its
 * arguments in shared untyped fields. invoke switches on that tag and casts the fields back to the
 * types that constructor took before forwarding them with the composer.
 */
package app.ui.widgets

import app.compose.ComposeUtils
import app.dispatch3.SwitchingSupplier
import kotlin.jvm.internal.Lambda

/**
 * The Any? fields hold different types per variant, so each cast in invoke holds only for values
 * stored by the constructor of the same variant.
 */
class ActionComposableLambda private constructor(
    private val variant: Int,
    private val flag: Boolean,
    private val title: String,
    private val message: String,
    private val leading: Any?,
    private val trailing: Any?,
    private val first: Any?,
    private val second: Any?,
    private val changedFlags: Int
) : Lambda<Unit>(2), (C0.H_2, Int) -> Unit {

    /**
     * Variant 0 keeps plain strings in first and second and plain callbacks in leading and
     * trailing.
     */
    constructor(
        title: String,
        message: String,
        first: String,
        second: String,
        flag: Boolean,
        leading: () -> Unit,
        trailing: () -> Unit,
        changedFlags: Int
    ) : this(0, flag, title, message, leading, trailing, first, second, changedFlags)

    /**
     * Variant 1 takes the argument order that addressScaffold expects, with flag first.
     */
    constructor(
        flag: Boolean,
        title: String,
        message: String,
        leading: Jd.v_2,
        trailing: SwitchingSupplier,
        first: J0.b_2,
        second: J0.b_2,
        changedFlags: Int
    ) : this(1, flag, title, message, leading, trailing, first, second, changedFlags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: C0.H_2, changed: Int) {
        // Both branches receive the stored changedFlags with its lowest bit set, passed through K:
        // for example, 6 becomes 7 before K.
        val updated = ComposeUtils.K(changedFlags or 1)
        when (variant) {
            0 -> Ci.k.i(
                title,
                message,
                first as String,
                second as String,
                flag,
                leading as () -> Unit,
                trailing as () -> Unit,
                composer,
                updated
            )
            else -> app.ui.addressScaffold(
                flag,
                title,
                message,
                leading as Jd.v_2,
                trailing as SwitchingSupplier,
                first as J0.b_2,
                second as J0.b_2,
                composer,
                updated
            )
        }
    }
}
