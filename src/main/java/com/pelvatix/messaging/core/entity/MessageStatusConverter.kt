/*
 * Stores MessageStatus as its ordinal Int and reads it back; a null value stays null in both
 * directions.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.common.MessageStatus
import io.objectbox.converter.PropertyConverter

class MessageStatusConverter : PropertyConverter<MessageStatus?, Int?> {

    override fun convertToDatabaseValue(entityProperty: MessageStatus?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): MessageStatus? {
        if (databaseValue == null) return null
        // Matches by ordinal, so 1 reads as the second constant and an unknown number reads as
        // null; reordering the constants shifts what stored numbers mean.
        return MessageStatus.values().find { it.ordinal == databaseValue }
    }

}
