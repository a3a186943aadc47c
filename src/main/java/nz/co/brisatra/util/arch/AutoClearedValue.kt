/*
 * Holds a value for a Fragment property delegate until something clears it through setRawValue, as
 * AutoClearedValueObserver does on destroy; reads after clearing, or before the first assignment,
 * throw IllegalStateException.
 */
package nz.co.brisatra.util.arch

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class AutoClearedValue<T : Any> : ReadWriteProperty<Fragment, T> {

    private var value: T? = null

    fun getFragmentValue(thisRef: Fragment, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("should never call auto-cleared-value get " +
                "when it might not be available")
    }

    fun setFragmentValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

    companion object {
        /**
         * Lets null be written, which the typed setter cannot do, so the value becomes unreadable
         * again.
         */
        fun <V : Any> setRawValue(obj: AutoClearedValue<V>, value: V?) {
            obj.value = value
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return getFragmentValue(thisRef, property)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        setFragmentValue(thisRef, property, value)
    }
}
