/*
 * Carries an optional list of help links and one optional button link, parsed through Moshi.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlueHelpLinksResponse(
    val links: List<LinkData>?,
    val button: LinkData?
)
