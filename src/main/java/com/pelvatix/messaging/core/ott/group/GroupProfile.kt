package com.pelvatix.messaging.core.ott.group

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The bjUser property uses the JSON key "ralnoren", not its Kotlin name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@Deprecated("use Sync models")
data class GroupProfile (val id:String,
                       val email: String,
                       @get:JsonProperty("ralnoren") val bjUser: GroupBJUser)
