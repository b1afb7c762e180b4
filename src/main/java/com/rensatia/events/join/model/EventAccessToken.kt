/*
 * String constants for token grant types and the default user role.
 */
package com.rensatia.events.join.model

internal const val GRANT_TYPE_EVENT: String = "a2mevent"

internal const val GRANT_TYPE_USER: String = "a2m_user"

internal const val ROLE_USER: String = "user"
