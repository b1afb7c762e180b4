/*
 * Parcelable, JSON-mapped record of a stored resource, holding its metadata, URL, owner and
 * status, plus mutable flags for EHR upload state and selection.
 */
package com.rensatia.inmeeting.telehealth.des.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Only constructor properties take part in equals, hashCode, copy and parcelling. Because
 * chiefComplaint is declared in the body, it is left out of all of these and resets to an empty
 * ChiefComplaint after unparcelling.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class DesResource(
    val categoryType: String? = null,

    val type: String? = null,

    val metaData: MetaData? = null,

    val resourceUrl: String? = null,

    val createdTime: Long? = null,

    val id: String? = null,

    val ownerId: String? = null,

    val status: String? = null,

    var isEhrUploaded: Boolean = false,

    var isSelected: Boolean = false,

    var isEhrUploadFailure: Boolean = false
): Parcelable {
    /** The chief complaint of a "teleHealthChiefComplaint" resource; empty for other resources. */
    @IgnoredOnParcel
    var chiefComplaint: ChiefComplaint = ChiefComplaint()
}
