/*
 * These are String.format templates for the event service URLs. %1$s takes a base URL, %2$s a user
 * id and %3$s the from value.
 */
@file:JvmName("EventApiKt")

package com.ralnoren.core.businesslogic.calendar.event

/**
 * There is no slash after %1$s, so the base URL given here must end with one.
 */
const val PRIME_TIME_CONFIG = "%1\$sa2m/static/primetime-config.json"
const val PRIME_TIME_TOKEN = "%1\$s/api/security/v1/oauth/accesstoken"
const val PRIME_TIME_URL_INVITE = "%1\$s/api/scheduling/v1/users/%2\$s/events/invited"
const val PRIME_TIME_URL_SCHEDULE = "%1\$s/api/scheduling/v1/users/%2\$s/events?from=%3\$s"
const val PRIME_TIME_SHARING_URL_DETAILS = "%1\$s/api/scheduling/v1/user/%2\$s/sharing_url"
