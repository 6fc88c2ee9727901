package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.list.ItemChange
import kotlin.jvm.functions.Function1
import lb.DelegateViewHolder
import u4.ItemBinding

public class InputBindingInitializer : Function1<DelegateViewHolder, Any> {

    private val initializer: Function1<DelegateViewHolder, Any>

    constructor(
        initializer: Function1<DelegateViewHolder, Any>,
        bindChange: Function2<DelegateViewHolder, ItemChange?, Any?>,
        inputSelector: Function1<ItemBinding, Any>,
        recycleAction: Function1<DelegateViewHolder, Any>,
    ) {
        this@InputBindingInitializer.initializer = initializer
    }

    override fun invoke(holder: DelegateViewHolder): Any {
        // The initializer runs before the throw, so its effects on the holder happen even though
        // invoke never returns normally.
        initializer.invoke(holder)
        // Reified template; only the inlined copies bind the input
        throw UnsupportedOperationException()
    }
}
