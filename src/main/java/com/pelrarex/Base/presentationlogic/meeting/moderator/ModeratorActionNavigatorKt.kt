/*
 * Holds the fragment tags used by ModeratorActionNavigator, under a fixed JVM class name.
 */
@file:JvmName("ModeratorActionNavigatorKt")

package com.pelrarex.Base.presentationlogic.meeting.moderator

const val MODERATOR_ACTION_FRAGMENT_TAG = "moderatorActionFragmentTag"
const val MODERATOR_MUTE_FRAGMENT_TAG = "moderatorMuteFragmentTag"
