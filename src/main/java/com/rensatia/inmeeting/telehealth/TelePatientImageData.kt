/*
 * Parcelable holder for one patient image: a content Uri and album details plus mutable selection,
 * draft and upload flags, so it can travel between Android components in Bundles or Intents.
 */
package com.rensatia.inmeeting.telehealth

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties.
 */
@Parcelize
data class TelePatientImageData(
        val uri: Uri? = null,
        val albumTitle: String? = null,
        var uuid: String? = null,
        val albumId: Long? = 0,
        var resId: String? = null,
        var resUrl: String? = null,
        var isSelected: Boolean = false,
        var isUploaded: Boolean = false,
        var isDraft: Boolean = true,
        var createdTime: Long? = 0,
        var isUploading: Boolean = false,
        val source: String = "PATIENT_GALLERY",
        var name: String? = null,
        var mimeType: String? = null,
        var capturerGuid: String? = null,
        var rotation: Float? = null,
    ) : Parcelable
