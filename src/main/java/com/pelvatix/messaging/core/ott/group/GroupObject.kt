/*
 * Holds one group record for Jackson, which skips unknown JSON keys on read and leaves out
 * properties it considers default on write; it is marked deprecated in favour of Sync models.
 */
package com.pelvatix.messaging.core.ott.group

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@Deprecated("use Sync models")
data class GroupObject(val id: String,
                                val senderId: String?,
                                val recipients : List<String>,
                                val createdTime : Long,
                                val groupId : String,
                                val group: GroupData)
