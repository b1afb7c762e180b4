package com.pelvatix.messaging.ui.components.composer.v2

/**
 * Plain Int, not Dp, so each caller picks the unit when applying it.
 */
const val VIEW_OFFSET_PADDING = 4
