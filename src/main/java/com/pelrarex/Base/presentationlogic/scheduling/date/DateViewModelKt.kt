/*
 * Scheduling time limits; END_TIME_OFFSET is 30 minutes in milliseconds.
 */
@file:JvmName("DateViewModelKt")

package com.pelrarex.Base.presentationlogic.scheduling.date

const val EXTRA_MINUTES = 15
const val END_TIME_OFFSET: Int = 30 * 60 * 1000
const val EXTRA_MINUTES_END_TIME = 30
