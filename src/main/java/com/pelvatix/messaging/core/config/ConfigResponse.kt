/*
 * One named configuration entry whose value may be of any type.
 */
package com.pelvatix.messaging.core.config

data class ConfigResponse(
    var name: String,
    val value: Any,
    var overwrite: Boolean? = null,
)
