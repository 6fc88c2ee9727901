/*
 * Wraps an initializer for an AnyHolder: invoke runs it on the holder, then throws
 * UnsupportedOperationException, so the call never returns a value.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding

import com.privovik.squireui.list.ItemChange

public class InputBindingInitializer : Function1<AnyHolder, Any> {

    private val initializer: Function1<AnyHolder, Any>

    constructor(
        initializer: Function1<AnyHolder, Any>,
        bindChange: Function2<AnyHolder, ItemChange?, Any?>,
        inputSelector: Function1<ViewBinding, Any>,
        recycleAction: Function1<AnyHolder, Any>,
    ) {
        this@InputBindingInitializer.initializer = initializer
    }

    override fun invoke(holder: AnyHolder): Any {
        // This runs before the throw, so any effects the initializer has on the holder remain.
        initializer.invoke(holder)
        // Reified template; only the inlined copies bind the input
        throw UnsupportedOperationException()
    }
}
