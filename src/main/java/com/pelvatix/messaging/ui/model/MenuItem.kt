package com.pelvatix.messaging.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelvatix.messaging.sdk.ui.R

/**
 * isChecked and subTitle are var and still take part in equals and hashCode.
 */
data class MenuItem(
    val menuType: MenuType, @StringRes val name: Int,
    var isChecked: Boolean = false, var subTitle: String = "",
    @DrawableRes val imageResId: Int = R.drawable.img_transparent
)
