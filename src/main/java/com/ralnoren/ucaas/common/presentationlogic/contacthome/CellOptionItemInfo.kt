/*
 * Pairs a drawable and a string resource id for one option with the cell id and user id it belongs
 * to; data-class equality compares all four fields.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CellOptionItemInfo(
    @DrawableRes val drawableId: Int,
    @StringRes val itemTextId: Int,
    val cellId: Int,
    val userId: Long
)
