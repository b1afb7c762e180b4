/*
 * Jackson model for one channel search hit with its id, name and members; members default to an
 * empty list.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChannelSearchResult(
        val id : String,
        val name : String,
        val members : List<String> = emptyList()
)
