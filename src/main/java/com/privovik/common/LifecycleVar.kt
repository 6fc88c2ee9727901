package com.privovik.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that lives as long as a lifecycle: [create] makes the value on first read (or when
 * the lifecycle is created, if [eager]), and when the lifecycle is destroyed [onClear] gets the
 * value and the property is emptied.
 */
class LifecycleVar<T>(
    private val eager: Boolean,
    private val onClear: (T) -> Unit,
    private val create: (() -> T)?,
) : ReadWriteProperty<Any?, T?> {

    private var value: T? = null

    internal fun observe(lifecycle: Lifecycle) = lifecycle.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> if (eager) get()
            Lifecycle.Event.ON_DESTROY -> value?.let { old ->
                value = null
                onClear(old)
            }
            else -> Unit
        }
    })

    fun get(): T? = value ?: create?.invoke()?.also { value = it }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }
}

/** A value for this owner's lifecycle (a fragment's own, not its view's). */
fun <T> LifecycleOwner.lifecycleVar(
    eager: Boolean = false,
    onClear: (T) -> Unit = {},
    create: (() -> T)? = null,
): LifecycleVar<T> = LifecycleVar(eager, onClear, create).also { it.observe(lifecycle) }

/** A value for each view the fragment creates, cleared when that view is destroyed. */
fun <T> Fragment.fragmentLifecycleVar(
    eager: Boolean = false,
    onClear: (T) -> Unit = {},
    create: (() -> T)? = null,
): LifecycleVar<T> = LifecycleVar(eager, onClear, create).also { delegate ->
    viewLifecycleOwnerLiveData.observeForever { owner -> owner?.let { delegate.observe(it.lifecycle) } }
}

/** A read-only value for each view the fragment creates, made on first read. */
fun <T> Fragment.lifecycleLazy(create: () -> T): LifecycleVar<T> = fragmentLifecycleVar(create = create)
