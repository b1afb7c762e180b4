package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

// Composable lambda shown by GalleryPreview inside an AnimatedVisibility
internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    SelectionExceedWarningItem()
}
