package com.pelrarex.Base.presentationlogic.joinmeeting

/**
 * These are fractions rather than percents: 0.78 means 78 percent.
 */
const val MEET_NOW_HEIGHT_PERCENTAGE_TABLET = 0.78f
const val MEET_NOW_HEIGHT_PERCENTAGE_15_INCH_TABLET = 0.80f
const val MEET_NOW_LANDSCAPE_HEIGHT_PERCENTAGE = 0.4f
const val MEET_NOW_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET = 0.6f
const val MEET_NOW_PORTRAIT_HEIGHT_PERCENTAGE = 0.7f
