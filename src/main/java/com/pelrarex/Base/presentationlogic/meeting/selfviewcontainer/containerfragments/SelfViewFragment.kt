/*
 * Declares a shared string constant whose value equals its own name.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

const val VIDEO_EFFECT_PREFERENCE_FRAGMENT = "VIDEO_EFFECT_PREFERENCE_FRAGMENT"
