/*
 * Classifies MIME type strings into categories and converts between MIME types and file
 * extensions. The constants name the strings. The init block fills five category tables (text,
 * image, audio, video, other files) and two conversion tables: one from type to extension and one
 * from extension to type. The category predicates lowercase their input before looking it up in a
 * table, while the single-type checks compare with ignoreCase against one or two constants. Every
 * predicate returns false for null. The two conversion lookups use their input exactly as given,
 * without lowercasing.
 */
package com.pelvatix.messaging.common.media

import android.net.Uri
import android.provider.ContactsContract

import java.util.HashMap

/**
 * Reading a const val is inlined where it is used and does not initialise the object, so the
 * tables are filled the first time a function or private table is reached. They are written only
 * in init and only read afterwards.
 */
object ContentType {
    const val AUDIO_3GPP = "audio/3gpp"
    const val AUDIO_3GPP2 = "audio/3gpp2"
    const val AUDIO_AAC = "audio/aac"
    const val AUDIO_X_AAC = "audio/x-aac"
    const val AUDIO_AAC_ADTS = "audio/aac-adts"
    const val AUDIO_AMR = "audio/amr"
    const val AUDIO_WEB_AMR = "audio/amr-wb"
    const val AUDIO_MP3 = "audio/mp3"
    const val AUDIO_MPEG = "audio/mpeg"
    const val AUDIO_MPEG3 = "audio/mpeg3"
    const val AUDIO_MPG = "audio/mpg"
    const val AUDIO_MP4A = "audio/mp4a-latm"
    const val AUDIO_MP4 = "audio/mp4"
    const val AUDIO_X_MPG = "audio/x-mpg"
    const val AUDIO_X_MPEG = "audio/x-mpeg"
    const val AUDIO_X_MPEG3 = "audio/x-mpeg3"
    const val AUDIO_X_MP3 = "audio/x-mp3"
    const val AUDIO_X_WAV = "audio/x-wav"
    const val AUDIO_X_MS_WMA = "audio/x-ms-wma"
    const val AUDIO_X_MIDI = "audio/x-midi"
    const val AUDIO_X_MID = "audio/x-mid"
    const val AUDIO_WAV = "audio/wav"
    const val AUDIO_MIDI = "audio/midi"
    const val AUDIO_MID = "audio/mid"
    /**
     * Although its value is an application type, it is registered in the audio table, so
     * isSupportedAudioType("application/ogg") is true.
     */
    const val AUDIO_OGG = "application/ogg"
    const val AUDIO_SP_MIDI = "audio/sp-midi"
    const val AUDIO_M4A = "audio/m4a"
    const val AUDIO_XM4A = "audio/x-m4a"
    const val AUDIO_OGG_CON = "audio/ogg"
    const val AUDIO_VND_DLNA = "audio/vnd.dlna.adts"

    const val AUDIO_UNSPECIFIED = "audio/*"

    const val FILE_DOC = "application/msword"
    const val FILE_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    const val FILE_PPT = "application/vnd.ms-powerpoint"
    const val FILE_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    const val FILE_XLS = "application/vnd.ms-excel"
    const val FILE_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    const val FILE_ZIP = "application/zip"
    const val FILE_PDF = "application/pdf"
    const val FILE_RTF = "application/rtf"
    const val FILE_ODT = "application/vnd.oasis.opendocument.text"
    /**
     * Shares its value with TEXT_PLAIN, so "text/plain" passes both isTextType and isNonMediaType.
     */
    const val FILE_TXT = "text/plain"
    const val FILE_UNKNOWN = "application/octet-stream"

    const val IMAGE_BMP = "image/bmp"
    const val IMAGE_MBMP = "image/x-ms-bmp"
    const val IMAGE_GIF = "image/gif"
    const val IMAGE_JPEG = "image/jpeg"
    const val IMAGE_JPG = "image/jpg"
    const val IMAGE_PNG = "image/png"
    const val IMAGE_SVG = "image/svg+xml"
    const val IMAGE_SVG_XML = "image/svg+xml"
    const val IMAGE_WBMP = "image/vnd.wap.wbmp"
    const val IMAGE_WEBP = "image/webp"
    /**
     * Private constants like this one are still registered in the tables below, so callers can
     * match them only by the literal string.
     */
    private const val IMAGE_TIFF = "image/tiff"
    const val IMAGE_HEIC = "image/heic"
    const val IMAGE_HEIF = "image/heif"
    const val IMAGE_X_ICON = "image/x-icon"

    const val IMAGE_UNSPECIFIED = "image/*"

    /**
     * An Android cursor item type rather than a MIME text type. isVcardTextType compares it
     * case-sensitively, unlike the two vCard text types.
     */
    const val CONTACT_VCARD = "vnd.android.cursor.item/contact"
    const val TEXT_CSV = "text/comma-separated-values"
    const val TEXT_HTML = "text/html"
    const val TEXT_LINK = "text/link"
    const val TEXT_MARKDOWN = "text/markdown"
    const val TEXT_MAILTO = "text/mailto"
    const val TEXT_NAMECARD = "text/namecard"
    const val TEXT_TEL = "text/tel"
    const val TEXT_PLAIN = "text/plain"
    const val TEXT_XVCARD = "text/x-vcard"
    const val TEXT_VCALENDAR = "text/x-vcalendar"
    const val TEXT_VCARD = "text/vcard"

    /**
     * video 3gpp
     */
    const val VIDEO_3G2 = "video/3gpp2"
    const val VIDEO_3GP = "video/3gp"
    const val VIDEO_3GPP = "video/3gpp"

    /**
     * video h263
     */
    const val VIDEO_H2632000 = "video/h263-2000"
    const val VIDEO_H263 = "video/h263"

    /**
     * video h264
     */
    const val VIDEO_H264 = "video/h264"

    /**
     * video mp4
     */
    const val VIDEO_MP4ES = "video/mp4v-es"
    const val VIDEO_MP4 = "video/mp4"
    private const val VIDEO_WEBM = "video/webm"

    /**
     * video mpeg
     */
    const val VIDEO_MPEG = "video/mpeg"

    /**
     *
     * video unspecified
     */
    const val VIDEO_UNSPECIFIED = "video/*"

    /**
     * application
     */
    const val APP_SMIL = "application/smil"
    const val APP_WAP_XHTML = "application/vnd.wap.xhtml+xml"
    const val APP_XHTML = "application/xhtml+xml"
    const val APP_DRM_CONTENT = "application/vnd.oma.drm.content"
    const val APP_DRM_MESSAGE = "application/vnd.oma.drm.message"

    const val AUDIO_QCELP = "audio/qcelp"
    const val AUDIO_VNDQCP = "audio/vnd.qcelp"
    private const val AUDIO_QCP = "audio/qcp"

    const val VIDEO_WMV = "video/x-ms-wmv"
    const val VIDEO_QUICKTIME = "video/quicktime"
    const val VIDEO_AVI = "video/avi"
    const val VIDEO_INTERLEAVE = "video/x-msvideo"

    const val APPLICATION_JSON = "application/json"

    private const val AUDIO_EVRC = "audio/evrc"
    private const val AUDIO_EVRC_QCP = "audio/evrc-qcp"

    private const val AUDIO_IMELODY = "audio/imelody"

    private const val FILE_ARCHIVE = "application/vnd.android.package-archive"
    private const val FILE_ARCHIVE_JAR = "application/java-archive"

    private const val FILE_CRT = "application/x-x509-ca-cert"

    private const val FILE_RAR = "application/rar"


    /**
     * Lookup tables of supported content types, extensions and MIME types
     */
    private val sSupportedTextTypes: MutableMap<String, String> = HashMap()
    private val sSupportedImageTypes: MutableMap<String, String> = HashMap()
    private val sSupportedAudioTypes: MutableMap<String, String> = HashMap()
    private val sSupportedVideoTypes: MutableMap<String, String> = HashMap()
    private val sSupportedFileTypes: MutableMap<String, String> = HashMap()
    /**
     * Many-to-one: several types share one extension, for example three AAC types all give "aac".
     * Reverse lookups therefore use the separate sMimeTypes table instead of inverting this one.
     */
    private val sExtensions: MutableMap<String, String> = HashMap()
    /**
     * Covers only a few extensions. Any extension not put here returns null from
     * getMimeTypeFromExtension, even when sExtensions produces that extension.
     */
    private val sMimeTypes: MutableMap<String, String> = HashMap()

    init {
        /**Text*/
        sSupportedTextTypes[TEXT_PLAIN] = TEXT_PLAIN
        sSupportedTextTypes[TEXT_HTML] = TEXT_HTML
        /**vCalendar*/
        sSupportedTextTypes[TEXT_VCALENDAR] = TEXT_VCALENDAR
        /**vCard*/
        sSupportedTextTypes[TEXT_VCARD] = TEXT_VCARD

        // Both vCard types give "vcf", but sMimeTypes has no "vcf" key, so that extension does not
        // map back to a type.
        sExtensions["text/vcard"] = "vcf"
        sExtensions["text/x-vcard"] = "vcf"

        /**Image*/
        sSupportedImageTypes[IMAGE_UNSPECIFIED] = IMAGE_UNSPECIFIED
        sSupportedImageTypes[IMAGE_JPEG] = IMAGE_JPEG
        sSupportedImageTypes[IMAGE_GIF] = IMAGE_GIF
        sSupportedImageTypes[IMAGE_SVG] = IMAGE_SVG
        sSupportedImageTypes[IMAGE_BMP] = IMAGE_BMP
        sSupportedImageTypes[IMAGE_WBMP] = IMAGE_WBMP
        sSupportedImageTypes[IMAGE_MBMP] = IMAGE_MBMP
        sSupportedImageTypes[IMAGE_PNG] = IMAGE_PNG
        sSupportedImageTypes[IMAGE_JPG] = IMAGE_JPG
        sSupportedImageTypes[IMAGE_SVG_XML] = IMAGE_SVG_XML
        sSupportedImageTypes[IMAGE_X_ICON] = IMAGE_X_ICON
        sSupportedImageTypes[IMAGE_HEIF] = IMAGE_HEIF
        sSupportedImageTypes[IMAGE_HEIC] = IMAGE_HEIC
        sSupportedImageTypes[IMAGE_WEBP] = IMAGE_WEBP
        sSupportedImageTypes[IMAGE_TIFF] = IMAGE_TIFF

        sExtensions[IMAGE_JPEG] = "jpeg"
        sExtensions[IMAGE_GIF] = "gif"
        sExtensions[IMAGE_BMP] = "bmp"
        sExtensions[IMAGE_PNG] = "png"
        sExtensions[IMAGE_JPG] = "jpg"
        // The zip entries sit with the image entries but only touch the two conversion tables. Zip
        // is classified through sSupportedFileTypes further down.
        sExtensions[FILE_ZIP] = "zip"

        // "jpeg" and "jpg" map back to two distinct type strings, so image/jpeg and image/jpg each
        // survive a type to extension to type round trip.
        sMimeTypes["jpeg"] = IMAGE_JPEG
        sMimeTypes["gif"] = IMAGE_GIF
        sMimeTypes["bmp"] = IMAGE_BMP
        sMimeTypes["png"] = IMAGE_PNG
        sMimeTypes["jpg"] = IMAGE_JPG
        sMimeTypes["zip"] = FILE_ZIP


        /**Audio*/
        sSupportedAudioTypes[AUDIO_AAC] = AUDIO_AAC
        sSupportedAudioTypes[AUDIO_X_AAC] = AUDIO_X_AAC
        sSupportedAudioTypes[AUDIO_AAC_ADTS] = AUDIO_AAC_ADTS
        sSupportedAudioTypes[AUDIO_X_MS_WMA] = AUDIO_X_MS_WMA
        sSupportedAudioTypes[AUDIO_QCP] = AUDIO_QCP
        sSupportedAudioTypes[AUDIO_QCELP] = AUDIO_QCELP
        sSupportedAudioTypes[AUDIO_VNDQCP] = AUDIO_VNDQCP
        sSupportedAudioTypes[AUDIO_WAV] = AUDIO_WAV
        sSupportedAudioTypes[AUDIO_X_WAV] = AUDIO_X_WAV
        sSupportedAudioTypes[AUDIO_MP4A] = AUDIO_MP4A
        sSupportedAudioTypes[AUDIO_EVRC] = AUDIO_EVRC
        sSupportedAudioTypes[AUDIO_EVRC_QCP] = AUDIO_EVRC_QCP
        sSupportedAudioTypes[AUDIO_AMR] = AUDIO_AMR
        sSupportedAudioTypes[AUDIO_WEB_AMR] = AUDIO_WEB_AMR
        sSupportedAudioTypes[AUDIO_IMELODY] = AUDIO_IMELODY
        sSupportedAudioTypes[AUDIO_MID] = AUDIO_MID
        sSupportedAudioTypes[AUDIO_MIDI] = AUDIO_MIDI
        sSupportedAudioTypes[AUDIO_MP3] = AUDIO_MP3
        sSupportedAudioTypes[AUDIO_MPEG3] = AUDIO_MPEG3
        sSupportedAudioTypes[AUDIO_MPEG] = AUDIO_MPEG
        sSupportedAudioTypes[AUDIO_MPG] = AUDIO_MPG
        sSupportedAudioTypes[AUDIO_MP4] = AUDIO_MP4
        sSupportedAudioTypes[AUDIO_X_MID] = AUDIO_X_MID
        sSupportedAudioTypes[AUDIO_X_MIDI] = AUDIO_X_MIDI
        sSupportedAudioTypes[AUDIO_X_MP3] = AUDIO_X_MP3
        sSupportedAudioTypes[AUDIO_X_MPEG] = AUDIO_X_MPEG
        sSupportedAudioTypes[AUDIO_X_MPEG3] = AUDIO_X_MPEG3
        sSupportedAudioTypes[AUDIO_X_MPG] = AUDIO_X_MPG
        sSupportedAudioTypes[AUDIO_3GPP] = AUDIO_3GPP
        sSupportedAudioTypes[AUDIO_3GPP2] = AUDIO_3GPP2
        sSupportedAudioTypes[AUDIO_OGG] = AUDIO_OGG
        sSupportedAudioTypes[AUDIO_M4A] = AUDIO_M4A
        sSupportedAudioTypes[AUDIO_MP4A] = AUDIO_MP4A
        sSupportedAudioTypes[AUDIO_SP_MIDI] = AUDIO_SP_MIDI
        sSupportedAudioTypes[AUDIO_OGG_CON] = AUDIO_OGG_CON
        sSupportedAudioTypes[AUDIO_XM4A] = AUDIO_XM4A
        sSupportedAudioTypes[AUDIO_VND_DLNA] = AUDIO_VND_DLNA
        // Registered by literal with no named constant. It pairs with the "gpp" entry in
        // sMimeTypes below.
        sSupportedAudioTypes["audio/gpp"] = "audio/gpp"

        // Audio types left out of this list, such as audio/x-mpeg, audio/x-m4a, audio/sp-midi,
        // application/ogg and audio/gpp, get null from getExtension.
        sExtensions[AUDIO_AAC] = "aac"
        sExtensions[AUDIO_X_AAC] = "aac"
        sExtensions[AUDIO_AAC_ADTS] = "aac"
        sExtensions[AUDIO_X_MS_WMA] = "wma"
        sExtensions[AUDIO_QCP] = "qcp"
        sExtensions[AUDIO_QCELP] = "qcelp"
        sExtensions[AUDIO_VNDQCP] = "qcelp"
        sExtensions[AUDIO_WAV] = "wav"
        sExtensions[AUDIO_X_WAV] = "wav"
        // Gives "mp4", and sMimeTypes maps "mp4" to video/mp4. So audio/mp4a-latm does not
        // round-trip to itself.
        sExtensions[AUDIO_MP4A] = "mp4"
        sExtensions[AUDIO_EVRC] = "evrc"
        sExtensions[AUDIO_EVRC_QCP] = "qcp"
        sExtensions[AUDIO_AMR] = "amr"
        sExtensions[AUDIO_WEB_AMR] = "amr"
        sExtensions[AUDIO_IMELODY] = "imelody"
        sExtensions[AUDIO_MID] = "mid"
        sExtensions[AUDIO_MIDI] = "midi"
        sExtensions[AUDIO_MP3] = "mp3"
        sExtensions[AUDIO_MPEG3] = "mpeg3"
        sExtensions[AUDIO_MPEG] = "mpeg"
        sExtensions[AUDIO_MPG] = "mpg"
        sExtensions[AUDIO_MP4] = "mp4"
        sExtensions[AUDIO_X_MID] = "mid"
        sExtensions[AUDIO_X_MIDI] = "midi"
        sExtensions[AUDIO_X_MP3] = "mp3"
        sExtensions[AUDIO_X_MPG] = "mpg"
        // sMimeTypes maps "3gpp" to video/3gpp, so audio/3gpp turns into "3gpp" and then into
        // video/3gpp.
        sExtensions[AUDIO_3GPP] = "3gpp"
        sExtensions[AUDIO_3GPP2] = "3gpp2"
        sExtensions[AUDIO_M4A] = "m4a"
        sExtensions[AUDIO_OGG_CON] = "ogg"

        // The only audio entry in the extension-to-type table. It returns the same literal that
        // the audio table holds.
        sMimeTypes["gpp"] = "audio/gpp"


        /**Video*/
        sSupportedVideoTypes[VIDEO_3GP] = VIDEO_3GP
        sSupportedVideoTypes[VIDEO_3GPP] = VIDEO_3GPP
        sSupportedVideoTypes[VIDEO_H2632000] = VIDEO_H2632000
        sSupportedVideoTypes[VIDEO_H264] = VIDEO_H264
        sSupportedVideoTypes[VIDEO_MP4ES] = VIDEO_MP4ES
        sSupportedVideoTypes[VIDEO_3G2] = VIDEO_3G2
        sSupportedVideoTypes[VIDEO_H263] = VIDEO_H263
        sSupportedVideoTypes[VIDEO_MP4] = VIDEO_MP4
        sSupportedVideoTypes[VIDEO_MPEG] = VIDEO_MPEG
        sSupportedVideoTypes[VIDEO_QUICKTIME] = VIDEO_QUICKTIME
        sSupportedVideoTypes[VIDEO_AVI] = VIDEO_AVI
        sSupportedVideoTypes[VIDEO_INTERLEAVE] = VIDEO_INTERLEAVE
        sSupportedVideoTypes[VIDEO_WMV] = VIDEO_WMV
        // QuickTime, AVI, x-msvideo, WMV and WebM are recognised as video but have no entry in
        // sExtensions, so getExtension returns null for them.
        sSupportedVideoTypes[VIDEO_WEBM] = VIDEO_WEBM

        sExtensions[VIDEO_3GP] = "3gp"
        sExtensions[VIDEO_3GPP] = "3gp"
        // The H.263, H.264 and MPEG-4 elementary-stream types all give "mp4", which maps back only
        // to video/mp4.
        sExtensions[VIDEO_H2632000] = "mp4"
        sExtensions[VIDEO_H264] = "mp4"
        sExtensions[VIDEO_MP4ES] = "mp4"
        sExtensions[VIDEO_3G2] = "3g2"
        sExtensions[VIDEO_H263] = "mp4"
        sExtensions[VIDEO_MP4] = "mp4"
        sExtensions[VIDEO_MPEG] = "mpeg"

        // "3gp" and "3gpp" map to the two different strings video/3gp and video/3gpp.
        sMimeTypes["3gp"] = VIDEO_3GP
        sMimeTypes["3gpp"] = VIDEO_3GPP
        sMimeTypes["3gpp2"] = VIDEO_3G2
        sMimeTypes["mp4"] = VIDEO_MP4
        sMimeTypes["mpeg"] = VIDEO_MPEG


        // Non-media documents and archives. The table includes application/octet-stream, so
        // generic binary content counts as a non-media file.
        sSupportedFileTypes[FILE_PDF] = FILE_PDF
        sSupportedFileTypes[FILE_ODT] = FILE_ODT
        sSupportedFileTypes[FILE_TXT] = FILE_TXT
        sSupportedFileTypes[FILE_RTF] = FILE_RTF
        sSupportedFileTypes[FILE_DOC] = FILE_DOC
        sSupportedFileTypes[FILE_XLS] = FILE_XLS
        sSupportedFileTypes[FILE_PPT] = FILE_PPT
        sSupportedFileTypes[FILE_DOCX] = FILE_DOCX
        sSupportedFileTypes[FILE_XLSX] = FILE_XLSX
        sSupportedFileTypes[FILE_ZIP] = FILE_ZIP
        sSupportedFileTypes[APPLICATION_JSON] = APPLICATION_JSON
        sSupportedFileTypes[FILE_UNKNOWN] = FILE_UNKNOWN
        sSupportedFileTypes[FILE_ARCHIVE] = FILE_ARCHIVE
        sSupportedFileTypes[FILE_ARCHIVE_JAR] = FILE_ARCHIVE_JAR
        sSupportedFileTypes[FILE_CRT] = FILE_CRT
        sSupportedFileTypes[FILE_PPTX] = FILE_PPTX
        sSupportedFileTypes[FILE_RAR] = FILE_RAR
    }


    /**
     * Exact-match lookup with no lowercasing. "image/jpeg" gives "jpeg", while "IMAGE/JPEG" and
     * any unregistered type give null.
     */
    fun getExtension(contentType: String?): String? {
        return if (contentType == null) null else sExtensions[contentType]
    }

    fun getImageType(contentType: String?): String? {
        return if (contentType == null) null
        else sSupportedImageTypes[contentType.lowercase()]
    }

    /**
     * Case-sensitive and without a leading dot. "jpg" gives image/jpg, while "JPG", ".jpg" and
     * "vcf" give null.
     */
    fun getMimeTypeFromExtension(ext: String?): String? {
        return if (ext == null) null else sMimeTypes[ext]
    }

    /**
     * Delegates to the table check, so the same lowercasing and null handling apply.
     */
    fun isAudioType(contentType: String?): Boolean {
        return isSupportedAudioType(contentType)
    }

    /**
     * Compares only the authority of the URI with that of the contacts provider's phone content
     * URI, ignoring case. Any URI from the same provider matches, not just phone rows. A URI with
     * no authority gives false, because Kotlin's nullable equals returns true only when both sides
     * are null.
     */
    fun isContactUri(uri: Uri): Boolean {
        return uri.authority
            .equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.authority, ignoreCase = true)
    }

    /**
     * Matches the two OMA DRM types ignoring case and nothing else.
     */
    fun isDrmType(contentType: String?): Boolean {
        return contentType != null && (contentType.equals(APP_DRM_CONTENT, ignoreCase = true)
                || contentType.equals(APP_DRM_MESSAGE, ignoreCase = true))
    }

    /**
     * "IMAGE/GIF" is true. Other animated formats such as image/webp are not treated as GIF here.
     */
    fun isGifImageType(contentType: String?): Boolean {
        return contentType != null && contentType.equals(IMAGE_GIF, ignoreCase = true)
    }

    /**
     * Accepts text/html and the WAP XHTML type ignoring case. Plain application/xhtml+xml is not
     * included.
     */
    fun isHtmlTextType(contentType: String?): Boolean {
        return (contentType != null
                && (contentType.equals(TEXT_HTML, ignoreCase = true) || contentType.equals(
            APP_WAP_XHTML,
            ignoreCase = true
        )))
    }

    fun isImageType(contentType: String?): Boolean {
        return isSupportedImageType(contentType)
    }

    /**
     * Lowercases and then checks the file table, so "Application/PDF" is true, as are "text/plain"
     * and "application/octet-stream".
     */
    fun isNonMediaType(contentType: String?): Boolean {
        return if (contentType != null && sSupportedFileTypes.containsKey(contentType.lowercase())) true
        else false
    }

    fun isPlainTextType(contentType: String?): Boolean {
        return contentType != null && contentType.equals(TEXT_PLAIN, ignoreCase = true)
    }

    fun isSupportedAudioType(contentType: String?): Boolean {
        return if (contentType != null && sSupportedAudioTypes.containsKey(contentType.lowercase())) true
        else false
    }

    fun isSupportedImageType(contentType: String?): Boolean {
        return if (contentType != null && sSupportedImageTypes.containsKey(contentType.lowercase())) true
        else false
    }

    /**
     * video/quicktime and video/x-ms-wmv are in this table, so for those two types both this check
     * and isUnSupportedVideo return true.
     */
    fun isSupportedVideoType(contentType: String?): Boolean {
        return if (contentType != null && sSupportedVideoTypes.containsKey(contentType.lowercase())) true
        else false
    }

    /**
     * Only text/plain, text/html, text/x-vcalendar and text/vcard are registered. "text/x-vcard"
     * gives false here, although isVcardTextType accepts it.
     */
    fun isTextType(contentType: String?): Boolean {
        return if (contentType != null && sSupportedTextTypes.containsKey(contentType.lowercase())) true
        else false
    }

    /**
     * Plain equality with no lowercasing. "video/quicktime" is true, while "video/QuickTime" and
     * null are false.
     */
    fun isUnSupportedVideo(mimeType: String?): Boolean {
        return mimeType == VIDEO_QUICKTIME || mimeType == VIDEO_WMV
    }

    fun isUnspecified(contentType: String?): Boolean {
        return contentType != null && contentType.endsWith("*")
    }

    /**
     * The two text vCard types match ignoring case, but the contact cursor item type must match
     * exactly.
     */
    fun isVcardTextType(contentType: String?): Boolean {
        return contentType != null && (contentType.equals(
            TEXT_XVCARD,
            ignoreCase = true
        ) || contentType.equals(TEXT_VCARD, ignoreCase = true)
                || contentType == CONTACT_VCARD)
    }

    fun isVideoType(contentType: String?): Boolean {
        return isSupportedVideoType(contentType)
    }
}
