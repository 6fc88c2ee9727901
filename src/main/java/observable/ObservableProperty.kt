package observable

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

/**
 * @param value Initial value
 *
 * Delegate property used to observe changes in the value of mutable properties and act on it.
 */

abstract class ObservableProperty(@JvmField var value: Any?) : ReadWriteProperty<Any?, Any?> {
    override final fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    open fun beforeChange(property: KProperty<*>) {
    }

    open fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
    }

    /**
     * The old value is read before beforeChange, so afterChange gets the value held before the
     * hooks ran. A write to value inside beforeChange is overwritten by newValue.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        val oldValue = this.value
        beforeChange(property)
        this.value = newValue
        afterChange(property, oldValue, newValue)
    }

    override final fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
