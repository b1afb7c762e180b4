/*
 * Shared string keys; DIALOG_BUNDLE names the argument where the builder stores the caller's
 * extras bundle.
 */
package com.pelrarex.Base.presentationlogic.base.dialog

const val DIALOG_BUNDLE = "dialogBundle"
internal const val DIALOG_INTERACTION = "dialogInteraction"
internal const val DIALOG_INTERACTION_POSITIVE = "positive"
internal const val DIALOG_INTERACTION_NEGATIVE = "negative"
internal const val DIALOG_INTERACTION_NEUTRAL = "neutral"
