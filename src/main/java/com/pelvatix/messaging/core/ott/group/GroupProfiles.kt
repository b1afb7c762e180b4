/*
 * Pairs an id with one GroupProfile; marked deprecated for Sync models.
 */
package com.pelvatix.messaging.core.ott.group

@Deprecated("use Sync models")
data class GroupProfiles (val id:String,
                                   val profile: GroupProfile)
