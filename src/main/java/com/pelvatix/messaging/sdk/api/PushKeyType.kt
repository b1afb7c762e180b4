/*
 * Enumerates the push key kinds RELEASE, DEV and REFERENCE_APP.
 */
package com.pelvatix.messaging.sdk.api

enum class PushKeyType {
    RELEASE, DEV, REFERENCE_APP
}
