/*
 * Closed set of five media kinds, so a when over it needs no else branch.
 */
package com.pelvatix.messaging.common.model

sealed class FileType {
    object Image : FileType()
    object Video : FileType()
    object Audio : FileType()
    object Vcard : FileType()
    object File : FileType()
}
