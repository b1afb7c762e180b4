/*
 * Battery percentage constants; a reading below 15 counts as low.
 */
@file:JvmName("DeviceBatteryObserverKt")

package com.pelrarex.Base.presentationlogic.meeting.battery

const val LOW_BATTERY_THRESHOLD = 15
const val BATTERY_FULL_CHARGED = 100
