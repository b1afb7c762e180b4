/*
 * Provides a property delegate that holds an ArrayDeque and trims it to at most limit elements
 * whenever the property is read or assigned, dropping the oldest (front) items first.
 */
package com.brisario.mobileprotect

import kotlin.collections.ArrayDeque
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> dequeLimiter(limit: Int): ReadWriteProperty<Any?, ArrayDeque<T>> {
    return object : ReadWriteProperty<Any?, ArrayDeque<T>> {
        private var items: ArrayDeque<T> = ArrayDeque(limit)
        override fun getValue(thisRef: Any?, property: KProperty<*>): ArrayDeque<T> {
            trimToLimit()
            return items
        }
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ArrayDeque<T>) {
            items = value
            trimToLimit()
        }
        private fun trimToLimit() {
            // Trimming is lazy: items added through a reference returned earlier stay until the
            // next get, e.g. limit 3 with 5 items removes and prints the first two.
            while (items.size > limit) {
                println("dequeLimiter removed ${items.removeFirst()}")
            }
        }
    }
}
