package com.privovik.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property starting at [initial] that calls [onChange] each time it is set to another value. */
fun <T> lazySet(initial: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    private var value = initial

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) return
        this.value = value
        onChange(value)
    }
}
