package com.privovik.squireui.list.delegates.inputs

import android.view.ViewGroup
import com.privovik.alerts.LayoutInflaterUtils
import kotlin.jvm.functions.Function1

object InlinedBindingDefault2 : Function1<ViewGroup, Any?> {
    override fun invoke(parent: ViewGroup): Any? {
        // Resolves the inflater through LayoutInflaterUtils.inflaterFrom, passing the parent view
        // group.
        return LayoutInflaterUtils.inflaterFrom(parent, "parent", "from(parent.context)")
    }
}
