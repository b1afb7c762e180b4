/*
 * Sealed base for attachment menu entries. Each entry holds title and description string resources
 * and a drawable icon.
 */
package com.pelvatix.messaging.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class AttachmentMenu(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int
)
