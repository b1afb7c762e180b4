/*
 * Defines Material shapes as rounded corners that grow from 4dp for small to 16dp for large.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

@Suppress("MagicNumber")
val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp),
)
