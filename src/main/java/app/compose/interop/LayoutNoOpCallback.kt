package app.compose.interop

import kotlin.jvm.internal.Lambda

/** Universal no-op for `Function1<*, Unit>` call sites (layout / semantics / view callbacks). */
class LayoutNoOpCallback(
    arity: Int,
    val kind: Int,
) : Lambda<Unit>(arity), Function1<Any?, Unit> {

    /**
     * kind only labels the instance; every instance behaves the same way.
     */
    override fun invoke(p: Any?) {
        // No-op: every kind has an empty body.
    }

    /**
     * These shared instances hold no state, so one object per use is enough.
     */
    companion object {
        /** 0 — placement block of a layout. */
        @JvmField
        val LAYOUT_IGNORER = LayoutNoOpCallback(1, 0)

        /** 1 — semantics block. */
        @JvmField
        val SEMANTICS_IGNORER = LayoutNoOpCallback(1, 1)

        /** 2 — block run on a view. */
        @JvmField
        val VIEW_IGNORER = LayoutNoOpCallback(1, 2)
    }
}
