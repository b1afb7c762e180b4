/*
 * Holds a user's plan and billing data for the Moshi adapter; every property has a default, so
 * missing JSON keys give null, or -1 for userId.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingDetails(
        val planId: String? = null,
        val planName: String? = null,
        val billingStatus: String? = null,
        val userId: Int = -1,
        val enterpriseId: Int? = null,
        val enterpriseBillingType: String? = null,
        val freeTrialEndDate: Long? = null,
        val addOnPlans : List<AddOnPlans>? = null
)
