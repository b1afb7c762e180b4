/*
 * Stores UnreadStatus as its ordinal Int and reads it back; a null value stays null both ways.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.common.UnreadStatus
import io.objectbox.converter.PropertyConverter

class UnreadStatusConverter : PropertyConverter<UnreadStatus?, Int?> {

    override fun convertToDatabaseValue(entityProperty: UnreadStatus?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): UnreadStatus? {
        if (databaseValue == null) return null
        // Searches by ordinal, so 1 gives the second constant and an unknown number gives null;
        // reordering the constants changes what saved rows mean.
        return UnreadStatus.values().find { it.ordinal == databaseValue }
    }

}
