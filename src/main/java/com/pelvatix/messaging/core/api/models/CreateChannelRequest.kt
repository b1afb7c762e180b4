/*
 * Jackson body for creating a channel, with isPrivate written under the JSON key private;
 * description and avatar default to null.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
class CreateChannelRequest(
        @get:JsonProperty("private")
        val isPrivate: Boolean,
        val name: String,
        val members: List<Long>,
        val description: String? = null,
        val avatar: String? = null){

        /**
         * Not a constructor parameter, so every instance carries true here.
         */
        val channel = true
}
