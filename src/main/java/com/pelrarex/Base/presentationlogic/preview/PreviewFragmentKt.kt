/*
 * Fragment name constant and the result key posted when the effects panel closes.
 */
@file:JvmName("PreviewFragmentKt")

package com.pelrarex.Base.presentationlogic.preview

const val OOM_VIDEO_EFFECT_FRAGMENT = "OMeetingVideoEffectsPreviewFragment"

const val OOM_VIDEO_EFFECTS_VIEW_STATUS_KEY = "VideoEffectsClosed"
