package com.pelrarex.Base.presentationlogic.guest

/**
 * These values are fractions of 1, not percentages; 0.7f means 70%.
 */
const val GUEST_PORTRAIT_HEIGHT_PERCENTAGE = 0.7f
const val GUEST_LANDSCAPE_HEIGHT_PERCENTAGE = 0.4f
const val GUEST_HEIGHT_PERCENTAGE_TABLET = 0.78f
const val GUEST_HEIGHT_HEIGHT_PERCENTAGE_15_INCH_TABLET = 0.8f
const val GUEST_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET = 0.6f
