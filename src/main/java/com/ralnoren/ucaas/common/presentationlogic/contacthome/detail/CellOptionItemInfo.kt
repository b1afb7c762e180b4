/*
 * Pairs an option cell's drawable and string resource IDs with its cell ID and user ID.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CellOptionItemInfo(@DrawableRes val drawableId: Int,
                              @StringRes val itemTextId: Int,
                              val cellId: Int,
                              val userId: Long)
