package com.pelrarex.Base.presentationlogic.joinmeeting

const val JOIN_FROM_URL_DATA = "Uri"
/**
 * Values are fractions, not percentages: 0.7f stands for 70 percent of the height.
 */
const val JOIN_FROM_URL_PORTRAIT_HEIGHT_PERCENTAGE = 0.7f
const val JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE = 0.4f
const val JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET = 0.4f
const val JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE_15_TABLET = 0.3f
const val JOIN_FROM_URL_HEIGHT_PERCENTAGE_TABLET = 0.78f
const val JOIN_FROM_URL_HEIGHT_PERCENTAGE_15_INCH_TABLET = 0.8f
