/*
 * Describes one asset record. Every field is nullable and defaults to null, so the object can be
 * built with any of its values left out.
 */
package com.pelrarex.Base.rest.model.dam

/**
 * Keeps separate thumbnail, download and plain URL fields beside the owner, enterprise and status
 * strings.
 */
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
