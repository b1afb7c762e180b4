/*
 * Optional event customization data; banner is null when absent.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventCustomizationInfo(
    public val banner: Banner? = null,
)
