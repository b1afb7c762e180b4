/*
 * Stores UploadType as its enum ordinal and reads it back; null passes through in both directions.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.upload.UploadType
import io.objectbox.converter.PropertyConverter

class UploadQueueTypeConverter : PropertyConverter<UploadType?, Int?> {
    override fun convertToDatabaseValue(entityProperty: UploadType?) = entityProperty?.ordinal

    override fun convertToEntityProperty(databaseValue: Int?): UploadType? {
        if (databaseValue == null) return null
        // An ordinal that matches no constant, such as one past the last, yields null.
        for (value in UploadType.values()) {
            if (value.ordinal == databaseValue) return value
        }
        return null
    }
}
