package com.pelvatix.messaging.sdk.api.contact

/**
 * User profile of user bjUserId
 * @param bjUserId user ID for that profile
 * @param firstName first name
 * @param lastName last name
 */
data class SdkUserProfile(val bjUserId: Long,
                          var firstName: String? = null,
                          var lastName: String? = null
)
