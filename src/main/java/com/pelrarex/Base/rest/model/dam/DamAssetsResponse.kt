/*
 * Wraps a list of assets with a cursor and with error, status and message fields.
 */
package com.pelrarex.Base.rest.model.dam

import java.util.ArrayList

data class DamAssetsResponse(
    val cursor: String? = null,
    val error: String? = null,
    val status: String? = null,
    val message: String? = null,
    val assets: ArrayList<AssetsItem>? = null
)
