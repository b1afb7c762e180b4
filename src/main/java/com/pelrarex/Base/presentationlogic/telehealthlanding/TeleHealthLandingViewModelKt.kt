/*
 * Holds the Bundle key that setBundle reads the nested attributes from.
 */
@file:JvmName("TeleHealthLandingViewModelKt")

package com.pelrarex.Base.presentationlogic.telehealthlanding

const val TELE_HEALTH_ATTRIBUTE_BUNDLE = "TELE_HEALTH_ATTRIBUTE_BUNDLE"
