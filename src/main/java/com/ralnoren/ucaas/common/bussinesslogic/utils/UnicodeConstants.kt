/*
 * Holds Unicode code points as Int constants, which UnicodeParser.getEmojiByUnicode can turn into
 * strings.
 */
package com.ralnoren.ucaas.common.bussinesslogic.utils

object UnicodeConstants {
    const val CONTACT_PERSON = 0x1F464
    const val CAMERA_UNICODE = 0x1F4F7
    const val VIDEO_UNICODE = 0x1F3A5
    const val MIC_UNICODE = 0x1F399
    const val FILE_UNICODE = 0x1F4C1
}
