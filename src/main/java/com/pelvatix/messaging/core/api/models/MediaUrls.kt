/*
 * Pairs an upload URL with a download URL; unknown JSON fields are skipped when reading.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class MediaUrls(var uploadURL: String, var downloadURL: String)
