/*
 * Request body that lists group chat members by numeric id; unknown JSON fields are ignored on
 * read.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class GroupChatRequest
constructor(val members: List<Long>)
