/*
 * Describes one menu row by its type, title and icon resources, with mutable selected and sub-text
 * state; the alias properties read and write those same backing fields.
 */
package com.pelvatix.messaging.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelvatix.messaging.sdk.ui.R

data class MenuItem(
    val menuType: MenuType, @StringRes val title: Int,
    var selected: Boolean = false, var subText: String? = "",
    @DrawableRes val iconRes: Int = R.drawable.img_transparent
) {
    // The same fields under the names the older screens use.
    @get:StringRes val name: Int get() = title
    var isChecked: Boolean
        get() = selected
        set(value) { selected = value }
    /**
     * A null subText reads as empty, and setting always stores a non-null value.
     */
    var subTitle: String
        get() = subText.orEmpty()
        set(value) { subText = value }
    @get:DrawableRes val imageResId: Int get() = iconRes
}
