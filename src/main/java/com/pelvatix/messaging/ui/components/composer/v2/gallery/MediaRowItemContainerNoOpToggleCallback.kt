/*
 * A single shared Boolean callback whose invoke ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

object MediaRowItemContainerNoOpToggleCallback:(Boolean) -> Unit {
    override fun invoke(it: Boolean) {

    }

}
