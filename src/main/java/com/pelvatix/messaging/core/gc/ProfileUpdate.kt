/*
 * Immutable record pairing an update time with a list of mutedGroups.
 */
package com.pelvatix.messaging.core.gc

data class ProfileUpdate(val updatedTime: Long, val mutedGroups: List<String>)
