/*
 * Bundle key and value marking the video effects panel closed.
 */
@file:JvmName("OutOfMeetingVideoEffectsPreviewFragmentKt")

package com.pelrarex.Base.presentationlogic.preview

const val OOM_VIDEO_EFFECTS = "ClosedVideoEffectsBundle"

const val CLOSED = "Closed"
