/*
 * Maps DownloadType to and from its ordinal so ObjectBox can store the enum as an Int column.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.download.DownloadType

import io.objectbox.converter.PropertyConverter

class DownloadQueueTypeConverter : PropertyConverter<DownloadType, Int> {
    override fun convertToDatabaseValue(entityProperty: DownloadType?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): DownloadType? {
        if (databaseValue == null) {
            return null
        }
        // Scans the constants for a matching ordinal; an out-of-range value such as -1 yields
        // null.
        for (download in DownloadType.values()) {
            if (download.ordinal == databaseValue) {
                return download
            }
        }
        return null
    }
}
