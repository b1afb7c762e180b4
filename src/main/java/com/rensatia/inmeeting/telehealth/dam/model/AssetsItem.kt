/*
 * Holds one DAM asset as decoded from JSON by a Moshi-generated adapter. Every field is nullable
 * with a null default, so keys missing from the payload become null.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetsItem(
    val ownerType: String? = null,

    val visible: Boolean? = null,

    val assetThumbnailUrl: String? = null,

    val type: String? = null,

    val title: String? = null,

    val ownerId: String? = null,

    val createdDate: Long? = null,

    val createdBy: String? = null,

    val assetDownloadUrl: String? = null,

    val rank: Int? = null,

    val id: String? = null,

    val tag: String? = null,

    val enterpriseId: String? = null,

    val assetUrl: String? = null,

    val properties: Properties? = null,

    val status: String? = null
)
