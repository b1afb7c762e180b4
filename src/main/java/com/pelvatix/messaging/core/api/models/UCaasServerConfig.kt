/*
 * Holds the server's chat settings and, when sent, its file sharing settings.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Only chatSettings is required; fileSharingSettings is null when the key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class UCaasServerConfig(
    val chatSettings: ServerChatSettings,
    val fileSharingSettings: ServerFileSharingSettings? = null
)
