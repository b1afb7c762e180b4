/*
 * Named string values for enterprise billing types, plan names and billing status; the internal
 * ones are visible only within this module.
 */
package com.ralnoren.core.businesslogic.login

internal const val ENTERPRISE_BILLING_TYPE_VIP = "ENTERPRISE_VIP"
internal const val ENTERPRISE_BILLING_TYPE_TRIAL = "ENTERPRISE_TRIAL"
internal const val PLAN_INACTIVE = "INACTIVE"
const val BILLING_STATUS_INACTIVE = "INACTIVE"
const val BILLING_STATUS_ACTIVE = "ACTIVE"
const val PLAN_MEET_ME = "MeetMe"
