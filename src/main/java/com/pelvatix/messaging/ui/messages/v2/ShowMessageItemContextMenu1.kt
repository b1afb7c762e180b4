/*
 * A singleton MenuItem callback whose invoke ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.ui.model.MenuItem

internal object ShowMessageItemContextMenu1 : (MenuItem) -> Unit {
    override fun invoke(it: MenuItem) {

    }
}
