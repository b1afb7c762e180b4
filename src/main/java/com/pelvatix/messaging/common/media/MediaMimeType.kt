/*
 * Collects MIME type strings for images, video, audio, documents and Android contact cursors as
 * top-level constants, then builds three lookups from them. FILE_EXTENSION_MAP turns a MIME type
 * into a file extension, FILE_MIMETYPE_MAP turns a few extensions back into a MIME type, and
 * IMAGE_VIDEO_MIME_TYPE_LIST gathers the image and video types. Map lookups match whole strings by
 * equality, so a type written as "IMAGE/PNG" or carrying parameters finds no entry.
 */
package com.pelvatix.messaging.common.media

//####################### Images  #######################
const val IMAGE_UNSPECIFIED = "image/"

/**
 * Kept beside IMAGE_JPEG as a separate key: FILE_EXTENSION_MAP gives "jpg" for this one and "jpeg"
 * for IMAGE_JPEG, and FILE_MIMETYPE_MAP maps each extension back to its own constant.
 */
const val IMAGE_JPG = "image/jpg"

const val IMAGE_JPEG = "image/jpeg"

const val IMAGE_GIF = "image/gif"

const val IMAGE_WBMP = "image/vnd.wap.wbmp"

const val IMAGE_BMP = "image/bmp"

const val IMAGE_SVG = "image/svg+xml"

const val IMAGE_PNG = "image/png"

const val IMAGE_MBMP = "image/x-ms-bmp"

/**
 * Same string as IMAGE_SVG, so the FILE_EXTENSION_MAP entry under this name also answers a lookup
 * with IMAGE_SVG, yielding "svg".
 */
const val IMAGE_SVG_XML = "image/svg+xml"

const val IMAGE_X_ICON = "image/x-icon"

const val IMAGE_WEBP = "image/webp"

const val IMAGE_HEIF = "image/heif"

const val IMAGE_HEIC = "image/heic"

//#######################  ALL Videos  #######################
const val VIDEO_UNSPECIFIED = "video/"

const val VIDEO_3GP = "video/3gp"

const val VIDEO_3GPP = "video/3gpp"

const val VIDEO_H2632000 = "video/h263-2000"

const val VIDEO_MP4ES = "video/mp4v-es"

const val VIDEO_3G2 = "video/3gpp2"

const val VIDEO_H263 = "video/h263"

const val VIDEO_H264 = "video/h264"

const val VIDEO_MP4 = "video/mp4"

const val VIDEO_MPEG = "video/mpeg"

const val VIDEO_WMV = "video/x-ms-wmv"

const val VIDEO_AVI = "video/avi"

const val VIDEO_INTERLEAVE = "video/x-msvideo"

const val VIDEO_QUICKTIME = "video/quicktime"

//#######################  ALL Audios #######################
const val AUDIO_UNSPECIFIED = "audio/"

const val AUDIO_X_AAC = "audio/x-aac"

const val AUDIO_AAC = "audio/aac"

const val AUDIO_AAC_ADTS = "audio/aac-adts"

const val AUDIO_X_MS_WMA = "audio/x-ms-wma"

const val AUDIO_VND_DLNA = "audio/vnd.dlna.adts"

const val AUDIO_QCELP = "audio/qcelp"

const val AUDIO_VNDQCP = "audio/vnd.qcelp"

const val AUDIO_QCP = "audio/qcp"

const val AUDIO_EVRC = "audio/evrc"

const val AUDIO_EVRC_QCP = "audio/evrc-qcp"

const val AUDIO_AMR = "audio/amr"

const val AUDIO_WEB_AMR = "audio/amr-wb"

const val AUDIO_IMELODY = "audio/imelody"

const val AUDIO_X_WAV = "audio/x-wav"

const val AUDIO_WAV = "audio/wav"

const val AUDIO_MID = "audio/mid"

const val AUDIO_MIDI = "audio/midi"

const val AUDIO_MP3 = "audio/mp3"

const val AUDIO_MPEG3 = "audio/mpeg3"

const val AUDIO_MPEG = "audio/mpeg"

const val AUDIO_MPG = "audio/mpg"

const val AUDIO_MP4 = "audio/mp4"

const val AUDIO_MP4A = "audio/mp4a-latm"

const val AUDIO_M4A = "audio/m4a"

const val AUDIO_X_MID = "audio/x-mid"

const val AUDIO_X_MP3 = "audio/x-mp3"

const val AUDIO_X_MIDI = "audio/x-midi"

/**
 * Lies under the application/ tree rather than audio/; FILE_EXTENSION_MAP has no entry for it, and
 * only AUDIO_OGG_CON maps to "ogg".
 */
const val AUDIO_OGG = "application/ogg"

const val AUDIO_OGG_CON = "audio/ogg"

const val AUDIO_X_MPEG = "audio/x-mpeg"

const val AUDIO_X_MPEG3 = "audio/x-mpeg3"

const val AUDIO_X_MPG = "audio/x-mpg"

const val AUDIO_3GPP = "audio/3gpp"

const val AUDIO_3GPP2 = "audio/3gpp2"

const val AUDIO_GPP = "audio/gpp"

const val AUDIO_SP_MIDI = "audio/sp-midi"

//#######################  ALL Files #######################
const val FILE_XLS = "application/vnd.ms-excel"

const val FILE_DOC = "application/msword"

const val FILE_PPT = "application/vnd.ms-powerpoint"

const val FILE_PDF = "application/pdf"

const val FILE_ODT = "application/vnd.oasis.opendocument.text"

const val FILE_TXT = "text/plain"

const val FILE_ZIP = "application/zip"

const val FILE_UNKNOWN = "application/octet-stream"

//#######################  ALL Contacts  #######################
const val CONTACT_UNSPECIFIED = "vnd.android.cursor.item/"

/**
 * These contact types use the vnd.android.cursor.dir/ prefix, so none of them starts with
 * CONTACT_UNSPECIFIED, which ends in item/, and none appears in the lookups below.
 */
const val vcard_contact = "vnd.android.cursor.dir/contact"
const val vcard_person = "vnd.android.cursor.dir/person"
const val vcard_group = "vnd.android.cursor.dir/group"
const val vcard_phone = "vnd.android.cursor.dir/phone"
const val vcard_phone_v2 = "vnd.android.cursor.dir/phone_v2"
const val vcard_address = "vnd.android.cursor.dir/postal-address"
const val vcard_address_v2 = "vnd.android.cursor.dir/postal-address_v2"
const val vcard_email = "vnd.android.cursor.dir/email_v2"

//###################### other
const val TEXT_VCARD = "text/vcard"
/**
 * Both vCard spellings map to the extension "vcf" in FILE_EXTENSION_MAP.
 */
const val TEXT_XVCARD = "text/x-vcard"

/**
 * Many MIME types share one extension, so the map cannot be reversed: VIDEO_H263, VIDEO_H264,
 * VIDEO_MP4ES, VIDEO_H2632000, VIDEO_MP4, AUDIO_MP4 and AUDIO_MP4A all give "mp4". Types absent
 * here, such as IMAGE_WEBP or FILE_PDF, return null from get, so a caller needs its own default.
 */
val FILE_EXTENSION_MAP = mapOf(
    IMAGE_JPEG to "jpeg",
    IMAGE_JPG to "jpg",
    IMAGE_GIF to "gif",
    IMAGE_PNG to "png",
    IMAGE_BMP to "bmp",
    IMAGE_SVG_XML to "svg",
    AUDIO_AAC to "aac",
    AUDIO_X_AAC to "aac",
    AUDIO_AAC_ADTS to "aac",
    AUDIO_X_MS_WMA to "wma",
    AUDIO_QCP to "qcp",
    AUDIO_QCELP to "qcelp",
    AUDIO_VNDQCP to "qcelp",
    AUDIO_WAV to "wav",
    AUDIO_X_WAV to "wav",
    AUDIO_MP4A to "mp4",
    AUDIO_EVRC to "evrc",
    AUDIO_EVRC_QCP to "qcp",
    AUDIO_AMR to "amr",
    AUDIO_WEB_AMR to "amr",
    AUDIO_IMELODY to "imelody",
    AUDIO_MID to "mid",
    AUDIO_MIDI to "midi",
    AUDIO_MP3 to "mp3",
    AUDIO_MPEG3 to "mpeg3",
    AUDIO_MPEG to "mpeg",
    AUDIO_MPG to "mpg",
    AUDIO_MP4 to "mp4",
    AUDIO_X_MID to "mid",
    AUDIO_X_MIDI to "midi",
    AUDIO_X_MP3 to "mp3",
    AUDIO_X_MPG to "mpg",
    AUDIO_3GPP to "3gpp",
    AUDIO_3GPP2 to "3gpp2",
    AUDIO_M4A to "m4a",
    AUDIO_OGG_CON to "ogg",
    VIDEO_3GP to "3gp",
    VIDEO_3GPP to "3gp",
    VIDEO_H2632000 to "mp4",
    VIDEO_H264 to "mp4",
    VIDEO_MP4ES to "mp4",
    VIDEO_3G2 to "3g2",
    VIDEO_H263 to "mp4",
    VIDEO_MP4 to "mp4",
    VIDEO_MPEG to "mpeg",
    VIDEO_WMV to "wmv",
    VIDEO_QUICKTIME to "mov",
    TEXT_VCARD to "vcf",
    TEXT_XVCARD to "vcf",
    FILE_ZIP to "zip"
)

/**
 * Covers only ten image and video extensions, so audio and document extensions return null. A
 * round trip can change the type: AUDIO_MP4 maps to "mp4" above, and "mp4" maps back here to
 * VIDEO_MP4. Keys match case-sensitively, so "JPG" finds nothing.
 */
val FILE_MIMETYPE_MAP = mapOf(
    "jpeg" to IMAGE_JPEG,
    "gif" to IMAGE_GIF,
    "bmp" to IMAGE_BMP,
    "png" to IMAGE_PNG,
    "jpg" to IMAGE_JPG,
    "3gp" to VIDEO_3GP,
    "3gpp" to VIDEO_3GPP,
    "3gpp2" to VIDEO_3G2,
    "mp4" to VIDEO_MP4,
    "mpeg" to VIDEO_MPEG
)

/**
 * An ArrayList, so any code that reaches it can change its contents at run time; val fixes only
 * the reference. The bare IMAGE_UNSPECIFIED and VIDEO_UNSPECIFIED prefixes sit in it as entries of
 * their own, next to the full types.
 */
val IMAGE_VIDEO_MIME_TYPE_LIST = arrayListOf(
    IMAGE_UNSPECIFIED,
    IMAGE_JPEG,
    IMAGE_JPG,
    IMAGE_GIF,
    IMAGE_WBMP,
    IMAGE_BMP,
    IMAGE_SVG,
    IMAGE_PNG,
    IMAGE_MBMP,
    IMAGE_SVG_XML,
    IMAGE_X_ICON,
    IMAGE_HEIF,
    IMAGE_HEIC,
    IMAGE_WEBP,
    VIDEO_UNSPECIFIED,
    VIDEO_3GPP,
    VIDEO_3GP,
    VIDEO_H2632000,
    VIDEO_MP4ES,
    VIDEO_3G2,
    VIDEO_H263,
    VIDEO_H264,
    VIDEO_MP4,
    VIDEO_MPEG,
    VIDEO_QUICKTIME,
    VIDEO_WMV,
    VIDEO_AVI,
    VIDEO_INTERLEAVE
)
