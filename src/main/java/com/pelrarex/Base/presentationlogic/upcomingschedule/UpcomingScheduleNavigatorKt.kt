/*
 * String constants; SCHEDULE_DETAIL_FRAGMENT tags the detail fragment and its back stack entry.
 */
@file:JvmName("UpcomingScheduleNavigatorKt")

package com.pelrarex.Base.presentationlogic.upcomingschedule

const val SCHEDULE_DETAIL = "scheduleDetail"
const val SCHEDULE_DETAIL_FRAGMENT = "SCHEDULE_DETAIL_FRAGMENT"
const val SCHEDULE_DETAIL_SOURCE = "scheduleDetailSource"
