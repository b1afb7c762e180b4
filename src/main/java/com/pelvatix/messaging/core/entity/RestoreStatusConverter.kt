/*
 * Maps RestoreStatus to its ordinal Int for storage and back; a null value stays null both ways.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.restore.RestoreStatus
import io.objectbox.converter.PropertyConverter

class RestoreStatusConverter : PropertyConverter<RestoreStatus?, Int?> {

    override fun convertToDatabaseValue(entityProperty: RestoreStatus?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): RestoreStatus? {
        if (databaseValue == null) return null
        // Matches on ordinal, so 0 reads as the first constant and an out-of-range number as null;
        // changing the constant order alters stored meanings.
        return RestoreStatus.values().find { it.ordinal == databaseValue }
    }

}
